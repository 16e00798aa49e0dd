/*
 * Declares no constructors, so only the implicit no-argument one exists.
 */
package com.elredor.except;

public class NotChgException extends Exception { //変更されていない場合
}
