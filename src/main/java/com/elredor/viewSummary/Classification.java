/*
 * Holds one bug classification: its number and name plus coped, unCope and total counters, each
 * starting at 0. Nothing here keeps total equal to coped plus unCope, so callers must set each
 * value themselves.
 */
package com.elredor.viewSummary;

// バグ分類クラス
public class Classification {

	private int bugClass = 0;

	private String bugClassName;

	private int coped = 0;

	private int unCope = 0;

	private int total = 0;

	public int getBugClass() {
		return bugClass;
	}

	public String getBugClassName() {
		return bugClassName;
	}

	public int getCoped() {
		return coped;
	}

	public int getUnCope() {
		return unCope;
	}

	public int getTotal() {
		return total;
	}

	public void setBugClass(int bugClass) {
		this.bugClass = bugClass;
	}

	public void setBugClassName(String bugClassName) {
		this.bugClassName = bugClassName;
	}

	public void setCoped(int coped) {
		this.coped = coped;
	}

	public void setUnCope(int unCope) {
		this.unCope = unCope;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
