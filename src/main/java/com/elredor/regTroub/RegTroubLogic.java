/*
 * Inserts a new trouble record into TROUBLE_INFO, or updates an existing one, from the submitted
 * form. First it checks the page flag, the project, the finder and person in charge named on the
 * form, and the login user's rights. logic stores the form, session, request and a fresh
 * connection in fields and then calls regTroubInfo, which reads those fields, so regTroubInfo only
 * works after logic has set them. logic's finally closes the connection whether the work succeeds
 * or throws, and regTroubInfo closes its own statement. Each failed check ends in an exception
 * that the caller turns into a page.
 */
package com.elredor.regTroub;

import com.elredor.except.AccessException;
import com.elredor.except.DelException;
import com.elredor.except.DelMemberException;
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
 * トラブル登録ロジック
 */
public class RegTroubLogic {

	// フォーム格納
	private RegTroubForm regTroubForm;

	// セッション格納
	private HttpSession session;

	// コネクション
	private Connection conn;

	// ユーティリティ
	private Util utl;
	
	/**
	 * Kept so that regTroubInfo can set the pageEffectFlg attribute when its permission check
	 * fails.
	 */
	private HttpServletRequest req;
	
	// 新規・修正区別
	private final int NEW_TROUB = 1;
	/**
	 * actionCode 1 builds the INSERT and 2 builds the UPDATE in regTroubInfo.
	 */
	private final int EDIT_TROUB = 2;


	/**
	 * ロジック
	 * @param form フォーム(AcrionForm)
	 * @param request　リクエスト(HttpServletRequest)
	 * @throws DelException　削除例外
	 * @throws SQLException SQL例外
	 * @throws EmptyException　空欄例外
	 * @throws ClassNotFoundException　クラス例外
	 * @throws AccessException　アクセス例外
	 */
	public void logic(ActionForm form, HttpServletRequest request)
	throws DelMemberException, DelException, SQLException, EmptyException, ClassNotFoundException, AccessException {

		// These fields must be assigned before regTroubInfo runs, because it reads them and takes
		// no parameters.
		regTroubForm = (RegTroubForm) form;
		session = request.getSession();
		utl = new Util();
		
		// DBコネクト
		conn = utl.dbConnect();
		
		req = request;
		
		// The try starts after dbConnect, so the finally only runs once a connection exists.
		try{
			// 不正アクセスチェック
			int pageEffectFlg = regTroubForm.getPageEffectFlg();
			// Only a flag of exactly 1 is accepted; 0 or any other value counts as an illegal
			// access. The attribute is still set to 1 before throwing.
			if( pageEffectFlg != 1 ){
				//　不正アクセス
				request.setAttribute("pageEffectFlg",  1);
				throw new AccessException();
			}
			
			// 不正アクセスを防ぐためリロード禁止
			request.setAttribute("pageEffectFlg",  1);

			// トラブル情報登録
			regTroubInfo();

			// 画面表示のため　プロジェクトIDとプロジェクト名を追加
			request.setAttribute("projId",  regTroubForm.getProjId() );
			// These attributes are added only after regTroubInfo returns normally; on any
			// exception the request does not get them.
			request.setAttribute("projName",  regTroubForm.getProjName() );

		}finally{
			// DB切断
			if (conn != null) {
				// The connection is closed only while still open, and the field is cleared
				// afterwards.
				if (!conn.isClosed()) {
					conn.close();
					conn = null;
				}
			}
		}
	}

	/**
	 * トラブル情報登録またはトラブル情報修正
	 * @throws DelMemberException　存在しないメンバ
	 * @throws DelException 存在しないプロジェクト
	 * @throws SQLException SQL例外
	 * @throws EmptyException 空欄例外
	 * @throws AccessException アクセス例外
	 */
	private void regTroubInfo() throws DelMemberException, DelException, SQLException, EmptyException, AccessException {

		// Stays null until prepareStatement succeeds, so the finally closes only a statement that
		// was created.
		PreparedStatement stmtTroub = null;

		try{
			int retTroub = 0;	//更新行数

			String sqlStr = "";

			// DBに登録する値を取得
			int bugNo = regTroubForm.getBugNo();
			// The 25 values below fill the 25 placeholders in the same order in both statements;
			// bugNo is used only to check and select the row on edit.
			int projId  		= regTroubForm.getProjId();				// プロジェクトID
			String bugTitle 	= regTroubForm.getBugTitle();			// トラブルタイトル
			String bugProcess 	= regTroubForm.getBugProcess();			// プロセス
			String bugFinder 	= regTroubForm.getBugFinder();			// 発見者
			String bugAccrualDate 	= regTroubForm.getBugAccrualDate();	// 発生日
			String bugEventContents = regTroubForm.getBugEventContents();	// 現象内容
			String bugEventFile = regTroubForm.getBugEventFile();		// 現象ファイル名
			String bugTrbNotes 	= regTroubForm.getBugTrbNotes();		// トラブル備考
			String bugPriority 	= regTroubForm.getBugPriority();		// 優先度
			String bugCorresLimit 	= regTroubForm.getBugCorresLimit();		// 対応期限
			String bugNeedDay 	= regTroubForm.getBugNeedDay();			// 重要度
			boolean bugReproductFlg = regTroubForm.getBugReproductFlg();// 再現有無
			String bugCharger 	= regTroubForm.getBugCharger();			// 担当者
			String bugCorresPlace 	= regTroubForm.getBugCorresPlace();		// 対応場所
			String bugCorresDate 	= regTroubForm.getBugCorresDate(); 	// 対応日
			String bugCorresContents 	= regTroubForm.getBugCorresContents();	// 対応内容
			String bugCorresFile 	= regTroubForm.getBugCorresFile(); 	// 対応ファイル名
			String bugConfirmContents 	= regTroubForm.getBugConfirmContents();	// 確認方法
			String bugConfirmFile 	= regTroubForm.getBugConfirmFile(); 	// 確認ファイル名
			String bugChkNotes 	= regTroubForm.getBugChkNotes();		// 確認備考
			String bugClass 	= regTroubForm.getBugClass();			// 区別
			String bugCorresDay 	= regTroubForm.getBugCorresDay();		// 対応工数
			String bugStatus 	= regTroubForm.getBugStatus();			// ステータス
			boolean bugEndFlg  	= regTroubForm.getBugEndFlg();			// 終了フラグ
			String bugEndDate 	= regTroubForm.getBugEndDate();			// 処理終了日

			// 存在しないプロジェクトならエラー
			if (!utl.isExistProj(conn, projId)) {
				// An unknown project stops the request here, before users, rights or the row are
				// checked.
				throw new DelException();
			}

			// 存在しない発見者/担当者ならエラー(Nullableのため)
			if ( bugFinder != null && !bugFinder.equals("") ) {
				if (!utl.isExistUser(conn, bugFinder)) {
					throw new DelMemberException();
				}
			}
			if ( bugCharger != null && !bugCharger.equals("") ) {
				if (!utl.isExistUser(conn, bugCharger)) {
					throw new DelMemberException();
				}
			}

			// プロジェクトメンバーまたはシステム管理者だけが登録できる
			UserInfoState loginState = (UserInfoState)session.getAttribute("loginStateBean");
			// Access passes when the login user's auth flag is 1 or the user is a member of this
			// project. Example: flag 0 and no membership gives AccessException; flag 0 with
			// membership passes.
			MemberInfoState memberInfo = utl.getMemberInfo(conn, projId, loginState.getUserId());
			if ((loginState.getUserAuthFlg() != 1)
					&& (memberInfo == null)) {
				req.setAttribute("pageEffectFlg",  1);
				throw new AccessException();
			}

			// 区別がnew/editか確認
			int actionCode = regTroubForm.getActionCode();
			// On edit the trouble must exist and belong to the submitted project. Example: a
			// trouble of project 5 sent with projId 7 gives DelException. bugNo is an int and is
			// appended into the WHERE clause, while UP_DATE is set by the database.
			if( actionCode == EDIT_TROUB ){
				//存在しない、または他プロジェクトのトラブルNoならエラー
				if (!utl.isExistTroub(conn, bugNo)
						|| utl.getTroubInfo(conn, bugNo).getProjId() != projId) {
					throw new DelException();
				}
				// トラブル情報更新
				sqlStr = new StringBuilder()
				.append("UPDATE TROUBLE_INFO SET ")
				.append("PROJECT_ID = ?, ")
				.append( "TITLE = ?, ")
				.append( "PROCESS = ?, ")
				.append( "FINDER = ?, ")
				.append( "ACCRUAL_DATE = ?, ")		
				.append( "PHENOMENON = ?, ")
				.append( "PHENO_FILE = ?, ")
				.append( "TRB_NOTES = ?, ")
				.append( "PRIORITY = ?, ")
				.append( "PERIOD = ?, ")
				.append( "NEED_DAY = ?, ")
				.append( "REPRODUCTION = ?, ")
				.append( "USER_ID = ?, ")
				.append( "OCCUR_PLACE = ?, ")
				.append( "SET_DAY = ?, ")
				.append( "CONTENTS = ?, ")
				.append( "CONTENTS_FILE = ?, ")
				.append( "CHECK_METHOD = ?, ")
				.append( "CHECK_FILE = ?, ")
				.append( "CHK_NOTES = ?, ")
				.append( "CLASS_NO = ?, ")
				.append( "CONTENTS_COST = ?, ")
				.append( "STATUS = ?, ")
				.append( "END_CHECK = ?, ")
				.append( "END_DATE = ?, ")
				.append("UP_DATE = CURRENT_DATE ")
				.append("WHERE BUG_NO = ")
				.append(bugNo).toString();

			} else if( actionCode == NEW_TROUB ){
				// トラブル情報登録
				sqlStr = "INSERT INTO TROUBLE_INFO ("
				+ "PROJECT_ID, "
				+ "TITLE, "
				+ "PROCESS, "
				+ "FINDER, "
				+ "ACCRUAL_DATE, "
				+ "PHENOMENON, "
				+ "PHENO_FILE, "
				+ "TRB_NOTES, "
				+ "PRIORITY, "
				+ "PERIOD, "
				+ "NEED_DAY, "
				+ "REPRODUCTION, "
				+ "USER_ID, "
				+ "OCCUR_PLACE, "
				+ "SET_DAY, "
				+ "CONTENTS, "
				+ "CONTENTS_FILE, "
				+ "CHECK_METHOD, "
				+ "CHECK_FILE, "
				+ "CHK_NOTES, "
				+ "CLASS_NO, "
				+ "CONTENTS_COST, "
				+ "STATUS, "
				+ "END_CHECK, "
				+ "END_DATE, "
				+ "REGIST_DATE, "
				+ "UP_DATE)"
				+ " VALUES( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,?, CURRENT_DATE, CURRENT_DATE)";
			}

			// SQL文の発行
			stmtTroub = conn.prepareStatement( sqlStr );

			// SQL文に引数を代入
			// 必須フィールド
			stmtTroub.setInt(1, projId);
			// Index n matches the nth placeholder. These date and class values must not be null
			// here, since equals is called on them.
			stmtTroub.setString(2, bugTitle);
			stmtTroub.setString(3, bugProcess);

			// Nullableフィールド
			stmtTroub.setString(4, bugFinder);
			// An empty date string is sent as SQL NULL instead of "", and any other text is passed
			// through as given. The same rule applies to the limit, handling and end dates.
			if( bugAccrualDate.equals("")){
				stmtTroub.setString(5, null);
			} else {
				stmtTroub.setString(5, bugAccrualDate);
			}
			stmtTroub.setString(6, bugEventContents);
			stmtTroub.setString(7, bugEventFile);
			stmtTroub.setString(8, bugTrbNotes);
			stmtTroub.setString(9, bugPriority);
			if( bugCorresLimit.equals("")){
				stmtTroub.setString(10, null);
			} else {
				stmtTroub.setString(10, bugCorresLimit);
			}
			stmtTroub.setString(11, bugNeedDay);
			// Boolean flags are stored as 1 or 0.
			if( bugReproductFlg ){
				stmtTroub.setInt(12, 1);
			} else {
				stmtTroub.setInt(12, 0);
			}
			stmtTroub.setString(13, bugCharger);
			stmtTroub.setString(14, bugCorresPlace);
			if( bugCorresDate.equals("")){
				stmtTroub.setString(15, null);
			} else {
				stmtTroub.setString(15, bugCorresDate);
			}
			stmtTroub.setString(16, bugCorresContents);
			stmtTroub.setString(17, bugCorresFile);
			stmtTroub.setString(18, bugConfirmContents);
			stmtTroub.setString(19, bugConfirmFile);
			stmtTroub.setString(20, bugChkNotes);
			// An empty class is stored as "8" instead of NULL.
			if( bugClass.equals("")){
				stmtTroub.setString(21, "8");
			} else {
				stmtTroub.setString(21, bugClass);
			}
			stmtTroub.setString(22, bugCorresDay);
			stmtTroub.setString(23, bugStatus);
			if( bugEndFlg ){
				stmtTroub.setInt(24, 1);
			} else {
				stmtTroub.setInt(24, 0);
			}
			if( bugEndDate.equals("")){
				stmtTroub.setString(25, null);
			} else {
				stmtTroub.setString(25, bugEndDate);
			}

			// SQL文の実行
			retTroub = stmtTroub.executeUpdate();

			// トラブル登録・更新の実行確認
			if (retTroub != 1) {
				// Exactly one row must change. A count of 0, or more than 1, is reported as an
				// SQLException with no message.
				throw new SQLException();
			}
		} finally {
			// ステートメントのクローズ
			if (stmtTroub != null) {
				// The statement is closed even when executeUpdate or a check above throws.
				stmtTroub.close();
			}
		}
	}
}
