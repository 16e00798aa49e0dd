/*
 * Receives a user registration or edit submission, with each property filled by Struts from the
 * same-named request parameter. It holds one password and one mail string, unlike the two-box
 * pairs in the edit screen state. userSysFlg is a boolean bound to a checkbox, while userAuthFlg
 * stays an int. actionCode tells the receiver whether the submission is a new user or an edit.
 */
package com.elredor.regUser;

import org.apache.struts.validator.ValidatorForm;

/**
 * ユーザ登録フォームです。
 */
public class RegUserForm extends ValidatorForm {

	/** アクションコード(1:新規、2:編集) */
	private int actionCode;
	/** ユーザID */
	private String userId;
	/** パスワード */
	private String userPass1;
	/** 姓 */
	private String userFName;
	/** 名 */
	private String userLName;
	/** メールアドレス */
	private String userMail1;
	/** システム管理者(チェックボックス) */
	private boolean userSysFlg;
	/** 全プロジェクト権限フラグ */
	private int userAuthFlg;
	/** ページエフェクトフラグ */
	private int pageEffectFlg;

	public int getActionCode() {
		return actionCode;
	}

	public void setActionCode(int actionCode) {
		this.actionCode = actionCode;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserPass1() {
		return userPass1;
	}

	public void setUserPass1(String userPass1) {
		this.userPass1 = userPass1;
	}

	public String getUserFName() {
		return userFName;
	}

	public void setUserFName(String userFName) {
		this.userFName = userFName;
	}

	public String getUserLName() {
		return userLName;
	}

	public void setUserLName(String userLName) {
		this.userLName = userLName;
	}

	public String getUserMail1() {
		return userMail1;
	}

	public void setUserMail1(String userMail1) {
		this.userMail1 = userMail1;
	}

	/**
	 * Uses the get prefix for a boolean, which JavaBeans accepts alongside is.
	 */
	public boolean getUserSysFlg() {
		return userSysFlg;
	}

	/**
	 * An unchecked box sends no parameter, so this setter is not called and the field keeps
	 * whatever value it already had, which is false for a new instance.
	 */
	public void setUserSysFlg(boolean userSysFlg) {
		this.userSysFlg = userSysFlg;
	}

	public int getUserAuthFlg() {
		return userAuthFlg;
	}

	public void setUserAuthFlg(int userAuthFlg) {
		this.userAuthFlg = userAuthFlg;
	}

	public int getPageEffectFlg() {
		return pageEffectFlg;
	}

	public void setPageEffectFlg(int pageEffectFlg) {
		this.pageEffectFlg = pageEffectFlg;
	}
}
