/*
 * Checked exception without fields; only its type tells the case apart in catch clauses.
 */
package com.elredor.except;

public class NotDelChrgrFndrException extends Exception {//変更後の担当者、発信者に自分が入っていない場合
}
