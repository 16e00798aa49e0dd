/*
 * Struts form bean for logout; it carries only pageEffectFlg, which LogoutLogic requires to be 1.
 */
package com.elredor.logout;

import org.apache.struts.validator.ValidatorForm;

public class LogoutForm extends ValidatorForm {
	
	// JSP表示時のチェックデータ
	private int pageEffectFlg;

	public int getPageEffectFlg() {
		return pageEffectFlg;
	}

	public void setPageEffectFlg(int pageEffectFlg) {
		this.pageEffectFlg = pageEffectFlg;
	}

}
