/*
 * Holds what the trouble registration screen shows: the project id and name plus two label/value
 * lists, one of classifications and one of member users. Each list getter returns null until its
 * setter runs.
 */
package com.elredor.newTroub;

import java.util.ArrayList;

import org.apache.struts.util.LabelValueBean;

/**
 * トラブル新規登録画面に表示する値を保持するクラスです。
 */
public class NewTroubState {

	/** プロジェクトID */
	private int projId;
	/** プロジェクト名 */
	private String projName;
	/** 分類 */
	private ArrayList<LabelValueBean> bugClassBeanArray;
	/** 所属ユーザ */
	private ArrayList<LabelValueBean> inUserBeanArray;

	public int getProjId() {
		return projId;
	}

	public void setProjId(int projId) {
		this.projId = projId;
	}

	public String getProjName() {
		return projName;
	}

	public void setProjName(String projName) {
		this.projName = projName;
	}

	public ArrayList<LabelValueBean> getBugClassBeanArray() {
		return bugClassBeanArray;
	}

	public void setBugClassBeanArray(ArrayList<LabelValueBean> bugClassBeanArray) {
		this.bugClassBeanArray = bugClassBeanArray;
	}

	/**
	 * Returns the same list object that was set, so changes made through it show in this state.
	 */
	public ArrayList<LabelValueBean> getInUserBeanArray() {
		return inUserBeanArray;
	}

	public void setInUserBeanArray(ArrayList<LabelValueBean> inUserBeanArray) {
		this.inUserBeanArray = inUserBeanArray;
	}
}
