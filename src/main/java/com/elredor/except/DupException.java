/*
 * Checked exception with no added state, so callers must declare or catch it.
 */
package com.elredor.except;

public class DupException extends Exception { //ログインIDが重複していた場合
}
