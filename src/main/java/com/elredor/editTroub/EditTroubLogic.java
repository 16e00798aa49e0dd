/*
 * Builds the defect edit screen's data for one request and stores it as the request attribute
 * "editTroubStateBean". The steps run in this order: open a connection, check the page-valid flag,
 * check that the project exists, check that the user is an admin or a project member, then load
 * the defect and two option lists. logic() must be called first, because it fills the fields that
 * the private helpers read. Its finally block closes the connection whether the helpers return or
 * throw. Every rejection is signalled by an exception that the action maps to a forward.
 */
package com.elredor.editTroub;

import com.elredor.except.AccessException;
import com.elredor.except.DelException;
import com.elredor.except.EmptyException;
import com.elredor.utility.ClassInfoState;
import com.elredor.utility.MemberInfoState;
import com.elredor.utility.TroubInfoState;
import com.elredor.utility.UserInfoState;
import com.elredor.utility.Util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.util.LabelValueBean;

public class EditTroubLogic {
	/**
	 * Per-call state set by logic() and read by the helpers, so one instance should serve one
	 * request at a time.
	 */
	private EditTroubForm editTroubForm;
	private HttpSession session;
	private Connection conn;
	private Util utl;
	private HttpServletRequest req;
	
	/**
	 * 障害編集　ロジッククラス
	 * 
	 * @param form アクションフォームオブジェクト
	 * @param request HTTPリクエストオブジェクト
	 * @throws DelException　障害が存在しないエラー
	 * @throws SQLException　SQLエラー
	 * @throws ClassNotFoundException　ドライバーなしエラー
	 * @throws EmptyException 予期しないデータエラー
	 * @throws AccessException　不正アクセスエラ
	 */
	public void logic(ActionForm form, HttpServletRequest request) throws DelException,SQLException,ClassNotFoundException, EmptyException, AccessException{
		//--------------
		//変数設定
		//--------------
		editTroubForm = (EditTroubForm)form;
		session = request.getSession();
		utl = new Util();	
		//データベース接続
		conn= utl.dbConnect();
		req = request;
		try{
			//--------------
			//変数宣言
			//--------------
			EditTroubState editTroubState = null;
			//--------------
			//メイン処理
			//--------------
			// HTML側からのページ有効フラグチェック
			int pageEffectFlg = editTroubForm.getPageEffectFlg();
			// ページ有効フラグが不正の場合
			if (pageEffectFlg != 1) {
				// The attribute is set to 1 on both paths before anything can throw, so it is
				// present whichever way the request ends.
				request.setAttribute("pageEffectFlg", 1);
				// エラー発生(不正アクセスエラー)
				throw new AccessException();
			}
			request.setAttribute("pageEffectFlg", 1);
			//障害編集の状態オブジェクトを作成する
			editTroubState = creEditTroubState();
			// The state object is stored only when every check passed; any exception leaves this
			// attribute unset.
			request.setAttribute("editTroubStateBean", editTroubState);
		} finally {
			//------------------
			//　接続解除処理
			//------------------
			if ((conn != null) && (!conn.isClosed())){
				conn.close();
				// Nulling the field keeps a later call on this instance from reusing a closed
				// connection.
				conn = null;
			}
		}
	}
	
	/**
	 * 状態オブジェクト作成
	 * @return EditTroubStateオブジェクト
	 * @throws DelException　障害が存在しないエラー
	 * @throws SQLException　SQLエラー
	 * @throws EmptyException 予期しないデータエラー
	 * @throws AccessException 不正アクセスエラ
	 */
	private EditTroubState creEditTroubState() throws DelException,SQLException, EmptyException, AccessException{
		//--------------
		//変数宣言
		//--------------
		int bugNo = 0;
		TroubInfoState troubInfo = null;
		// The checks run cheapest-first and stop at the first failure: project existence, then
		// membership, then the defect itself.
		EditTroubState editTroubState = new EditTroubState();
		//--------------
		//メイン処理
		//--------------
		//障害対象プロジェクトが存在することをチェックする
		if (utl.isExistProj(conn, editTroubForm.getProjId())==false){
			//存在していません！
			throw new DelException();
		}
		//プロジェクトに所属かどうかのチェック
		UserInfoState loginState = (UserInfoState)session.getAttribute("loginStateBean");
		// A null result means the user has no member record for this project.
		MemberInfoState memberInfo = utl.getMemberInfo(conn, editTroubForm.getProjId(), loginState.getUserId());
		// Auth flag 1 bypasses membership. For example, flag 0 with no member record throws
		// AccessException, while flag 1 with no record continues.
		if (loginState.getUserAuthFlg() != 1 && memberInfo == null) {	
			req.setAttribute("pageEffectFlg", 1);
			throw new AccessException();
		}
		// 障害Noを取得
		bugNo = editTroubForm.getBugNo();
		// 障害Noで取得した障害情報を障害情報状態クラスに設定する
		troubInfo = utl.getTroubInfo(conn, bugNo);
		// 他プロジェクトの障害は存在しないものとする
		if (troubInfo != null && troubInfo.getProjId() == editTroubForm.getProjId()) {
			editTroubState.setBugNo(bugNo);
			editTroubState.setProjId(editTroubForm.getProjId());
			// The project name is taken from the submitted form, not from the database record.
			editTroubState.setProjName(editTroubForm.getProjName());
			editTroubState.setBugTitle(troubInfo.getBugTitle());
			editTroubState.setBugProcess(troubInfo.getBugProcess());
			editTroubState.setBugFinder(troubInfo.getBugFinder());
			editTroubState.setBugAccrualDate(troubInfo.getBugAccrualDate());
			editTroubState.setBugEventContents(troubInfo.getBugEventContents());
			editTroubState.setBugEventFile(troubInfo.getBugEventFile());
			editTroubState.setBugTrbNotes(troubInfo.getBugTrbNotes());
			editTroubState.setBugPriority(troubInfo.getBugPriority());
			editTroubState.setBugCorresLimit(troubInfo.getBugCorresLimit());
			editTroubState.setBugNeedDay(troubInfo.getBugNeedDay());
			editTroubState.setBugReproductFlg(troubInfo.getBugReproductFlg());
			editTroubState.setBugCharger(troubInfo.getBugCharger());
			editTroubState.setBugCorresPlace(troubInfo.getBugCorresPlace());
			editTroubState.setBugCorresDate(troubInfo.getBugCorresDate());
			editTroubState.setBugCorresContents(troubInfo.getBugCorresContents());
			editTroubState.setBugCorresFile(troubInfo.getBugCorresFile());
			editTroubState.setBugConfirmContents(troubInfo.getBugConfirmContents());
			editTroubState.setBugConfirmFile(troubInfo.getBugConfirmFile());
			editTroubState.setBugChkNotes(troubInfo.getBugChkNotes());
			editTroubState.setBugClass(troubInfo.getBugClass());
			editTroubState.setBugCorresDay(troubInfo.getBugCorresDay());
			editTroubState.setBugStatus(troubInfo.getBugStatus());
			editTroubState.setBugEndFlg(troubInfo.getBugEndFlg());
			editTroubState.setBugEndDate(troubInfo.getBugEndDate());
			//障害所属クラス選択リストBeanを設定する
			editTroubState.setBugClassBeanArray(getBugClassBeanArray());
			//対応者選択リストBeanを設定する
			editTroubState.setInUserBeanArray(getInUserBeanArray());
			return editTroubState;
		} else {
			throw new DelException();
		}
	}
	
	/**
	 * 障害所属クラス選択リストBean取得
	 * @return 障害所属クラス選択リストBean
	 * @throws SQLException　SQLエラー
	 * @throws EmptyException 予期しないデータエラー 
	 */
	private ArrayList<LabelValueBean> getBugClassBeanArray() throws SQLException, EmptyException{
		//--------------
		//変数宣言
		//--------------
		ArrayList<ClassInfoState> classArray = null;
		// The result is never null: it stays empty when no class data is returned.
		ArrayList<LabelValueBean> classBeanArray = new ArrayList<LabelValueBean>();
		//--------------
		//メイン処理
		//--------------
		// プロジェクトのクラス情報の配列を取得
		classArray = utl.getClassInfo(conn);
		// Unlike the user list, a null class list produces an empty option list instead of an
		// exception.
		if (classArray != null) {
			for (int iCnt = 0; iCnt < classArray.size(); iCnt++) {
				String classNo = classArray.get(iCnt).getClassNo();
				String className = classArray.get(iCnt).getClassName();
				// LabelValueBean takes the label first, so the class name is shown and the class
				// number is the submitted value.
				classBeanArray.add(new LabelValueBean(className, classNo));
			}
			return classBeanArray;
		} else {
			return classBeanArray;
		}
	}
	
	/**
	 * 対応者選択リストBean取得
	 * @return 対応者選択リストBean
	 * @throws DelException　障害が存在しないエラー
	 * @throws SQLException　SQLエラー
	 * @throws EmptyException 予期しないデータエラー
	 */
	private ArrayList<LabelValueBean> getInUserBeanArray() throws DelException, SQLException, EmptyException{
		//--------------
		//変数宣言
		//--------------
		int projId = 0;
		ArrayList<UserInfoState> inProjUserArray = null;
		ArrayList<LabelValueBean> inUserBeanArray = new ArrayList<LabelValueBean>();
		//--------------
		//メイン処理
		//--------------
		// プロジェクトIDを取得
		projId = editTroubForm.getProjId();
		// プロジェクトで所属するユーザの情報配列を取得
		inProjUserArray = utl.getInProjUserInfo(conn, projId);
		// A null or empty member list raises DelException. A project with no members therefore
		// cannot open this screen, even for an admin.
		if (inProjUserArray != null && inProjUserArray.size() != 0) {
			for (int iCnt = 0; iCnt < inProjUserArray.size(); iCnt++) {
				String userId = inProjUserArray.get(iCnt).getUserId();
				// First and last names are joined with no separator, so "A" and "B" give the label
				// "AB".
				String userName = inProjUserArray.get(iCnt).getUserFName() + inProjUserArray.get(iCnt).getUserLName();
				inUserBeanArray.add(new LabelValueBean(userName, userId));
			}
			return inUserBeanArray;
		} else {
			throw new DelException();
		}
	}

}
