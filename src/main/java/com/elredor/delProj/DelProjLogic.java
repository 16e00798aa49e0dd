/*
 * Deletes one project and its dependent rows over a JDBC connection opened for each call. logic()
 * first checks the form's page flag, then runs three deletes in a fixed order: member rows after
 * existence and permission checks, then trouble rows, then the project row. The instance fields
 * carry the form, session, request, utility and connection from logic() to the private helpers, so
 * the helpers work only after logic() has set them. The connection is closed in a finally block
 * whatever the outcome.
 */
package com.elredor.delProj;

import com.elredor.except.AccessException;
import com.elredor.except.DelException;
import com.elredor.except.EmptyException;
import com.elredor.utility.MemberInfoState;
import com.elredor.utility.UserInfoState;
import com.elredor.utility.Util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;

/**
 * プロジェクト削除ロジックを行うクラス.
 *
 */
public class DelProjLogic {

	/** DelProjForm. */
	private DelProjForm delProjForm;

	/** HttpSessionオブジェクト. */
	private HttpSession session;

	/** 接続オブジェクト. */
	private Connection conn;

	/** Utilオブジェクト. */
	private Util utl;

	/** HttpServletRequestオブジェクト. */
	private HttpServletRequest req;

	/**
	 * プロジェクト削除ロジック.
	 *
	 * @param form DelProjForm
	 * @param request HttpServletRequest
	 * @throws DelException 削除例外
	 * @throws SQLException SQL例外
	 * @throws ClassNotFoundException クラス未発見例外
	 * @throws EmptyException データ例外
	 * @throws AccessException アクセス例外
	 */
	public void logic(ActionForm form, HttpServletRequest request) throws DelException,
			SQLException, ClassNotFoundException, EmptyException, AccessException {

		this.delProjForm = (DelProjForm) form;
		this.session = request.getSession();
		this.utl = new Util();
		// The connection is opened before the try block, so if dbConnect throws, the finally block
		// is never entered and there is nothing to close.
		this.conn = utl.dbConnect();
		this.req = request;

		try {

			// セッション切れ等してないかチェックする。
			int pageEffectFlg = delProjForm.getPageEffectFlg();
			// Any value other than 1 is treated as invalid access, including 0, which is the int
			// default when the form never set the field.
			if (pageEffectFlg != 1) {
				// The attribute is set to 1 on both the failure and the success path, so the next
				// page is enabled either way.
				request.setAttribute("pageEffectFlg", 1);  // 次の画面を有効化しておく。
				throw new AccessException();
			}
			request.setAttribute("pageEffectFlg", 1); // 次の画面を有効化しておく。

			// 対象のプロジェクトが自分のプロジェクトか判別する。
			// アプリ管理者ではなく、プロジェクトの作成者でもない場合、不正にプロジェクトが
			// 削除されないように例外。
			this.delMemInfo();

			// 障害を削除するメソッドを呼び出す。
			this.delTroubInfo();

			// プロジェクトを削除するメソッドを呼び出す
			this.delProjInfo();

		} finally {

			// DB切断処理。
			if (conn != null) {
				// Only an open connection is closed, and nulling the field afterward makes a
				// repeated check skip it.
				if (!conn.isClosed()) {
					conn.close();
					conn = null;
				}
			}

		}
	}

	/**
	 * メンバー情報を削除する。
	 *
	 * @throws DelException 削除例外
	 * @throws SQLException SQL例外
	 * @throws EmptyException データ例外
	 * @throws AccessException アクセス例外
	 */
	private void delMemInfo() throws DelException, SQLException, EmptyException, AccessException {

		PreparedStatement stmtMem = null;

		try {

			int projId = 0;
			int retMem = 0;
			String sqlStr = "";

			// プロジェクトIDを取得する。
			projId = delProjForm.getProjId();

			// プロジェクトが存在しないのに、削除しようとした。
			if (!utl.isExistProj(conn, projId)) {
				// A missing project is reported as DelException, the same type used for zero-row
				// deletes, so the action handles both as "already deleted".
				throw new DelException();
			}

			UserInfoState loginState = (UserInfoState) session.getAttribute("loginStateBean");
			// memberInfo is used below only as a null test for whether the login user belongs to
			// this project.
			MemberInfoState memberInfo = utl.getMemberInfo(conn, projId, loginState.getUserId());
			// Access is refused only when all three conditions hold: userSysFlg is 1, userAuthFlg
			// is not 1, and there is no membership. For example, a user with userSysFlg 0 passes
			// whether or not they are a member.
			if (loginState.getUserSysFlg() == 1 && loginState.getUserAuthFlg() != 1 && memberInfo== null) {
				// アプリ管理者以外で、プロジェクトにも権限がない場合、不正アクセスとする。
				req.setAttribute("pageEffectFlg", 1); // 次の画面を有効化しておく。
				throw new AccessException();
			}

			// メンバー情報テーブルから対象プロジェクトのメンバー情報を削除する。
			sqlStr = "DELETE FROM MEMBER_INFO WHERE PROJECT_ID = " + projId;
			// Member rows are removed before trouble and project rows. projId is an int, so the
			// text is, for example, "DELETE FROM MEMBER_INFO WHERE PROJECT_ID = 12".
			stmtMem = conn.prepareStatement(sqlStr);
			retMem = stmtMem.executeUpdate();

			// メンバー情報テーブルからの削除の結果、1件も削除されていない場合例外。
			// 対象のプロジェクトは既に削除されている。
			if (retMem == 0) {
				// A project with zero member rows also ends here, because the affected-row count
				// is the only thing checked.
				throw new DelException();
			}

		} finally {
			if (stmtMem != null) {
				stmtMem.close();
			}
		}
	}

	/**
	 * 障害情報を削除する。
	 *
	 * @throws SQLException SQL例外
	 */
	private void delTroubInfo() throws SQLException {

		PreparedStatement stmtTroub = null;

		try {

			int projId = 0;
			String sqlStr = "";

			// プロジェクトIDを取得する。
			projId = delProjForm.getProjId();

			// 障害情報テーブルから対象のプロジェクトIDの障害情報を全て削除する。
			sqlStr = "DELETE FROM TROUBLE_INFO WHERE PROJECT_ID = " + projId;
			stmtTroub = conn.prepareStatement(sqlStr);
			// The affected-row count is ignored, so a project with no trouble rows still proceeds
			// to the project delete.
			stmtTroub.executeUpdate();

		} finally {
			if (stmtTroub != null) {
				stmtTroub.close();
			}
		}
	}

	/**
	 * プロジェクト情報を削除する。
	 *
	 * @throws DelException 削除例外
	 * @throws SQLException SQL例外
	 */
	private void delProjInfo() throws DelException, SQLException {

		PreparedStatement stmtProj = null;

		try {

			int projId = 0;
			int retProj = 0;
			String sqlStr = "";

			// プロジェクトIDを取得する。
			projId = delProjForm.getProjId();

			// プロジェクト情報テーブルからプロジェクト情報を削除する。
			sqlStr = "DELETE FROM PROJECT_INFO WHERE PROJECT_ID = " + projId;
			stmtProj = conn.prepareStatement(sqlStr);
			retProj = stmtProj.executeUpdate();

			// 1件も削除していない場合、例外。
			if (retProj == 0) {
				// Reached when the PROJECT_INFO row matched nothing even though the existence
				// check passed earlier. By this point the member and trouble deletes have already
				// executed.
				throw new DelException();
			}

		} finally {
			if (stmtProj != null) {
				stmtProj.close();
			}
		}
	}
}
