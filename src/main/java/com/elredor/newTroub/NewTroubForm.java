/*
 * Carries the parameters that open the trouble registration screen, filled by Struts from the
 * same-named request parameters. Unlike the edit form it holds no bug number, and unset ints stay
 * 0.
 */
package com.elredor.newTroub;

import org.apache.struts.validator.ValidatorForm;

/**
 * トラブル新規登録画面を開くフォームです。
 */
public class NewTroubForm extends ValidatorForm {

	/** プロジェクトID */
	private int projId;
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
