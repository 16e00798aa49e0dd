/*
 * A distinct type from LoginException, so a catch for one does not catch the other.
 */
package com.elredor.except;

public class PassException extends Exception {//ログイン失敗の場合
}
