/*
 * Holds one row of the search result list. SearchLogic fills it from a TROUBLE_INFO row, replacing
 * user ids with joined names and the class number with its name, and turning dates into
 * slash-separated strings.
 */
package com.elredor.search;

/**
 * Every field except bugNo is a display-ready string, so the JSP needs no further conversion.
 */
public class SrchRetState {
	//バグＮＯ
	private int bugNo;
	//件名
	private String bugTitle;
	//発見者
	private String bugFinder;
	//発生日
	private String bugAccrualDate;
	//優先度
	private String bugPriority;
	//対応期限
	private String bugCorresLimit;
	//担当者
	private String bugCharger;
	//対応日
	private String bugCorresDate;
	//分類
	private String bugClassName;
	//ステータス
	private String bugStatus;
	//終了フラグ
	private String bugEndFlg;

	/**
	 * バグＮＯを設定する。
	 *
	 * @param bugNo バグＮＯを設定
	 */
	public void setBugNo(int bugNo) {
		this.bugNo = bugNo;
	}

	/**
	 * バグＮＯを取得する。
	 *
	 * @return バグＮＯを戻します。
	 */
	public int getBugNo() {
		return bugNo;
	}

	public String getBugTitle() {
		return bugTitle;
	}

	public void setBugTitle(String bugTitle) {
		this.bugTitle = bugTitle;
	}

	public String getBugFinder() {
		return bugFinder;
	}

	public void setBugFinder(String bugFinder) {
		this.bugFinder = bugFinder;
	}

	/**
	 * Null when ACCRUAL_DATE is null, because SearchLogic skips the setter for null dates.
	 */
	public String getBugAccrualDate() {
		return bugAccrualDate;
	}

	public void setBugAccrualDate(String bugAccrualDate) {
		this.bugAccrualDate = bugAccrualDate;
	}

	public String getBugPriority() {
		return bugPriority;
	}

	public void setBugPriority(String bugPriority) {
		this.bugPriority = bugPriority;
	}

	public String getBugCorresLimit() {
		return bugCorresLimit;
	}

	public void setBugCorresLimit(String bugCorresLimit) {
		this.bugCorresLimit = bugCorresLimit;
	}

	/**
	 * An empty string, not null, when the row has no USER_ID.
	 */
	public String getBugCharger() {
		return bugCharger;
	}

	public void setBugCharger(String bugCharger) {
		this.bugCharger = bugCharger;
	}

	public String getBugCorresDate() {
		return bugCorresDate;
	}

	public void setBugCorresDate(String bugCorresDate) {
		this.bugCorresDate = bugCorresDate;
	}

	public String getBugClassName() {
		return bugClassName;
	}

	public void setBugClassName(String bugClassName) {
		this.bugClassName = bugClassName;
	}

	public String getBugStatus() {
		return bugStatus;
	}

	public void setBugStatus(String bugStatus) {
		this.bugStatus = bugStatus;
	}

	/**
	 * Holds the raw END_CHECK column, not the 1 or 2 code used by the search form.
	 */
	public String getBugEndFlg() {
		return bugEndFlg;
	}

	public void setBugEndFlg(String bugEndFlg) {
		this.bugEndFlg = bugEndFlg;
	}
}
