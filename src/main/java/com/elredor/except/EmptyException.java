/*
 * Checked exception; both actions here map it to the error forward.
 */
package com.elredor.except;

public class EmptyException extends Exception {//ResultSetに何も入っていない場合
}
