/*
 * Deletes the selected trouble rows of one project over a connection opened for each call. logic()
 * checks the page flag, runs delTroubInfo() and then exposes projId and projName as request
 * attributes for the next page. The connection is closed in finally on every path after it opens.
 * delTroubInfo() verifies that the project exists and that the user may act on it, then deletes
 * all chosen bug numbers in one statement and checks the affected count.
 */
package com.elredor.delTroub;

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
 * 障害情報削除ロジックを行うクラス.
 *
 */
public class DelTroubLogic {

	/** DelTroubForm. */
	private DelTroubForm delTroubForm;

	/** HttpSessionオブジェクト. */
	private HttpSession session;

	/** 接続オブジェクト. */
	private Connection conn;

	/** Utilオブジェクト. */
	private Util utl;

	/** HttpServletRequestオブジェクト. */
	private HttpServletRequest req;

	/**
	 * 障害情報削除ロジックを行うメソッド.
	 *
	 * @param form DelTroubForm
	 * @param request HttpServletRequest
	 * @throws DelException 削除例外
	 * @throws ClassNotFoundException クラス未発見例外
	 * @throws SQLException SQL例外
	 * @throws EmptyException データ例外
	 * @throws AccessException アクセス例外
	 */
	public void logic(ActionForm form, HttpServletRequest request) throws DelException,
			ClassNotFoundException, SQLException, EmptyException, AccessException {

		this.delTroubForm = (DelTroubForm) form;
		this.session = request.getSession();
		this.utl = new Util();
		this.conn = utl.dbConnect();
		this.req = request;

		try {

			// セッション切れ等してないかチェックする。
			int pageEffectFlg = delTroubForm.getPageEffectFlg();
			// Any value other than 1 is treated as invalid access, including 0, which is the int
			// default when the form never set the field.
			if (pageEffectFlg != 1) {
				request.setAttribute("pageEffectFlg", 1);  // 次の画面を有効化しておく。
				throw new AccessException();
			}
			request.setAttribute("pageEffectFlg", 1); // 次の画面を有効化しておく。

			// 障害情報テーブルから選択された障害情報を削除する。
			this.delTroubInfo();

			// プロジェクトID、プロジェクト名をリクエストにセットする。
			request.setAttribute("projId", delTroubForm.getProjId());
			// Only reached after delTroubInfo returns, so neither attribute is set on any failure
			// path.
			request.setAttribute("projName", delTroubForm.getProjName());

		} finally {

			// DB切断処理。
			if (conn != null) {
				if (!conn.isClosed()) {
					conn.close();
					conn = null;
				}
			}
		}
	}

	/**
	 * 障害情報テーブルから処理対象のプロジェクトの障害情報を削除する。
	 *
	 * @throws DelException 削除例外
	 * @throws SQLException SQL例外
	 * @throws EmptyException データ例外
	 * @throws AccessException アクセス例外
	 */
	private void delTroubInfo() throws DelException, SQLException, EmptyException, AccessException {

		PreparedStatement stmtTroub = null;

		try {

			int bugNum = 0;
			int retTroub = 0;
			String sqlStr = "";

			// 対象のプロジェクトが存在しない場合例外。
			if (!utl.isExistProj(conn, delTroubForm.getProjId())) {
				throw new DelException();
			}

			UserInfoState loginState = (UserInfoState) session.getAttribute("loginStateBean");
			MemberInfoState memberInfo = utl.getMemberInfo(conn, delTroubForm.getProjId(), loginState.getUserId());
			// Unlike the project deletion check, userSysFlg is not consulted here: any user whose
			// userAuthFlg is not 1 needs a membership row.
			if (loginState.getUserAuthFlg() != 1 && memberInfo== null) {
				// アプリ管理者以外で、プロジェクトにも権限がない場合、不正アクセスとする。
				req.setAttribute("pageEffectFlg", 1); // 次の画面を有効化しておく。
				throw new AccessException();
			}

			int[] bugNo = delTroubForm.getBugNo();

			// SQL文の組み立てを行う。対象プロジェクトの障害に限定する。
			sqlStr = "DELETE FROM TROUBLE_INFO WHERE PROJECT_ID = " + delTroubForm.getProjId() + " AND (";

			bugNum = bugNo.length;

			// 削除障害が0の場合、次の処理を行わない。
			if (bugNum > 0) {
				// With an empty array, the unfinished "AND (" text is never executed, and the
				// method returns without deleting or throwing.
				for (int iCnt = 0; iCnt < bugNum; iCnt++) {

					// 最後に処理が回ってきた場合
					if (iCnt == (bugNum - 1)) {
						// For projId 5 and bugNo {3, 7}, the final text is "DELETE FROM
						// TROUBLE_INFO WHERE PROJECT_ID = 5 AND (BUG_NO = 3 OR BUG_NO = 7)". The
						// closing parenthesis is appended only with the last element.
						sqlStr += "BUG_NO = " + bugNo[iCnt] + ")";
					} else {
						sqlStr += "BUG_NO = " + bugNo[iCnt] + " OR ";
					}
				}

				// 削除件数が削除対象数と一致しない場合例外。
				stmtTroub = conn.prepareStatement(sqlStr);
				retTroub = stmtTroub.executeUpdate();

				// An exact match is required. If any bug number is no longer in this project, or
				// the array repeats a number such as {3, 3}, fewer rows than bugNum are deleted
				// and DelException is thrown.
				if (retTroub != bugNum) {
					throw new DelException();
				}
			}
		} finally {
			if (stmtTroub != null) {
				stmtTroub.close();
			}
		}
	}
}
