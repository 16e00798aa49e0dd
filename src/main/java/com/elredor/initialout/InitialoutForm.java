package com.elredor.initialout;

import org.apache.struts.validator.ValidatorForm;

/**
 * 簡易DBクリアForm
 */
public class InitialoutForm extends ValidatorForm {
	
	// ページエフェクトフラグ
	private int pageEffectFlg;
	
	/** 
	 * pageEffectFlgを取得します.
	 * @return pageEffectFlg
	 */
	public int getPageEffectFlg() {
		return pageEffectFlg;
	}
	
	/**
	 * pageEffectFlgを設定します.
	 * @param pageEffectFlg pageEffectFlg
	 */
	public void setPageEffectFlg(int pageEffectFlg) {
		this.pageEffectFlg = pageEffectFlg;
	}
}
