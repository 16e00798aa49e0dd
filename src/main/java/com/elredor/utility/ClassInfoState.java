/*
 * Holds one classification record as two strings, number and name, each with a plain getter and
 * setter; the number is kept as text, not as an int.
 */
package com.elredor.utility;

/**
 * 不具合分類(CLASS_INFO)の1レコードを保持するクラスです。
 */
public class ClassInfoState {

	/** 分類番号 */
	private String classNo;
	/** 分類名 */
	private String className;

	public String getClassNo() {
		return classNo;
	}

	public void setClassNo(String classNo) {
		this.classNo = classNo;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
