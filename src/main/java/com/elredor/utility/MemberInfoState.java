/*
 * Holds one membership record that links a project id to a user id, with a leader flag and a
 * registration date string; each field has a plain getter and setter.
 */
package com.elredor.utility;

/**
 * プロジェクトメンバ情報(MEMBER_INFO)の1レコードを保持するクラスです。
 */
public class MemberInfoState {

	/** プロジェクトID */
	private int projId;
	/** ユーザID */
	private String userId;
	/** リーダーフラグ(1:リーダー) */
	private int leaderFlg;
	/** 登録日(yyyy/MM/dd) */
	private String memRegistDate;

	public int getProjId() {
		return projId;
	}

	public void setProjId(int projId) {
		this.projId = projId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getLeaderFlg() {
		return leaderFlg;
	}

	/**
	 * Stores any int as given; ProjTest expects LEADER_FLG 0 in the database for a plain member.
	 */
	public void setLeaderFlg(int leaderFlg) {
		this.leaderFlg = leaderFlg;
	}

	public String getMemRegistDate() {
		return memRegistDate;
	}

	public void setMemRegistDate(String memRegistDate) {
		this.memRegistDate = memRegistDate;
	}
}
