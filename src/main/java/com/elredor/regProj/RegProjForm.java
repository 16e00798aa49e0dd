/*
 * Receives a project registration or edit submission. Struts fills each property from the
 * same-named request parameter, and every repeated projInUserList parameter is collected into one
 * string array. actionCode tells the receiver whether to create a project or update the one named
 * by projId. The dates and names arrive as raw text with no parsing in this class.
 */
package com.elredor.regProj;

import org.apache.struts.validator.ValidatorForm;

/**
 * プロジェクト登録フォームです。
 */
public class RegProjForm extends ValidatorForm {

	/** アクションコード(1:新規、2:編集) */
	private int actionCode;
	/** プロジェクトID */
	private int projId;
	/** プロジェクト名 */
	private String projName;
	/** プロジェクト概要 */
	private String projInfo;
	/** 開始日 */
	private String projStart;
	/** 終了日 */
	private String projEnd;
	/** リーダーのユーザID */
	private String projLeader;
	/** メンバのユーザID */
	private String[] projInUserList;
	/** ページエフェクトフラグ */
	private int pageEffectFlg;

	public int getActionCode() {
		return actionCode;
	}

	public void setActionCode(int actionCode) {
		this.actionCode = actionCode;
	}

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
	 * Raw submitted text; an empty string is possible, since ProjTest sends projStart empty on
	 * edits.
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

	public String getProjLeader() {
		return projLeader;
	}

	/**
	 * A single user id kept apart from the member array. ProjTest shows the leader need not also
	 * appear in projInUserList.
	 */
	public void setProjLeader(String projLeader) {
		this.projLeader = projLeader;
	}

	public String[] getProjInUserList() {
		return projInUserList;
	}

	/**
	 * ProjTest.create sends one projInUserList pair per member, so members p_lead and p_mem arrive
	 * as a two-element array.
	 */
	public void setProjInUserList(String[] projInUserList) {
		this.projInUserList = projInUserList;
	}

	public int getPageEffectFlg() {
		return pageEffectFlg;
	}

	public void setPageEffectFlg(int pageEffectFlg) {
		this.pageEffectFlg = pageEffectFlg;
	}
}
