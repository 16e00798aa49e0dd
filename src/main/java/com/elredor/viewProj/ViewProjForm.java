/*
 * Carries the single pageEffectFlg value; ViewProjLogic treats any value other than 1 as an access
 * error.
 */
package com.elredor.viewProj;

import org.apache.struts.validator.ValidatorForm;

// プロジェクト画面を表すフォームクラス
public class ViewProjForm extends ValidatorForm {

	// ページエフェクトフラグ
	private int pageEffectFlg;

	// ゲッター
	public int getPageEffectFlg() {
		return pageEffectFlg;
	}

	// セッター
	public void setPageEffectFlg(int pageEffectFlg) {
		this.pageEffectFlg = pageEffectFlg;
	}
}
