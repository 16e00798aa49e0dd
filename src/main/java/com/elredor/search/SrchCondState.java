/*
 * Carries the search screen's state to the JSP: the project, each submitted condition as the raw
 * form string, and two Struts LabelValueBean lists that feed the class and member selectors.
 * SearchLogic sets only the project and the two lists for the first screen, so the condition
 * fields stay null there, and it sets every field after a search.
 */
package com.elredor.search;

import java.util.ArrayList;

import org.apache.struts.util.LabelValueBean;

/**
 * A plain mutable holder with no validation; each setter stores the reference it is given.
 */
public class SrchCondState {
	//プロジェクトＩＤ
	private int projId;
	//プロジェクト名
	private String projName;

	//件名
	private String bugTitle;
	
	//工程
	private String bugProcess;
	
	//発見者
	private String bugFinder;

	//発生日開始日
	private String bugAccrualDateStart;
	
	//発生日終了日
	private String bugAccrualDateEnd;

	//内容
	private String bugEventContents;

	//優先度
	private String bugPriority;

	//対応期限開始日
	private String bugCorresLimitStart;

	//対応期限終了日
	private String bugCorresLimitEnd;

	//担当者
	private String bugCharger;

	//対応内容
	private String bugCorresContents;

	//分類
	private String bugClass;

	//ステータス
	private String bugStatus;

	//受付状態
	private String bugEndFlg;

	//分類選択肢(LabelValueBeanの配列)
	private ArrayList<LabelValueBean> bugClassBeanArray;
	
	//登録ユーザ選択肢(LabelValueBeanの配列)
	private ArrayList<LabelValueBean> inUserBeanArray;

	/**
	 * projIdを取得する。
	 *
	 * @return projIdを戻します。
	 */
	public int getProjId() {
		return projId;
	}
	/**
	 * projIdを設定する。
	 *
	 * @param projId projIdを設定。
	 */
	public void setProjId(int projId) {
		this.projId = projId;
	}
	/**
	 * projNameを取得する。
	 *
	 * @return projNameを戻します。
	 */
	public String getProjName() {
		// Filled from the submitted form rather than from the database.
		return projName;
	}
	/**
	 * projNameを設定する。
	 *
	 * @param projName projNameを設定。
	 */
	public void setProjName(String projName) {
		this.projName = projName;
	}

	/**
	 * Holds the raw text typed by the user; the % wrapping for the LIKE match is added only when
	 * the query is bound.
	 */
	public String getBugTitle() {
		return bugTitle;
	}

	public void setBugTitle(String bugTitle) {
		this.bugTitle = bugTitle;
	}

	public String getBugProcess() {
		return bugProcess;
	}

	public void setBugProcess(String bugProcess) {
		this.bugProcess = bugProcess;
	}

	public String getBugFinder() {
		return bugFinder;
	}

	public void setBugFinder(String bugFinder) {
		this.bugFinder = bugFinder;
	}

	/**
	 * Date bounds stay as the strings typed on the form, are not parsed here, and are bound
	 * unchanged as query parameters.
	 */
	public String getBugAccrualDateStart() {
		return bugAccrualDateStart;
	}

	public void setBugAccrualDateStart(String bugAccrualDateStart) {
		this.bugAccrualDateStart = bugAccrualDateStart;
	}

	public String getBugAccrualDateEnd() {
		return bugAccrualDateEnd;
	}

	public void setBugAccrualDateEnd(String bugAccrualDateEnd) {
		this.bugAccrualDateEnd = bugAccrualDateEnd;
	}

	public String getBugEventContents() {
		return bugEventContents;
	}

	public void setBugEventContents(String bugEventContents) {
		this.bugEventContents = bugEventContents;
	}

	public String getBugPriority() {
		return bugPriority;
	}

	public void setBugPriority(String bugPriority) {
		this.bugPriority = bugPriority;
	}

	public String getBugCorresLimitStart() {
		return bugCorresLimitStart;
	}

	public void setBugCorresLimitStart(String bugCorresLimitStart) {
		this.bugCorresLimitStart = bugCorresLimitStart;
	}

	public String getBugCorresLimitEnd() {
		return bugCorresLimitEnd;
	}

	public void setBugCorresLimitEnd(String bugCorresLimitEnd) {
		this.bugCorresLimitEnd = bugCorresLimitEnd;
	}

	/**
	 * Holds the user id chosen from inUserBeanArray, not a display name.
	 */
	public String getBugCharger() {
		return bugCharger;
	}

	public void setBugCharger(String bugCharger) {
		this.bugCharger = bugCharger;
	}

	public String getBugCorresContents() {
		return bugCorresContents;
	}

	public void setBugCorresContents(String bugCorresContents) {
		this.bugCorresContents = bugCorresContents;
	}

	public String getBugClass() {
		return bugClass;
	}

	public void setBugClass(String bugClass) {
		this.bugClass = bugClass;
	}

	public String getBugStatus() {
		return bugStatus;
	}

	public void setBugStatus(String bugStatus) {
		this.bugStatus = bugStatus;
	}

	/**
	 * Holds the form's selector value; SearchLogic maps 1 and 2 to END_CHECK values 0 and 1 when
	 * it queries.
	 */
	public String getBugEndFlg() {
		return bugEndFlg;
	}

	public void setBugEndFlg(String bugEndFlg) {
		this.bugEndFlg = bugEndFlg;
	}

	/**
	 * bugClassBeanArrayを取得する。
	 *
	 * @return bugClassBeanArrayを戻します。
	 */
	public ArrayList<LabelValueBean> getBugClassBeanArray() {
		// Each option pairs a class-name label with a class-number value; SearchLogic always sets
		// a non-null list, possibly empty.
		return bugClassBeanArray;
	}

	/**
	 * bugClassBeanArrayを設定する。
	 *
	 * @param bugClassBeanArray bugClassBeanArrayを設定。
	 */
	public void setBugClassBeanArray(ArrayList<LabelValueBean> bugClassBeanArray) {
		this.bugClassBeanArray = bugClassBeanArray;
	}
	
	/**
	 * inUserBeanArrayを取得する。
	 *
	 * @return inUserBeanArrayを戻します。
	 */
	public ArrayList<LabelValueBean> getInUserBeanArray() {
		// Labels are the joined name parts and values are user ids; SearchLogic sets this list
		// only after confirming the member list is non-empty.
		return inUserBeanArray;
	}

	/**
	 * inUserBeanArrayを設定する。
	 *
	 * @param inUserBeanArray inUserBeanArrayを設定。
	 */
	public void setInUserBeanArray(ArrayList<LabelValueBean> inUserBeanArray) {
		this.inUserBeanArray = inUserBeanArray;
	}
}
