/*
 * Checked exception without fields; only its type identifies this case to callers.
 */
package com.elredor.except;

public class NotDelLeaderException extends Exception {//変更後リーダに自分が入っていない場合
}
