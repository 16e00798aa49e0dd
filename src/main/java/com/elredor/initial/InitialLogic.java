/*
 * Sets up the application's database on first use and logs in the new administrator. The page flag
 * must be 1 and no login bean may be in the session. It then creates five tables, fills the
 * defect-class table with eight fixed rows, inserts the administrator from the form, and stores
 * that user's login state in the session. The fields are set at the start of logic and read by the
 * private helpers, so those helpers only work inside that call. Tables are created in dependency
 * order: MEMBER_INFO and TROUBLE_INFO hold foreign keys to tables made before them.
 */
package com.elredor.initial;

import com.elredor.except.AccessException;
import com.elredor.except.EmptyException;
import com.elredor.except.LoginException;
import com.elredor.utility.UserInfoState;
import com.elredor.utility.Util;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;

public class InitialLogic {
	
	/**
	 * The form, session, connection and helper are null until logic assigns them; the private
	 * methods read them rather than taking parameters.
	 */
	private InitialForm initialForm;
	
	private HttpSession session;
	
	private Connection conn;
	
	private Util utl;
	
	/*
	 * 簡易DB作成処理
	 */
	public void logic(ActionForm form, HttpServletRequest request) 
		throws LoginException, ClassNotFoundException, SQLException,
			   EmptyException, AccessException, IOException {
		
		// A form that is not an InitialForm fails here with ClassCastException, before any
		// connection is opened.
		initialForm = (InitialForm) form;
		
		// getSession() creates a new session when the request has none, so the login check below
		// always has a session to read.
		session = request.getSession();
		
		utl = new Util();
		
		// DBへの接続
		conn = utl.dbConnect();
		
		// The try starts right after connecting, so the finally block closes the connection on
		// every exit, including the access and login rejections.
		try {
		
			// ページエフェクトフラグの判定
			int pageEffectFlg = initialForm.getPageEffectFlg();
			// Only a flag of exactly 1 lets setup go on. The request gets pageEffectFlg 1 on both
			// the rejected and the accepted path.
			if (pageEffectFlg != 1) {
				request.setAttribute("pageEffectFlg",
									  1);
				
				throw new AccessException();
			}
	
			// 設定を行うページエフェクトフラグをリクエストに設定する
			request.setAttribute("pageEffectFlg", 
								  1);
			
			// ログイン状態の判定
			UserInfoState stateChk =
				(UserInfoState) session.getAttribute("loginStateBean");
			// Any login bean already in the session means a user is logged in, so setup stops
			// before any table is touched.
			if (stateChk != null)
				throw new LoginException();
			
			// プロジェクト管理テーブルの作成
			creProjectInfoTable();
			
			// ユーザ管理テーブルの作成
			creUserInfoTable();
			
			// プロジェクトメンバ管理テーブルの作成
			creMemberInfoTable();
			
			// 不具合種別管理テーブルの作成
			creClassInfoTable();
			
			// 不具合情報管理テーブルの作成
			creTroubleInfoTable();
			
			// 不具合種別管理テーブルへのレコード登録
			regClassInfo();
			
			// 管理者情報のレコード登録
			regAdminInfo();
			
			// ログイン状態の設定
			UserInfoState loginState = creLoginState();
			
			// セッションにログイン状態を保持
			session.setAttribute("loginStateBean", loginState);
		
		}
		finally {
			
			// The connection is closed only if it exists and is still open, and the field is
			// cleared afterwards.
			if (conn != null) {
			
				// 接続中の場合
				if (!conn.isClosed()) {
				
					// DBとの接続をクローズする
					conn.close();
					conn = null;
				}
			}
		}
	}
	
	/**
	 * 	ログイン状態Beanの作成処理.
	 * 
	 * 	データベース・セッション変数のログイン情報を格納するBeanに1レコード情報の値を設定する
	 * 
	 * @return UserInfoState	ログイン状態Bean情報
	 * @throws SQLException
	 * @throws EmptyException
	 */
	private UserInfoState creLoginState() 
		throws SQLException, EmptyException {
		
		// フォームに入力された管理者のユーザIDを取得する
		String userID = initialForm.getAdminidbox();
		
		// ユーザ管理テーブルから管理者の情報を取得する
		UserInfoState loginState = utl.getUserInfo(conn, userID);
		
		// Util.getUserInfo reads the row that regAdminInfo has just inserted, so this must run
		// after regAdminInfo.
		return loginState;
	}

	/**
	 * プロジェクト情報管理テーブルの作成.
	 * 
	 * @throws SQLException
	 */
	private void creProjectInfoTable()
		throws SQLException {

		// SQLステートメント
		PreparedStatement stmtPro = null;
		
		// If PROJECT_INFO already exists, the CREATE fails with SQLException, which propagates out
		// of logic and skips every later step.
		try {
	
			// プロジェクト情報管理テーブルを作成するSQLを発行する	
			String sqlStr = 
					"CREATE TABLE PROJECT_INFO(" + 
					"PROJECT_ID INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),"+
					"PROJECT_NAME VARCHAR(256),"+
					"PROJECT_INFO VARCHAR(1024),"+
					"PROJECT_START DATE,"+
					"PROJECT_END DATE,"+
					"REGIST_DATE DATE,"+
					"UP_DATE DATE,"+
					"PRIMARY KEY (PROJECT_ID))";
			// PROJECT_ID is an identity column that is generated always, starting at 1 and rising
			// by 1, so inserts must leave that column out.
			stmtPro = conn.prepareStatement(sqlStr);
			stmtPro.executeUpdate();
	
		}
		finally 
		{
			// SQLステートメントクローズ
			if ( stmtPro != null ) {
				stmtPro.close();
			}
		}
	}
	
	/**
	 * ユーザ情報管理テーブルの作成.
	 * 
	 * @throws SQLException
	 */
	private void creUserInfoTable()
		throws SQLException {
	
		// SQLステートメント
		PreparedStatement stmtUser = null;
		
		// SYS_FLG and AUTH_FLG default to 0; only the administrator row inserted later sets both
		// to 1.
		try {
		
			// ユーザ情報管理テーブルを作成するSQLを発行する
			String sqlStr = 
					"CREATE TABLE USER_INFO(" + 
					"USER_ID VARCHAR(32),"+
					"PASSWORD VARCHAR(32) NOT NULL,"+
					"FIRST_NAME VARCHAR(32) NOT NULL,"+
					"LAST_NAME VARCHAR(32) NOT NULL,"+
					"MAIL_ADDR VARCHAR(64) NOT NULL,"+
					"SYS_FLG INTEGER NOT NULL DEFAULT 0,"+
					"AUTH_FLG INTEGER NOT NULL DEFAULT 0,"+
					"REGIST_DATE DATE NOT NULL,"+
					"UP_DATE DATE NOT NULL,"+
					"PRIMARY KEY (USER_ID))";
			stmtUser = conn.prepareStatement(sqlStr);
			stmtUser.executeUpdate();			
		}
		finally
		{
			// SQLステートメントクローズ
			if ( stmtUser != null ) {
				stmtUser.close();
			}
		}
	}
	
	/**
	 * プロジェクトメンバ情報管理テーブルの作成.
	 * 
	 * @throws SQLException
	 */
	private void creMemberInfoTable()
		throws SQLException {
		
		// SQLステートメント
		PreparedStatement stmtMem = null;
		
		// Both foreign keys need PROJECT_INFO and USER_INFO to exist, which is why this table
		// comes third. The composite key stops a user from being listed twice in one project.
		try {
	
			// プロジェクトメンバ情報管理テーブルを作成するSQLを発行する
			String sqlStr = 
					"CREATE TABLE MEMBER_INFO(" + 
					"PROJECT_ID INTEGER NOT NULL,"+
					"USER_ID VARCHAR(32) NOT NULL,"+
					"LEADER_FLG INTEGER,"+
					"REGIST_DATE DATE NOT NULL,"+
					"CONSTRAINT FK_MEMBERINFO_PROJECTINFO_PROJECTID FOREIGN KEY (PROJECT_ID) REFERENCES PROJECT_INFO(PROJECT_ID),"+
					"CONSTRAINT FK_MEMBERINFO_USERINFO_USERID FOREIGN KEY (USER_ID) REFERENCES USER_INFO(USER_ID),"+
					"PRIMARY KEY (PROJECT_ID, USER_ID))";
					
			stmtMem = conn.prepareStatement(sqlStr);
			stmtMem.executeUpdate();	
		}
		finally 
		{
			// SQLステートメントクローズ
			if ( stmtMem != null ) {
				stmtMem.close();
			}
		}
	}
	
	/**
	 * 不具合種別管理テーブルの作成.
	 * 
	 * @throws SQLException
	 */
	private void creClassInfoTable()
		throws SQLException {
	
		// SQLステートメント
		PreparedStatement stmtClass = null;
		
		// CLASS_NO is a text code of up to three characters, referenced by TROUBLE_INFO.CLASS_NO.
		try {
		
			// 不具合種別管理テーブルを作成するSQLを発行する
			String sqlStr = 
					"CREATE TABLE CLASS_INFO(" + 
					"CLASS_NO VARCHAR(3) NOT NULL,"+
					"CLASS_NAME VARCHAR(64) NOT NULL,"+
					"PRIMARY KEY(CLASS_NO))";
					
			stmtClass = conn.prepareStatement(sqlStr);
			stmtClass.executeUpdate();
			
		}
		finally
		{
			// SQLステートメントクローズ
			if ( stmtClass != null ) {
				stmtClass.close();
			}	
		}
	}
	
	/**
	 * 不具合情報テーブルの作成.
	 * 
	 * @throws SQLException
	 */
	private void creTroubleInfoTable()
		throws SQLException {
	
		// SQLステートメント
		PreparedStatement stmtTroub = null;
		
		// Depends on PROJECT_INFO and CLASS_INFO through its foreign keys. BUG_NO is generated
		// like PROJECT_ID, so a first defect gets 1.
		try {

			// 不具合情報管理テーブルを作成するSQLを発行する
			String sqlStr = 
					"CREATE TABLE TROUBLE_INFO(" +
					"BUG_NO INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),"+
					"PROJECT_ID INTEGER NOT NULL,"+
					"TITLE VARCHAR(64) NOT NULL,"+
					"PROCESS VARCHAR(3),"+
					"FINDER VARCHAR(32),"+
					"ACCRUAL_DATE DATE,"+
					"PHENOMENON VARCHAR(1024),"+
					"PHENO_FILE VARCHAR(256),"+
					"TRB_NOTES VARCHAR(1024),"+
					"PRIORITY VARCHAR(3),"+
					"PERIOD DATE,"+
					"NEED_DAY VARCHAR(3),"+
					"REPRODUCTION INTEGER,"+
					"USER_ID VARCHAR(32),"+
					"OCCUR_PLACE VARCHAR(1024),"+
					"SET_DAY DATE,"+
					"CONTENTS VARCHAR(1024),"+
					"CONTENTS_FILE VARCHAR(256),"+
					"CHECK_METHOD VARCHAR(1024),"+
					"CHECK_FILE VARCHAR(256),"+
					"CHK_NOTES VARCHAR(1024),"+
					"CLASS_NO VARCHAR(3),"+
					"CONTENTS_COST VARCHAR(3),"+
					"STATUS VARCHAR(3),"+
					"END_CHECK INTEGER,"+
					"END_DATE DATE,"+
					"REGIST_DATE DATE NOT NULL,"+
					"UP_DATE DATE NOT NULL,"+
					"CONSTRAINT FK_TROUBLEINFO_PROJECTINFO_PROJECTID FOREIGN KEY(PROJECT_ID) REFERENCES PROJECT_INFO(PROJECT_ID),"+
					"CONSTRAINT FK_TROUBLEINFO_CLASSINFO_CLASSNO FOREIGN KEY(CLASS_NO) REFERENCES CLASS_INFO(CLASS_NO),"+
					"PRIMARY KEY(BUG_NO))";
			stmtTroub = conn.prepareStatement(sqlStr);
			stmtTroub.executeUpdate();
		}
		finally
		{
			// SQLステートメントクローズ
			if ( stmtTroub != null ) {
				stmtTroub.close();
			}
		}
	}
	
	/**
	 * 不具合種別管理テーブルへレコードの登録.
	 * 
	 * @throws SQLException
	 */
	private void regClassInfo()
		throws SQLException {

		// SQLステートメント
		PreparedStatement stmtClass = null;
		
		// One prepared statement is reused for all eight rows by rebinding both parameters each
		// time. Every executeUpdate must report exactly one row, or a bare SQLException ends the
		// sequence.
		try {	
			// レコード登録件数
			int retClass = 0;
		
			// 不具合種別の第１回目のレコードを登録するSQLを発行する
			String sqlStr = 
					"INSERT INTO CLASS_INFO(" +
					"CLASS_NO, CLASS_NAME" +
					") VALUES(" +
					"?, ?" +
					")";
			// Codes are bound as strings "1" to "8". Running this again on a filled table breaks
			// the CLASS_NO primary key.
			stmtClass = conn.prepareStatement(sqlStr);
			stmtClass.setString(1, "1");
			stmtClass.setString(2, "ケアレスミス");
			retClass = stmtClass.executeUpdate();
			
			// 1件のみの登録ではない場合
			if (retClass != 1) {
				
				// エラー
				throw new SQLException();
			}
			
			// 不具合種別の第2回目のレコードを登録するSQLを発行する
			stmtClass.setString(1, "2");
			stmtClass.setString(2, "コーディングミス");
			retClass = stmtClass.executeUpdate();
			
			// 1件のみの登録ではない場合
			if (retClass != 1) {
				
				// エラー
				throw new SQLException();
			}
			
			// 不具合種別の第3回目のレコードを登録するSQLを発行する
			stmtClass.setString(1, "3");
			stmtClass.setString(2, "デグレーション");
			retClass = stmtClass.executeUpdate();
			
			// 1件のみの登録ではない場合
			if (retClass != 1) {
				
				// エラー
				throw new SQLException();
			}
			
			// 不具合種別の第4回目のレコードを登録するSQLを発行する
			stmtClass.setString(1, "4");
			stmtClass.setString(2, "設計上の不備");
			retClass = stmtClass.executeUpdate();
			
			// 1件のみの登録ではない場合
			if (retClass != 1) {
				
				// エラー
				throw new SQLException();
			}

			// 不具合種別の第5回目のレコードを登録するSQLを発行する
			stmtClass.setString(1, "5");
			stmtClass.setString(2, "仕様変更");
			retClass = stmtClass.executeUpdate();
			
			// 1件のみの登録ではない場合
			if (retClass != 1) {
				
				// エラー
				throw new SQLException();
			}
			
			// 不具合種別の第6回目のレコードを登録するSQLを発行する
			stmtClass.setString(1, "6");
			stmtClass.setString(2, "環境の不備");
			retClass = stmtClass.executeUpdate();
			
			// 1件のみの登録ではない場合
			if (retClass != 1) {
				
				// エラー
				throw new SQLException();
			}

			// 不具合種別の第7回目のレコードを登録するSQLを発行する
			stmtClass.setString(1, "7");
			stmtClass.setString(2, "原因不明");
			retClass = stmtClass.executeUpdate();
			
			// 1件のみの登録ではない場合
			if (retClass != 1) {
				
				// エラー
				throw new SQLException();
			}
			
			// 不具合種別の第8回目のレコードを登録するSQLを発行する
			stmtClass.setString(1, "8");
			stmtClass.setString(2, "その他");
			retClass = stmtClass.executeUpdate();
			
			// 1件のみの登録ではない場合
			if (retClass != 1) {
				
				// エラー
				throw new SQLException();
			}
		}		
		finally
		{
			// SQLステートメントクローズ
			if ( stmtClass != null ) {
				stmtClass.close();
			}
		}
	}
	
	/**
	 * 初回起動時の管理者情報登録
	 * 
	 * @throws SQLException
	 */
	private void regAdminInfo()
		throws SQLException {
		
		// SQLステートメント
		PreparedStatement stmtUser = null;
		
		// The ID and password are bound exactly as given, while the first name, last name and mail
		// are trimmed by SQL TRIM. SYS_FLG and AUTH_FLG are fixed at 1, and both dates take the
		// database's CURRENT_DATE.
		try {
			
			// レコード登録件数
			int retUser = 0;
			
			// 管理者情報をフォームから取得します
			String adminidbox = initialForm.getAdminidbox();
			String adminpassbox = initialForm.getAdminpassbox();
			String adminfnamebox = initialForm.getAdminfnamebox();
			String adminlnamebox = initialForm.getAdminlnamebox();
			String adminmailbox = initialForm.getAdminmailbox();
			
			// ユーザ情報管理テーブルのレコードに対して、フォームから取得した管理者情報を設定するSQLを発行する
			String sqlStr = 
					"INSERT INTO USER_INFO(" +
					"USER_ID, PASSWORD, FIRST_NAME, LAST_NAME, MAIL_ADDR, SYS_FLG, AUTH_FLG, REGIST_DATE, UP_DATE " +
					")VALUES(" +	
					" ?, ?, TRIM(?), TRIM(?), TRIM(?), 1, 1, CURRENT_DATE, CURRENT_DATE" +
					") ";
			// A null name or mail stays null after TRIM and fails its NOT NULL constraint. A null
			// or existing USER_ID fails the primary key.
			stmtUser = conn.prepareStatement(sqlStr);
			stmtUser.setString(1, adminidbox);
			stmtUser.setString(2, adminpassbox);
			stmtUser.setString(3, adminfnamebox);
			stmtUser.setString(4, adminlnamebox);
			stmtUser.setString(5, adminmailbox);
			// The insert must report exactly one row; any other count is turned into an
			// SQLException.
			retUser= stmtUser.executeUpdate();
			
			// 1件のみの登録ではない場合
			if (retUser != 1) {
				
				// エラー
				throw new SQLException();
			}
	
		}
		finally
		{
			// SQLステートメントクローズ
			if ( stmtUser != null ) {
				stmtUser.close();
			}
		}
	}
}
