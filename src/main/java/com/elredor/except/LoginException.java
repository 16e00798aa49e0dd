/*
 * Checked exception; InitialAction maps it to the loginerror forward with errors.loginerror.
 */
package com.elredor.except;

public class LoginException extends Exception {//ログイン失敗の場合
}
