/*
 * Inserts or updates one USER_INFO row from the user form. logic checks the page flag and then
 * calls regEditUserInfo for action code 2 or regNewUserInfo for code 1; any other code changes
 * nothing. Both methods read the form and connection fields that logic sets. An edit must pass an
 * existence check, a duplicate check and a last-administrator check before its UPDATE, while a new
 * user must pass only the duplicate check before the INSERT. logic's finally closes the
 * connection.
 */
package com.elredor.regUser;

import com.elredor.except.AccessException;
import com.elredor.except.DelException;
import com.elredor.except.DupException;
import com.elredor.except.EmptyException;
import com.elredor.except.NotChgException;
import com.elredor.utility.Util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

/**
 * ユーザ登録ロジック
 */
public class RegUserLogic {

	// ユーザ登録フォーム
	private RegUserForm regUserForm;

	// コネクション
	private Connection conn;

	// ユーティリティ
	private Util utl;

	// ユーザ新規・編集区別用
	private final int NEW_USER = 1;
	/**
	 * Also passed to isDupUserId to tell it which case is being checked.
	 */
	private final int EDIT_USER = 2;

	/**
	 * ユーザ登録ロジック
	 */
	public void logic(ActionForm form, HttpServletRequest request) throws DupException, DelException, SQLException, ClassNotFoundException,
	 EmptyException, AccessException, NotChgException {

		regUserForm = (RegUserForm) form;
		utl = new Util();

		// DBコネクト
		conn = utl.dbConnect();

		try{
			// 不正アクセスチェック
			int pageEffectFlg = regUserForm.getPageEffectFlg();
			// Only a flag of exactly 1 is accepted. The attribute is set to 1 on both paths.
			if( pageEffectFlg != 1 ){
				//　不正アクセス
				request.setAttribute("pageEffectFlg",  1);
				throw new AccessException();
			}
			// 不正アクセスを防ぐためリロード禁止
			request.setAttribute("pageEffectFlg",  1);

			// new か edit の判別
			int actionCode = regUserForm.getActionCode();
			// Both methods rely on regUserForm, utl and conn already being set above.
			if( actionCode == EDIT_USER ){
				// ユーザ情報編集
				regEditUserInfo();
			} else if (actionCode == NEW_USER) {
				// ユーザ情報新規登録
				regNewUserInfo();
			}
		}finally{
			// DB切断
			if (conn != null) {
				if (!conn.isClosed()) {
					conn.close();
					conn = null;
				}
			}
		}
	}

	/**
	 *  ユーザ情報更新
	 * @throws DupException ユーザID重複例外
	 * @throws NotChgException 変更不可例外
	 * @throws SQLException SQL例外
	 * @throws EmptyException 空欄例外
	 */
	private void regEditUserInfo() throws DupException, DelException, NotChgException, SQLException, EmptyException {

		PreparedStatement stmtUser = null;

		try{
			int retUser = 0;	//更新行数

			String sqlStr = "";

			// 入力フォームの値を取得
			String userId = "";
			String userFName = "";
			String userLName = "";
			String userMail1 = "";
			String userPass1 = "";
			boolean userSysFlg = false;
			int userAuthFlg = 0;

			userId = regUserForm.getUserId();
			userFName = regUserForm.getUserFName();
			userLName = regUserForm.getUserLName();
			userMail1 = regUserForm.getUserMail1();
			userPass1 = regUserForm.getUserPass1();
			userSysFlg = regUserForm.getUserSysFlg();
			userAuthFlg = regUserForm.getUserAuthFlg();

			// 存在しないIDならエラー
			if (!utl.isExistUser(conn, userId)) {
				// Editing requires the user to exist; a missing id raises DelException before any
				// other check.
				throw new DelException();
			}

			// ユーザID重複ならエラー
			if (utl.isDupUserId(conn, userId, EDIT_USER)) {
				// Mode 2 is passed here, where regNewUserInfo passes 1.
				throw new DupException();
			}

			// 最後のシステム管理者を一般ユーザに変更しようとしていたらエラー
			if (!userSysFlg) {
				// Checked only when the system flag is being turned off. Example: userSysFlg false
				// for the last system administrator raises NotChgException and nothing is updated.
				if (utl.isLastSysAdmin(conn, userId)) {
					throw new NotChgException();
				}
			}

			// ユーザ情報更新
			sqlStr = "UPDATE USER_INFO SET "
					+ "PASSWORD = ?, "
					+ "FIRST_NAME = TRIM(?), "
					+ "LAST_NAME = TRIM(?), "
					+ "MAIL_ADDR = TRIM(?), "
					+ "SYS_FLG = ?, "
					+ "AUTH_FLG = ?, "
					+ "UP_DATE = CURRENT_DATE "
					+ "WHERE USER_ID = ?";

			// SQL文の発行
			stmtUser = conn.prepareStatement( sqlStr );

			// SQL文に引数を代入
			stmtUser.setString(1, userPass1);
			// Names and mail address are trimmed by the database through TRIM(?), but the password
			// is stored as given.
			stmtUser.setString(2, userFName);
			stmtUser.setString(3, userLName);
			stmtUser.setString(4, userMail1);
			// The system flag is stored as 1 or 0, while the auth flag is stored as its int value
			// unchanged.
			if (userSysFlg) {
				stmtUser.setInt(5, 1);
			} else {
				stmtUser.setInt(5, 0);
			}
			stmtUser.setInt(6, userAuthFlg);
			stmtUser.setString(7, userId);

			// SQL文の実行
			retUser = stmtUser.executeUpdate();

			// ユーザ情報更新の実行確認
			if (retUser != 1) {
				// Exactly one row must be updated; any other count is raised as an SQLException
				// with no message.
				throw new SQLException();
			}
		}finally {
			// ステートメントのクローズ
			if (stmtUser != null) {
				stmtUser.close();
			}
		}
	}

	/**
	 *  ユーザ情報新規登録
	 * @throws DupException ユーザID重複例外
	 * @throws SQLException SQL例外
	 * @throws EmptyException 空欄例外
	 */
	private void regNewUserInfo()  throws DupException, SQLException, EmptyException {

		PreparedStatement stmtUser = null;

		try{
			int retUser = 0;	//更新行数

			String sqlStr = "";

			// 入力フォームの値を取得
			String userId = "";
			String userFName = "";
			String userLName = "";
			String userMail1 = "";
			String userPass1 = "";
			boolean userSysFlg = false;
			int userAuthFlg = 0;

			userId = regUserForm.getUserId();
			userPass1 = regUserForm.getUserPass1();
			userFName = regUserForm.getUserFName();
			userLName = regUserForm.getUserLName();
			userMail1 = regUserForm.getUserMail1();
			userSysFlg = regUserForm.getUserSysFlg();
			userAuthFlg = regUserForm.getUserAuthFlg();

			// ユーザID重複ならエラー
			if (utl.isDupUserId(conn, userId, NEW_USER)) {
				// A duplicate id raises DupException before any row is written.
				throw new DupException();
			}

			// ユーザ登録
			sqlStr = "INSERT INTO USER_INFO ("
			+ "USER_ID, "
			+ "PASSWORD, "
			+ "FIRST_NAME, "
			+ "LAST_NAME, "
			+ "MAIL_ADDR, "
			+ "SYS_FLG, "
			+ "AUTH_FLG, "
			+ "REGIST_DATE, "
			+ "UP_DATE)"
			+ " VALUES( ?, ?, TRIM(?), TRIM(?), TRIM(?), ?, ?, CURRENT_DATE, CURRENT_DATE)";

			// SQL文の発行
			stmtUser = conn.prepareStatement( sqlStr );

			// SQL文に引数を代入
			stmtUser.setString(1, userId);
			// Placeholder order follows the column list, with USER_ID first here, unlike the
			// UPDATE, where it comes last in the WHERE clause.
			stmtUser.setString(2, userPass1);
			stmtUser.setString(3, userFName);
			stmtUser.setString(4, userLName);
			stmtUser.setString(5, userMail1);
			if (userSysFlg) {
				stmtUser.setInt(6, 1);
			} else {
				stmtUser.setInt(6, 0);
			}
			stmtUser.setInt(7, userAuthFlg);

			// SQL文の実行
			retUser = stmtUser.executeUpdate();

			// ユーザ登録・更新の実行確認
			if (retUser != 1) {
				// Exactly one inserted row is expected; any other count becomes an SQLException.
				throw new SQLException();
			}
		}finally {
			// ステートメントのクローズ
			if (stmtUser != null) {
				// The statement is closed on both success and failure; the connection is left for
				// logic to close.
				stmtUser.close();
			}
		}
	}
}
