/*
 * Holds one user record, and the same type also serves as the logged-in user's session object.
 * Every field is a plain property with a getter and setter. The two flags are ints and the two
 * dates are strings, so callers test flag values and compare dates as text. An unset field reads
 * null for strings and 0 for ints.
 */
package com.elredor.utility;

/**
 * ユーザ情報(USER_INFO)の1レコードを保持するクラスです。セッションの loginStateBean にも使います。
 */
public class UserInfoState {

	/** ユーザID */
	private String userId;
	/** パスワード */
	private String userPass;
	/** 姓 */
	private String userFName;
	/** 名 */
	private String userLName;
	/** メールアドレス */
	private String userMail;
	/** システム管理者フラグ(1:システム管理者) */
	private int userSysFlg;
	/** 全プロジェクト権限フラグ(1:全プロジェクト参照可) */
	private int userAuthFlg;
	/** 登録日(yyyy/MM/dd) */
	private String userRegistDate;
	/** 更新日(yyyy/MM/dd) */
	private String userUpDate;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserPass() {
		return userPass;
	}

	public void setUserPass(String userPass) {
		this.userPass = userPass;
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

	public String getUserMail() {
		return userMail;
	}

	public void setUserMail(String userMail) {
		this.userMail = userMail;
	}

	/**
	 * Returns the stored int unchanged; nothing here limits it to 0 or 1.
	 */
	public int getUserSysFlg() {
		return userSysFlg;
	}

	public void setUserSysFlg(int userSysFlg) {
		this.userSysFlg = userSysFlg;
	}

	public int getUserAuthFlg() {
		return userAuthFlg;
	}

	public void setUserAuthFlg(int userAuthFlg) {
		this.userAuthFlg = userAuthFlg;
	}

	public String getUserRegistDate() {
		return userRegistDate;
	}

	/**
	 * The date is stored as the string the caller formatted; this class neither parses nor
	 * validates it.
	 */
	public void setUserRegistDate(String userRegistDate) {
		this.userRegistDate = userRegistDate;
	}

	public String getUserUpDate() {
		return userUpDate;
	}

	public void setUserUpDate(String userUpDate) {
		this.userUpDate = userUpDate;
	}
}
