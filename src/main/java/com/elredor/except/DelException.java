/*
 * Exception with no fields; EditUserLogic throws it when no user record is found.
 */
package com.elredor.except;

public class DelException extends Exception {//対象がすでに削除されていた場合
}
