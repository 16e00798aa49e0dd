/*
 * Builds the bean for the project edit screen. logic checks the page flag, then creEditProjState
 * confirms the project exists and checks that the logged-in user may edit it. It then fills the
 * bean with project details and three user lists of LabelValueBean(name, id): members, non-members
 * and all users with the leader first. The helpers share the form, session, connection and request
 * held in fields, and work only during a logic call, because the connection is closed in its
 * finally block. Lookups the screen cannot do without raise DelException when empty.
 */
package com.elredor.editProj;

import com.elredor.except.AccessException;
import com.elredor.except.DelException;
import com.elredor.except.EmptyException;
import com.elredor.utility.MemberInfoState;
import com.elredor.utility.ProjInfoState;
import com.elredor.utility.UserInfoState;
import com.elredor.utility.Util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.util.LabelValueBean;

public class EditProjLogic {

	private EditProjForm editProjForm;		/* プロジェクト編集フォーム */
	private HttpSession session;			/* セッション */
	private Connection conn;				/* DBコネクション */
	private Util utl;						/* ユーザ共通クラス */
	/**
	 * Kept so the access check in creEditProjState can set the page flag attribute before
	 * throwing.
	 */
	private HttpServletRequest req;			/* HttpServletRequest */

	public void logic(final ActionForm form, final HttpServletRequest request) throws DelException,
									   								   				  SQLException,
																					  ClassNotFoundException,
																					  EmptyException,
																					  AccessException {

		this.editProjForm = (EditProjForm)form;
		// creEditProjState casts and uses the session's "loginStateBean", so a UserInfoState must
		// have been stored there before this runs.
		this.session = request.getSession();

		this.utl = new Util();
		this.conn = this.utl.dbConnect();

		this.req = request;

		try {

			EditProjState editProjState = null;

			final int pageEffectFlg = this.editProjForm.getPageEffectFlg();

			if(pageEffectFlg != 1) {

				request.setAttribute("pageEffectFlg", 1);
				throw new AccessException();

			} else {

				request.setAttribute("pageEffectFlg", 1);

				editProjState = this.creEditProjState();

				// The bean reaches the view only through this attribute; if any step throws, it is
				// never set.
				request.setAttribute("editProjStateBean", editProjState);

			}

		} finally {

			if(this.conn != null && !this.conn.isClosed()) {

				this.conn.close();
				this.conn = null;

			}

		}

	}

	private EditProjState creEditProjState() throws DelException,
													SQLException,
													EmptyException,
													AccessException {

		int projId = 0;													/* プロジェクトID */
		ProjInfoState projInfo = null;									/* プロジェクト情報クラスの参照 */
		final EditProjState editProjState = new EditProjState();		/* プロジェクト編集画面表示用クラスの実体化 */

		projId = this.editProjForm.getProjId();

			/* 存在するプロジェクトかどうか */
		if(!this.utl.isExistProj(this.conn, projId)) {

			// The existence check runs before the access check, so a missing project is reported
			// as deleted even to a user who could not edit it.
			throw new DelException();

		}

		final UserInfoState loginState = (UserInfoState)this.session.getAttribute("loginStateBean");

		// Null when the login user is not a member of this project, which the access check below
		// depends on.
		final MemberInfoState memberInfo = this.utl.getMemberInfo(this.conn, projId, loginState.getUserId());

			/* 正しいアクセスValidチェック */
		if(((loginState.getUserSysFlg() != 1 && memberInfo == null) ||
			(loginState.getUserSysFlg() != 1 && memberInfo.getLeaderFlg() != 1)) ||
		   (loginState.getUserSysFlg() == 1 && loginState.getUserAuthFlg() != 1 && memberInfo == null)) {

			// Rejected when a user whose system flag is not 1 is not a member, or is a member
			// whose leader flag is not 1. A system user whose auth flag is not 1 is rejected when
			// not a member. For example, system 0 with leader 1 passes, and system 1 with auth 0
			// and leader 0 passes as a member. The null test comes first in its clause, so
			// getLeaderFlg is never called on a null memberInfo.
			this.req.setAttribute("pageEffectFlg", 1);
			throw new AccessException();

		}

			/* プロジェクト情報を取得 */
		projInfo = this.utl.getProjInfo(this.conn, projId);

			/* プロジェクト情報をBeanに詰める */
		if(projInfo != null) {

			// Filled only when getProjInfo returns a row; a project removed after the existence
			// check falls to the DelException in the else branch.
			editProjState.setProjId(projId);
			editProjState.setProjName(projInfo.getProjName());
			editProjState.setProjInfo(projInfo.getProjInfo());
			editProjState.setProjStart(projInfo.getProjStart());
			editProjState.setProjEnd(projInfo.getProjEnd());

				/* 所属ユーザ情報をBeanに詰める */
			editProjState.setInUserBeanArray(this.getInUserBeanArray());

				/* 未所属ユーザ情報をBeanに詰める */
			editProjState.setOutUserBeanArray(this.getOutUserBeanArray());

				/* 全ユーザ情報をBeanに詰める(責任者を先頭に設定) */
			editProjState.setAllUserBeanArray(this.getAllUserBeanArray());

		} else {

			throw new DelException();

		}

		return editProjState;

	}

	private ArrayList<LabelValueBean> getInUserBeanArray() throws DelException,
							  										 SQLException,
							  										 EmptyException {

		int projId = 0;															/* プロジェクトID */
		ArrayList<UserInfoState> inProjUserArray = null;						/* 所属ユーザ情報 */
		final ArrayList<LabelValueBean> inUserBeanArray = new ArrayList<LabelValueBean>();		/* 所属ユーザ情報 */

			/* プロジェクトIDを取得 */
		projId = this.editProjForm.getProjId();

			/* プロジェクト所属ユーザ情報を取得 */
		inProjUserArray = this.utl.getInProjUserInfo(this.conn, projId);

		// A project with no member users is treated as deleted; a null and an empty list both
		// raise DelException.
		if(inProjUserArray == null || inProjUserArray.size() == 0) {

			throw new DelException();

		} else {

			for(int iCnt = 0; iCnt < inProjUserArray.size(); iCnt++) {

				final String userId = inProjUserArray.get(iCnt).getUserId();
				// The label joins first and last name with no separator, so "first" and "last"
				// give "firstlast"; the value is the user ID.
				final String userName = inProjUserArray.get(iCnt).getUserFName() + inProjUserArray.get(iCnt).getUserLName();
				final LabelValueBean inLabel = new LabelValueBean(userName, userId);

					/* BeanのArrayListに追加 */
				inUserBeanArray.add(inLabel);
			}

		}

		return inUserBeanArray;

	}

	private ArrayList<LabelValueBean> getOutUserBeanArray() throws SQLException,
							   									  EmptyException {

		int projId = 0;															/* プロジェクトID */
		ArrayList<UserInfoState> outProjUserArray = null;						/* 未所属ユーザ情報 */
		final ArrayList<LabelValueBean> outUserBeanArray = new ArrayList<LabelValueBean>();		/* 未所属ユーザ情報 */

			/* プロジェクトIDを取得 */
		projId = this.editProjForm.getProjId();

			/* プロジェクト未所属ユーザ情報を取得 */
		outProjUserArray = this.utl.getOutProjUserInfo(this.conn, projId);

		// Unlike the member list, a null or empty non-member list is accepted and yields an empty
		// list, as when every user belongs to the project.
		if(outProjUserArray != null) {

			for(int iCnt = 0; iCnt < outProjUserArray.size(); iCnt++) {

				final String userId = outProjUserArray.get(iCnt).getUserId();
				final String userName = outProjUserArray.get(iCnt).getUserFName() + outProjUserArray.get(iCnt).getUserLName();
				final LabelValueBean outLabel = new LabelValueBean(userName, userId);

					/* BeanのArrayListに追加 */
				outUserBeanArray.add(outLabel);

			}

		}

		return outUserBeanArray;

	}

	private ArrayList<LabelValueBean> getAllUserBeanArray() throws DelException,
								  								   SQLException,
								  								   EmptyException {

		int projId = 0;														/* プロジェクトID */
		UserInfoState leaderInfo = null;									/* プロジェクト責任者情報 */
		ArrayList<UserInfoState> alluserArray = null;						/* 全ユーザ情報 */
		final ArrayList<LabelValueBean> allUserBeanArray = new ArrayList<LabelValueBean>();	/* 全ユーザ情報 */

			/* プロジェクトIDを取得 */
		projId = this.editProjForm.getProjId();

			/* プロジェクト責任者情報を取得 */
		leaderInfo = this.utl.getLeaderInfo(this.conn, projId);

		// A project without a leader is treated as deleted.
		if(leaderInfo == null) {

			throw new DelException();

		}

		final String projLeaderId = leaderInfo.getUserId();
		final String projLeaderName = leaderInfo.getUserFName() + leaderInfo.getUserLName();

			/* 全ユーザ情報PullDownの先頭に責任者情報を設定 */
		final LabelValueBean allLeaderLabel = new LabelValueBean(projLeaderName, projLeaderId);
		// The leader is added first so it heads the pull-down, and the loop below skips the
		// leader's ID so it appears once: users u1, u2, u3 with leader u2 give u2, u1, u3.
		allUserBeanArray.add(allLeaderLabel);

			/* 全ユーザ情報を取得 */
		alluserArray = this.utl.getAllUserInfo(this.conn);

		// An empty user table still raises DelException even though the leader entry was already
		// added.
		if(alluserArray == null || alluserArray.size() == 0) {

			throw new DelException();

		} else {

			for(int iCnt = 0; iCnt < alluserArray.size(); iCnt++) {

				final String userId = alluserArray.get(iCnt).getUserId();
				final String userName = alluserArray.get(iCnt).getUserFName() + alluserArray.get(iCnt).getUserLName();

				if(!userId.equals(projLeaderId)) {

					final LabelValueBean allUserLabel = new LabelValueBean(userName, userId);

						/* BeanのArrayListに追加 */
					allUserBeanArray.add(allUserLabel);

				}

			}

		}

		return allUserBeanArray;

	}

}
