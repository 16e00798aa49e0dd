/*
 * Holds the values the project edit screen shows: the project's own text fields and three lists of
 * label/value pairs used to pick users. It is a plain bean with one getter and setter per field.
 * Each getter returns null until its setter has run. The list getters return the very list object
 * that was set, so changes made through a getter show in this state.
 */
package com.elredor.editProj;

import java.util.ArrayList;

import org.apache.struts.util.LabelValueBean;

/**
 * プロジェクト編集画面に表示する値を保持するクラスです。
 */
public class EditProjState {

	/** プロジェクトID */
	private int projId;
	/** プロジェクト名 */
	private String projName;
	/** プロジェクト概要 */
	private String projInfo;
	/** 開始日(yyyy/MM/dd) */
	private String projStart;
	/** 終了日(yyyy/MM/dd) */
	private String projEnd;
	/** 所属ユーザ */
	private ArrayList<LabelValueBean> inUserBeanArray;
	/** 未所属ユーザ */
	private ArrayList<LabelValueBean> outUserBeanArray;
	/** 全ユーザ(責任者が先頭) */
	private ArrayList<LabelValueBean> allUserBeanArray;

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

	public String getProjInfo() {
		return projInfo;
	}

	public void setProjInfo(String projInfo) {
		this.projInfo = projInfo;
	}

	public String getProjStart() {
		return projStart;
	}

	/**
	 * Keeps the date exactly as the caller formatted it; nothing here parses or checks it.
	 */
	public void setProjStart(String projStart) {
		this.projStart = projStart;
	}

	public String getProjEnd() {
		return projEnd;
	}

	public void setProjEnd(String projEnd) {
		this.projEnd = projEnd;
	}

	public ArrayList<LabelValueBean> getInUserBeanArray() {
		return inUserBeanArray;
	}

	public void setInUserBeanArray(ArrayList<LabelValueBean> inUserBeanArray) {
		this.inUserBeanArray = inUserBeanArray;
	}

	public ArrayList<LabelValueBean> getOutUserBeanArray() {
		return outUserBeanArray;
	}

	public void setOutUserBeanArray(ArrayList<LabelValueBean> outUserBeanArray) {
		this.outUserBeanArray = outUserBeanArray;
	}

	public ArrayList<LabelValueBean> getAllUserBeanArray() {
		return allUserBeanArray;
	}

	/**
	 * Order is kept as given, so the caller must place the leader at index 0 for the first entry
	 * to be the leader.
	 */
	public void setAllUserBeanArray(ArrayList<LabelValueBean> allUserBeanArray) {
		this.allUserBeanArray = allUserBeanArray;
	}
}
