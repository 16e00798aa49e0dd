/*
 * Carries the parameters that open the trouble edit screen, each filled by Struts from the
 * same-named request parameter. Unlike the deletion form, bugNo here is one number naming a single
 * trouble. Unset int properties default to 0.
 */
package com.elredor.editTroub;

import org.apache.struts.validator.ValidatorForm;

/**
 * トラブル編集画面を開くフォームです。
 */
public class EditTroubForm extends ValidatorForm {

	/** プロジェクトID */
	private int projId;
	/** バグ番号 */
	private int bugNo;
	/** プロジェクト名 */
	private String projName;
	/** ページエフェクトフラグ */
	private int pageEffectFlg;

	public int getProjId() {
		return projId;
	}

	public void setProjId(int projId) {
		this.projId = projId;
	}

	public int getBugNo() {
		return bugNo;
	}

	public void setBugNo(int bugNo) {
		this.bugNo = bugNo;
	}

	public String getProjName() {
		return projName;
	}

	public void setProjName(String projName) {
		this.projName = projName;
	}

	public int getPageEffectFlg() {
		return pageEffectFlg;
	}

	public void setPageEffectFlg(int pageEffectFlg) {
		this.pageEffectFlg = pageEffectFlg;
	}
}
