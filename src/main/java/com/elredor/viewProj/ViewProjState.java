/*
 * Holds one row of the project list: the project's id, name and dates plus three values derived
 * for display, namely the leader's name, whether the viewing user leads the project, and the
 * member count. It is a plain bean, so each derived value is whatever its builder sets.
 */
package com.elredor.viewProj;

/**
 * プロジェクト一覧画面の1行を表すクラスです。
 */
public class ViewProjState {

	/** プロジェクトID */
	private int projId;
	/** プロジェクト名 */
	private String projName;
	/** リーダー名 */
	private String projLeaderName;
	/** 参照ユーザがリーダーなら1 */
	private int projLeaderFlg;
	/** 参加人数 */
	private int projJoinNum;
	/** 開始日(yyyy/MM/dd) */
	private String projStart;
	/** 終了日(yyyy/MM/dd) */
	private String projEnd;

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

	public String getProjLeaderName() {
		return projLeaderName;
	}

	public void setProjLeaderName(String projLeaderName) {
		this.projLeaderName = projLeaderName;
	}

	public int getProjLeaderFlg() {
		return projLeaderFlg;
	}

	/**
	 * This is a per-viewer value: the same project can carry 1 in one user's list and 0 in
	 * another's, so a row built for one user cannot be reused for another.
	 */
	public void setProjLeaderFlg(int projLeaderFlg) {
		this.projLeaderFlg = projLeaderFlg;
	}

	public int getProjJoinNum() {
		return projJoinNum;
	}

	/**
	 * ProjTest expects the leader to be counted: leader p_lead with members p_lead and p_mem shows
	 * 2, and leader p_mem with member p_sys also shows 2.
	 */
	public void setProjJoinNum(int projJoinNum) {
		this.projJoinNum = projJoinNum;
	}

	public String getProjStart() {
		return projStart;
	}

	public void setProjStart(String projStart) {
		this.projStart = projStart;
	}

	public String getProjEnd() {
		return projEnd;
	}

	public void setProjEnd(String projEnd) {
		this.projEnd = projEnd;
	}
}
