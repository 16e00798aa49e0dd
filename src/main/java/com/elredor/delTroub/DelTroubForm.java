/*
 * Carries the parameters of a trouble deletion request. Struts fills each property from the
 * request parameter of the same name. A repeated bugNo parameter is collected into the int array,
 * so one request can name several rows to delete. Unset int properties stay at 0.
 */
package com.elredor.delTroub;

import org.apache.struts.validator.ValidatorForm;

/**
 * トラブル削除フォームです。
 */
public class DelTroubForm extends ValidatorForm {

	/** プロジェクトID */
	private int projId;
	/** プロジェクト名 */
	private String projName;
	/** 削除するバグ番号(チェックされた行) */
	private int[] bugNo;
	/** ページエフェクトフラグ */
	private int pageEffectFlg;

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

	public int[] getBugNo() {
		return bugNo;
	}

	public void setBugNo(int[] bugNo) {
		this.bugNo = bugNo;
	}

	public int getPageEffectFlg() {
		return pageEffectFlg;
	}

	public void setPageEffectFlg(int pageEffectFlg) {
		this.pageEffectFlg = pageEffectFlg;
	}
}
