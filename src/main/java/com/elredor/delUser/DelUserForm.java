/*
 * Holds the request fields for user deletion: the target user ID and the page flag, which
 * DelUserLogic requires to equal 1 before it deletes anything.
 */
package com.elredor.delUser;

import org.apache.struts.validator.ValidatorForm;

public class DelUserForm extends ValidatorForm {

	private String userId;		/* ユーザID */
	/**
	 * A new form starts at 0, which DelUserLogic treats as invalid access until the request
	 * supplies 1.
	 */
	private int pageEffectFlg;	/* ページ効力フラグ(1：有効、 1以外：無効) */

	public DelUserForm() {

		super();

	}

	// ユーザID
	public String getUserId() {
		return this.userId;
	}
	public void setUserId(final String userId) {
		this.userId = userId;
	}
	// ページ効力フラグ(1：有効、 1以外：無効)
	public int getPageEffectFlg() {
		return this.pageEffectFlg;
	}
	public void setPageEffectFlg(final int pageEffectFlg) {
		this.pageEffectFlg = pageEffectFlg;
	}

}
