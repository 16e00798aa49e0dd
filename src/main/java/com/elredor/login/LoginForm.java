/*
 * Struts form bean for the login page; Struts fills idbox, passbox and pageEffectFlg from request
 * parameters of those names, and LoginLogic refuses the request unless pageEffectFlg is 1.
 */
package com.elredor.login;

import org.apache.struts.validator.ValidatorForm;

public class LoginForm extends ValidatorForm {

	// ユーザーID入力テキスト
	private String idbox;
	// パスワード入力テキスト
	private String passbox;
	// JSP表示時のチェックデータ
	private int pageEffectFlg;
	
	public String getIdbox() {
		return idbox;
	}
	public void setIdbox(String idbox) {
		this.idbox = idbox;
	}
	public String getPassbox() {
		return passbox;
	}
	public void setPassbox(String passbox) {
		this.passbox = passbox;
	}
	public int getPageEffectFlg() {
		return pageEffectFlg;
	}
	public void setPageEffectFlg(int pageEffectFlg) {
		this.pageEffectFlg = pageEffectFlg;
	}
}
