package com.elredor.delProj;

import org.apache.struts.validator.ValidatorForm;

/**
 * プロジェクト削除FORM.
 *
 */
public class DelProjForm extends ValidatorForm {

	/** プロジェクトID. */
	private int projId;

	/** ページエフェクトフラグ. */
	private int pageEffectFlg;

	/**
	 * プロジェクトIDを取得する.
	 *
	 * @return プロジェクトID。
	 */
	public int getProjId() {
		return this.projId;
	}

	/**
	 * プロジェクトIDを設定する.
	 *
	 * @param projId プロジェクトID。
	 */
	public void setProjId(int projId) {
		this.projId = projId;
	}

	/**
	 * ページエフェクトフラグを取得する。
	 *
	 * @return ページエフェクトフラグ。
	 */
	public int getPageEffectFlg() {
		return this.pageEffectFlg;
	}

	/**
	 * ページエフェクトフラグを設定する。
	 *
	 * @param pageEffectFlg ページエフェクトフラグ。
	 */
	public void setPageEffectFlg(int pageEffectFlg) {
		this.pageEffectFlg = pageEffectFlg;
	}
}
