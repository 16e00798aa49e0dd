/*
 * Holds one project record as plain fields with a getter and setter each. All five date values are
 * strings, so comparing them as text works only while they keep the zero-padded fixed format. For
 * example, 2026/01/05 sorts before 2026/12/20 character by character.
 */
package com.elredor.utility;

/**
 * プロジェクト情報(PROJECT_INFO)の1レコードを保持するクラスです。
 */
public class ProjInfoState {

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
	/** 登録日(yyyy/MM/dd) */
	private String projRegistDate;
	/** 更新日(yyyy/MM/dd) */
	private String projUpDate;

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

	public void setProjStart(String projStart) {
		this.projStart = projStart;
	}

	public String getProjEnd() {
		return projEnd;
	}

	public void setProjEnd(String projEnd) {
		this.projEnd = projEnd;
	}

	public String getProjRegistDate() {
		return projRegistDate;
	}

	public void setProjRegistDate(String projRegistDate) {
		this.projRegistDate = projRegistDate;
	}

	public String getProjUpDate() {
		return projUpDate;
	}

	public void setProjUpDate(String projUpDate) {
		this.projUpDate = projUpDate;
	}
}
