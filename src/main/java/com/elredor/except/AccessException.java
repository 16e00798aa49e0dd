/*
 * Exception with no fields; EditUserLogic throws it when the page flag isn't 1.
 */
package com.elredor.except;

public class AccessException extends Exception {//不正アクセスの場合
}
