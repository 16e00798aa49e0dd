/*
 * Holds the values the user edit screen shows. Password and mail are kept as two separate strings
 * each, one per input box, and nothing in this class compares the pair. Both flags are ints, and
 * every field has a plain getter and setter.
 */
package com.elredor.editUser;

/**
 * ユーザ編集画面に表示する値を保持するクラスです。
 */
public class EditUserState {

	/** ユーザID */
	private String userId;
	/** パスワード */
	private String userPass1;
	/** パスワード(再入力) */
	private String userPass2;
	/** 姓 */
	private String userFName;
	/** 名 */
	private String userLName;
	/** メールアドレス */
	private String userMail1;
	/** メールアドレス(再入力) */
	private String userMail2;
	/** システム管理者フラグ */
	private int userSysFlg;
	/** 全プロジェクト権限フラグ */
	private int userAuthFlg;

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

	public String getUserPass2() {
		return userPass2;
	}

	public void setUserPass2(String userPass2) {
		this.userPass2 = userPass2;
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

	public String getUserMail2() {
		return userMail2;
	}

	public void setUserMail2(String userMail2) {
		this.userMail2 = userMail2;
	}

	public int getUserSysFlg() {
		return userSysFlg;
	}

	/**
	 * Kept as an int here, while the registration form holds the same setting as a boolean
	 * checkbox, so moving a value between the two types needs a conversion.
	 */
	public void setUserSysFlg(int userSysFlg) {
		this.userSysFlg = userSysFlg;
	}

	public int getUserAuthFlg() {
		return userAuthFlg;
	}

	public void setUserAuthFlg(int userAuthFlg) {
		this.userAuthFlg = userAuthFlg;
	}
}
