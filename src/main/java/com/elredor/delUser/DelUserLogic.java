/*
 * Deletes one user over a single database connection. It checks the page flag, refuses when Util
 * reports a positive leader count or charger/finder count, then removes the user's MEMBER_INFO
 * rows and finally the USER_INFO row. The form, connection and Util are held in fields set by
 * logic and read by the private helpers, so those helpers work only during a logic call. The
 * connection is closed in logic's finally block on every outcome.
 */
package com.elredor.delUser;

import com.elredor.except.AccessException;
import com.elredor.except.DelException;
import com.elredor.except.EmptyException;
import com.elredor.except.NotDelChrgrFndrException;
import com.elredor.except.NotDelLeaderException;
import com.elredor.utility.Util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

public class DelUserLogic {

	private DelUserForm delUserForm;	    /* ユーザ削除フォーム */
	private Connection conn;			    /* DBコネクション */
	private Util utl;					    /* ユーザ共通クラス */

	public void logic(final ActionForm form, final HttpServletRequest request) throws DelException,
													   						          NotDelLeaderException,
													  							  NotDelChrgrFndrException,
																				  SQLException,
																				  ClassNotFoundException,
																				  AccessException,
																				  EmptyException {

		this.delUserForm = (DelUserForm)form;

		this.utl = new Util();
		// Opened before the try, so a failing dbConnect leaves nothing to close; once opened, the
		// finally below closes it even when a check or DELETE throws.
		this.conn = this.utl.dbConnect();

		try {

			final int pageEffectFlg = this.delUserForm.getPageEffectFlg();

			if(pageEffectFlg != 1) {

				// The attribute is set to 1 on both branches before the outcome is decided, so it
				// is present for whichever page the action forwards to.
				request.setAttribute("pageEffectFlg", 1);
				throw new AccessException();

			} else {

				request.setAttribute("pageEffectFlg", 1);

				// The checks run before any DELETE, so a refused user keeps all membership and
				// user rows.
				this.checkDelUserInfo();

				// Membership rows go first, then the user row; if the user does not exist the
				// first delete removes 0 rows and the second raises DelException.
				this.delMemInfo();

				this.delUserInfo();

			}

		} finally {

				/* DBのクリーンナップ */
			if(this.conn != null && !this.conn.isClosed()) {

				this.conn.close();
				this.conn = null;

			}

		}

	}

	private void checkDelUserInfo() throws NotDelLeaderException,
										NotDelChrgrFndrException,
										SQLException,
										EmptyException {

		String userId = "";			/* ユーザID */

		userId = this.delUserForm.getUserId();

		// When both counts are positive only NotDelLeaderException is reported, because the
		// charger/finder count is queried only when the leader count is 0.
		if(this.utl.getLeaderNum(this.conn, userId) > 0) {

				throw new NotDelLeaderException();

			} else if(this.utl.getChargerFinderNum(this.conn, userId) > 0) {

				throw new NotDelChrgrFndrException();

			}

		}

	private void delMemInfo() throws SQLException {

		PreparedStatement memInfoDel = null;		/* メンバー情報削除ステートメント */

		try {

			String userId = "";			/* ユーザID */
			String sqlStr = "";			/* ＳＱＬ文 */

			userId = this.delUserForm.getUserId();

				/* メンバー情報削除 → DELETE */
			sqlStr = "DELETE FROM MEMBER_INFO WHERE USER_ID = ?";

			memInfoDel = this.conn.prepareStatement(sqlStr);
			memInfoDel.setString(1, userId);

			// The row count is ignored, so a user with no memberships deletes 0 rows here and
			// continues normally.
			memInfoDel.executeUpdate();

		} finally {

			if(memInfoDel != null) {

				memInfoDel.close();

			}

		}

	}

	private void delUserInfo() throws DelException,
									  SQLException {

		PreparedStatement userInfoDel = null;		/* ユーザ情報削除ステートメント */

		try {

			String userId = "";		/* ユーザID */
			int retUser = 0;		/* 更新件数(0件の場合、例外を発生させる) */
			String sqlStr = "";		/* ＳＱＬ文字列 */

			userId = this.delUserForm.getUserId();

				/* ユーザ情報削除 → DELETE */
			sqlStr = "DELETE FROM USER_INFO WHERE USER_ID = ?";

			userInfoDel = this.conn.prepareStatement(sqlStr);
			userInfoDel.setString(1, userId);

			retUser = userInfoDel.executeUpdate();

			// Zero rows deleted means no USER_INFO row matched the ID, which the action reports as
			// already deleted.
			if(retUser == 0) {

				throw new DelException();

			}

		} finally {

			// The null check covers a failure in prepareStatement, which leaves the variable
			// unassigned.
			if(userInfoDel != null) {

				userInfoDel.close();

			}

		}

	}

}
