/*
 * Checked exception with no fields or message beyond what Exception provides.
 */
package com.elredor.except;

public class DelMemberException extends Exception {//削除しようとしたメンバーが他のタスクにも割り振られていた場合
}
