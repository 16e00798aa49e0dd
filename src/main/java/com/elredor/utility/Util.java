/*
 * Reads and checks the records of a project and trouble-tracking store held in an embedded Derby
 * database, and appends timestamped entries to a daily log file. dbConnect opens the connection
 * that every query method takes as its first argument. Each query method rejects a null
 * connection, or an empty key where it takes one, with EmptyException, runs one SELECT, copies the
 * result into a state object, list, count or flag, and closes its own result set and statement in
 * a finally block. The connection is never closed here, so the caller owns it and may run several
 * of these methods on it in any order. DATE columns come back as strings in yyyy/MM/dd form, and a
 * NULL date leaves the matching field unset.
 */
package com.elredor.utility;

import com.elredor.except.EmptyException;

import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Properties;

/**
 * Holds no fields; every call creates its own SimpleDateFormat, statement and result set, so calls
 * share no state through an instance.
 */
public class Util {
	/**
	 * ログ出力
	 * 
	 * @param String
	 *            logMsg ログメッセージ
	 * @throws IOException
	 */
	public void writeLog(String logMsg) throws IOException {
		// One Calendar instant feeds both the file name and the entry stamp, so an entry written
		// just past midnight goes to the file whose date matches its own stamp.
		Calendar calender = Calendar.getInstance();
		calender.set(Calendar.MILLISECOND, 0);
		SimpleDateFormat fileNameFmt = new SimpleDateFormat("yyyyMMdd");
		String fileNameDate = fileNameFmt.format(calender.getTime());
		// The entry stamp is the date, a slash, two spaces, then 24-hour time to the second; the
		// file name uses only the compact yyyyMMdd date.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/  HH:mm:ss");
		String strDate = sdf.format(calender.getTime());
		// The path is relative to the process working directory. The second argument appends, so
		// one ElreDor_yyyyMMdd.log file collects every entry of that day.
		FileWriter fwrite = new FileWriter("webapps/ElreDor/LogFile/ElreDor_"
				+ fileNameDate + ".log", true);
		// Writes the stamp, a run of spaces, a fixed label and the message as given; no line
		// separator is added here, so entries stay on separate lines only when the message itself
		// ends with one.
		fwrite.write(strDate + "          接続IP：" + logMsg);
		// The writer is opened per call and closed here, which flushes the entry to the file; no
		// handle stays open between calls.
		fwrite.close();
	}

	/**
	 * データベース接続
	 * 
	 * @return Connection 
	 * @throws SQLException
	 *             , ClassNotFoundException
	 */
	public Connection dbConnect() throws SQLException, ClassNotFoundException {
		// 初期設定
		Class.forName("org.apache.derby.jdbc.EmbeddedDriver");
		// DriverManager hands these properties to the Derby driver loaded just above; loading that
		// class registers it, so getConnection can find a driver for the jdbc:derby URL.
		Properties prop = new Properties();
		prop.put("user", "admin");
		prop.put("password", "admin");
		// create=true makes Derby build the BUGDB database on the first connect if it does not yet
		// exist; the path is relative to the working directory, the same root writeLog writes
		// under.
		String url = "jdbc:derby:webapps/ElreDor/DerbyDatabases/BUGDB;create=true";

		// データベース接続
		Connection conn = DriverManager.getConnection(url, prop);

		// Each call opens a new connection; the caller must close it, since no method in this
		// class does.
		return conn;
	}

	/**
	 * プロジェクト情報取得
	 * 
	 * @param int projId プロジェクトID
	 * @return ProjInfoState
	 * @throws SQLException
	 *             , EmptyException
	 */
	public ProjInfoState getProjInfo(Connection conn, int projId)
			throws SQLException, EmptyException {
		// 変数宣言
		PreparedStatement stmtProj = null;
		// Both are declared outside the try, so the finally block can close whichever of them was
		// created before a failure.
		ResultSet rsProj = null;
		try {
			String sqlStr = "";
			Date projStart = null;
			Date projEnd = null;
			Date projRegistDate = null;
			Date projUpDate = null;
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd");
			// インスタンス生成

			ProjInfoState projInfoState = null;

			// 引数チェック
			if (conn == null || projId == 0) {
				// A project id of 0 counts as missing, so id 0 can never be looked up; this throw
				// happens before any statement exists, and the null checks in finally skip the
				// closes.
				throw new EmptyException();
			}
			// Only a row with this id that also has a name, a registration date and an update date
			// matches; a row missing any of them reads as absent, and null is returned.
			sqlStr = "SELECT * FROM PROJECT_INFO WHERE PROJECT_ID = " + projId
					+ " AND PROJECT_NAME IS NOT NULL"
					+ " AND REGIST_DATE IS NOT NULL"
					+ " AND UP_DATE IS NOT NULL";
			stmtProj = conn.prepareStatement(sqlStr);
			rsProj = stmtProj.executeQuery();
			// Only the first matching row is read; with no row the method returns null rather than
			// an empty state, so callers must check for null.
			if (rsProj.next()) {
				projInfoState = new ProjInfoState();
				projInfoState.setProjId(rsProj.getInt("PROJECT_ID"));
				projInfoState.setProjName(rsProj.getString("PROJECT_NAME"));
				projInfoState.setProjInfo(rsProj.getString("PROJECT_INFO"));
				projStart = rsProj.getDate("PROJECT_START");
				// A NULL start date leaves the field unset instead of being passed to format,
				// which would throw on null; the other three dates follow the same rule.
				if (projStart != null) {
					projInfoState.setProjStart(fmt.format(projStart));
				}
				projEnd = rsProj.getDate("PROJECT_END");
				if (projEnd != null) {
					projInfoState.setProjEnd(fmt.format(projEnd));
				}
				projRegistDate = rsProj.getDate("REGIST_DATE");
				if (projRegistDate != null) {
					projInfoState.setProjRegistDate(fmt.format(projRegistDate));
				}
				projUpDate = rsProj.getDate("UP_DATE");
				if (projUpDate != null) {
					projInfoState.setProjUpDate(fmt.format(projUpDate));
				}
			}

			return projInfoState;
		} finally {
			// The result set is closed before its statement; the connection stays open for the
			// caller.
			if (rsProj != null) {
				rsProj.close();
			}
			if (stmtProj != null) {
				stmtProj.close();
			}
		}
	}

	/**
	 * ユーザ情報取得
	 * 
	 * @param String userId ユーザID
	 * @return UserInfoState
	 * @throws SQLException
	 *             , EmptyException
	 */
	public UserInfoState getUserInfo(Connection conn, String userId)
			throws SQLException, EmptyException {
		// 変数宣言
		PreparedStatement stmtUser = null;
		ResultSet rsUser = null;
		try {
			String sqlStr = "";
			Date userRegistDate = null;
			Date userUpDate = null;
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd");
			// インスタンス生成

			UserInfoState userInfoState = null;

			// 引数チェック
			if (conn == null || userId == null || userId.equals("")) {
				// A null or empty id is rejected; the id is then bound to the placeholder, so its
				// text is matched literally.
				throw new EmptyException();
			}
			sqlStr = "SELECT * FROM USER_INFO WHERE USER_ID  = ?";
			stmtUser = conn.prepareStatement(sqlStr);
			stmtUser.setString(1, userId);
			rsUser = stmtUser.executeQuery();
			// Returns null when no user has this id; otherwise the first row is copied, with
			// PASSWORD as stored and SYS_FLG and AUTH_FLG read through getInt, which turns NULL
			// into 0.
			if (rsUser.next()) {
				userInfoState = new UserInfoState();
				userInfoState.setUserId(rsUser.getString("USER_ID"));
				userInfoState.setUserPass(rsUser.getString("PASSWORD"));
				userInfoState.setUserFName(rsUser.getString("FIRST_NAME"));
				userInfoState.setUserLName(rsUser.getString("LAST_NAME"));
				userInfoState.setUserMail(rsUser.getString("MAIL_ADDR"));
				userInfoState.setUserSysFlg(rsUser.getInt("SYS_FLG"));
				userInfoState.setUserAuthFlg(rsUser.getInt("AUTH_FLG"));
				userRegistDate = rsUser.getDate("REGIST_DATE");
				if (userRegistDate != null) {
					userInfoState.setUserRegistDate(fmt
							.format(userRegistDate));
				}
				userUpDate = rsUser.getDate("UP_DATE");
				if (userUpDate != null) {
					userInfoState.setUserUpDate(fmt.format(userUpDate));
				}
			}

			return userInfoState;
		} finally {
			if (rsUser != null) {
				rsUser.close();
			}
			if (stmtUser != null) {
				stmtUser.close();
			}
		}
	}

	/**
	 * 全ユーザ情報取得
	 * 
	 * @return ArrayList<UserInfoState>
	 * @throws SQLException
	 *             , EmptyException
	 */
	public ArrayList<UserInfoState> getAllUserInfo(Connection conn)
			throws SQLException, EmptyException {
		// 変数宣言
		PreparedStatement stmtUser = null;
		ResultSet rsUser = null;
		try {
			String sqlStr = "";
			Date userRegistDate = null;
			Date userUpDate = null;
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd");
			// インスタンス生成

			UserInfoState userState = null;
			// The list is created before the argument check and the query, so a table with no
			// users gives an empty list, never null.
			ArrayList<UserInfoState> userStateArray = new ArrayList<UserInfoState>();

			// 引数チェック
			if (conn == null) {
				throw new EmptyException();
			}
			// Rows come back ordered by USER_ID, and the list keeps that order.
			sqlStr = "SELECT * FROM USER_INFO ORDER BY USER_ID";
			stmtUser = conn.prepareStatement(sqlStr);
			rsUser = stmtUser.executeQuery();
			while (rsUser.next()) {
				// A fresh UserInfoState per row is required because the list holds references;
				// reusing one object would leave every entry showing the last row.
				userState = new UserInfoState();
				userState.setUserId(rsUser.getString("USER_ID"));
				userState.setUserPass(rsUser.getString("PASSWORD"));
				userState.setUserFName(rsUser.getString("FIRST_NAME"));
				userState.setUserLName(rsUser.getString("LAST_NAME"));
				userState.setUserMail(rsUser.getString("MAIL_ADDR"));
				userState.setUserSysFlg(rsUser.getInt("SYS_FLG"));
				userState.setUserAuthFlg(rsUser.getInt("AUTH_FLG"));
				userRegistDate = rsUser.getDate("REGIST_DATE");
				if (userRegistDate != null) {
					userState.setUserRegistDate(fmt.format(userRegistDate));
				}
				userUpDate = rsUser.getDate("UP_DATE");
				if (userUpDate != null) {
					userState.setUserUpDate(fmt.format(userUpDate));
				}
				// Listに加える
				userStateArray.add(userState);
			}

			return userStateArray;
		} finally {
			if (rsUser != null) {
				rsUser.close();
			}
			if (stmtUser != null) {
				stmtUser.close();
			}
		}
	}

	/**
	 * リーダー情報取得
	 * 
	 * @param int
	 *            projId プロジェクトID
	 * @return UserInfoState
	 * @throws SQLException
	 *             , EmptyException
	 */
	public UserInfoState getLeaderInfo(Connection conn, int projId)
			throws SQLException, EmptyException {
		// 変数宣言
		PreparedStatement stmtUser = null;
		ResultSet rsUser = null;
		try {
			String sqlStr = "";
			Date userRegistDate = null;
			Date userUpDate = null;
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd");
			// インスタンス生成

			UserInfoState userInfoState = null;

			// 引数チェック
			if (conn == null || projId == 0) {
				throw new EmptyException();
			}
			// The scalar subquery picks the user flagged LEADER_FLG = 1 in this project. With no
			// leader it yields NULL, USER_ID = NULL matches nothing and the method returns null;
			// under SQL rules a subquery that finds more than one leader raises an SQLException.
			sqlStr = "SELECT * FROM USER_INFO "
					+ "WHERE USER_ID = (SELECT USER_ID FROM MEMBER_INFO "
					+ "WHERE PROJECT_ID = " + projId + " AND LEADER_FLG = 1)";
			stmtUser = conn.prepareStatement(sqlStr);
			rsUser = stmtUser.executeQuery();
			if (rsUser.next()) {
				userInfoState = new UserInfoState();
				userInfoState.setUserId(rsUser.getString("USER_ID"));
				userInfoState.setUserPass(rsUser.getString("PASSWORD"));
				userInfoState.setUserFName(rsUser.getString("FIRST_NAME"));
				userInfoState.setUserLName(rsUser.getString("LAST_NAME"));
				userInfoState.setUserMail(rsUser.getString("MAIL_ADDR"));
				userInfoState.setUserSysFlg(rsUser.getInt("SYS_FLG"));
				userInfoState.setUserAuthFlg(rsUser.getInt("AUTH_FLG"));
				userRegistDate = rsUser.getDate("REGIST_DATE");
				if (userRegistDate != null) {
					userInfoState.setUserRegistDate(fmt
							.format(userRegistDate));
				}
				userUpDate = rsUser.getDate("UP_DATE");
				if (userUpDate != null) {
					userInfoState.setUserUpDate(fmt.format(userUpDate));
				}
			}

			return userInfoState;
		} finally {
			if (rsUser != null) {
				rsUser.close();
			}
			if (stmtUser != null) {
				stmtUser.close();
			}
		}
	}

	/**
	 * 参加ユーザ情報取得
	 * 
	 * @param int
	 *            projId プロジェクトID
	 * @return ArrayList<UserInfoState>
	 * @throws SQLException
	 *             , EmptyException
	 */
	public ArrayList<UserInfoState> getInProjUserInfo(Connection conn,
			int projId) throws SQLException, EmptyException {
		// 変数宣言
		PreparedStatement stmtUser = null;
		ResultSet rsUser = null;
		try {
			String sqlStr = "";
			Date userRegistDate = null;
			Date userUpDate = null;
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd");
			// インスタンス生成

			UserInfoState userState = null;
			// Starts empty, so a project with no members gives an empty list.
			ArrayList<UserInfoState> userStateArray = new ArrayList<UserInfoState>();

			// 引数チェック
			if (conn == null || projId == 0) {
				throw new EmptyException();
			}
			// Rows come from USER_INFO filtered by IN, so a user listed twice for the project
			// still appears once, and member rows whose user has no USER_INFO row are dropped.
			sqlStr = "SELECT * FROM USER_INFO WHERE USER_ID IN(SELECT USER_ID FROM MEMBER_INFO WHERE PROJECT_ID = "
					+ projId + ")  ORDER BY USER_ID";
			stmtUser = conn.prepareStatement(sqlStr);
			rsUser = stmtUser.executeQuery();
			while (rsUser.next()) {
				userState = new UserInfoState();
				userState.setUserId(rsUser.getString("USER_ID"));
				userState.setUserPass(rsUser.getString("PASSWORD"));
				userState.setUserFName(rsUser.getString("FIRST_NAME"));
				userState.setUserLName(rsUser.getString("LAST_NAME"));
				userState.setUserMail(rsUser.getString("MAIL_ADDR"));
				userState.setUserSysFlg(rsUser.getInt("SYS_FLG"));
				userState.setUserAuthFlg(rsUser.getInt("AUTH_FLG"));
				userRegistDate = rsUser.getDate("REGIST_DATE");
				if (userRegistDate != null) {
					userState.setUserRegistDate(fmt.format(userRegistDate));
				}
				userUpDate = rsUser.getDate("UP_DATE");
				if (userUpDate != null) {
					userState.setUserUpDate(fmt.format(userUpDate));
				}
				// Listに加える
				userStateArray.add(userState);
			}

			return userStateArray;
		} finally {
			if (rsUser != null) {
				rsUser.close();
			}
			if (stmtUser != null) {
				stmtUser.close();
			}
		}
	}

	/**
	 * 未参加ユーザ情報取得
	 * 
	 * @param int
	 *            projId プロジェクトID
	 * @return ArrayList<UserInfoState>
	 * @throws SQLException
	 *             , EmptyException
	 */
	public ArrayList<UserInfoState> getOutProjUserInfo(Connection conn,
			int projId) throws SQLException, EmptyException {
		// 変数宣言
		PreparedStatement stmtUser = null;
		ResultSet rsUser = null;
		try {
			String sqlStr = "";
			Date userRegistDate = null;
			Date userUpDate = null;
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd");
			// インスタンス生成

			UserInfoState userState = null;
			// Starts empty, so the result is an empty list when every user belongs to the project.
			ArrayList<UserInfoState> userStateArray = new ArrayList<UserInfoState>();

			// 引数チェック
			if (conn == null || projId == 0) {
				throw new EmptyException();
			}
			// The complement of getInProjUserInfo: users with no member row for this project. A
			// project with no members returns every user; if a member row of the project held a
			// NULL USER_ID, SQL's NOT IN rule would make the test unknown for every user and the
			// list would come back empty.
			sqlStr = "SELECT * FROM USER_INFO "
					+ "WHERE USER_ID NOT IN"
					+ "(SELECT USER_ID FROM MEMBER_INFO "
					+ "WHERE PROJECT_ID = " + projId + ")  ORDER BY USER_ID";
			stmtUser = conn.prepareStatement(sqlStr);
			rsUser = stmtUser.executeQuery();
			while (rsUser.next()) {
				userState = new UserInfoState();
				userState.setUserId(rsUser.getString("USER_ID"));
				userState.setUserPass(rsUser.getString("PASSWORD"));
				userState.setUserFName(rsUser.getString("FIRST_NAME"));
				userState.setUserLName(rsUser.getString("LAST_NAME"));
				userState.setUserMail(rsUser.getString("MAIL_ADDR"));
				userState.setUserSysFlg(rsUser.getInt("SYS_FLG"));
				userState.setUserAuthFlg(rsUser.getInt("AUTH_FLG"));
				userRegistDate = rsUser.getDate("REGIST_DATE");
				if (userRegistDate != null) {
					userState.setUserRegistDate(fmt.format(userRegistDate));
				}
				userUpDate = rsUser.getDate("UP_DATE");
				if (userUpDate != null) {
					userState.setUserUpDate(fmt.format(userUpDate));
				}
				// Listに加える
				userStateArray.add(userState);
			}

			return userStateArray;
		} finally {
			if (rsUser != null) {
				rsUser.close();
			}
			if (stmtUser != null) {
				stmtUser.close();
			}
		}
	}

	/**
	 * メンバ情報取得
	 * 
	 * @param int
	 *            projId プロジェクトID
	 * @param String
	 *            userId ユーザID
	 * @return MemberInfoState
	 * @throws SQLException
	 *             , EmptyException
	 */
	public MemberInfoState getMemberInfo(Connection conn, int projId,
			String userId) throws SQLException, EmptyException {
		// 変数宣言
		PreparedStatement stmtMem = null;
		ResultSet rsMem = null;
		try {
			String sqlStr = "";
			Date memRegistDate = null;
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd");
			// インスタンス生成

			MemberInfoState memberInfoState = null;

			// 引数チェック
			if (conn == null || projId == 0 || userId == null
					|| userId.equals("")) {
				// Both keys are required: a project id of 0, a null user id or an empty user id
				// throws.
				throw new EmptyException();
			}

			// The project id is written into the statement text while the user id is bound to the
			// single placeholder, which is why setString targets index 1.
			sqlStr = "SELECT * FROM MEMBER_INFO WHERE PROJECT_ID = " + projId
					+ " AND USER_ID = ?";
			stmtMem = conn.prepareStatement(sqlStr);
			stmtMem.setString(1, userId);
			rsMem = stmtMem.executeQuery();
			// Returns null when the user has no member row in this project; LEADER_FLG is read
			// through getInt, so NULL becomes 0.
			if (rsMem.next()) {
				memberInfoState = new MemberInfoState();
				memberInfoState.setProjId(rsMem.getInt("PROJECT_ID"));
				memberInfoState.setUserId(rsMem.getString("USER_ID"));
				memberInfoState.setLeaderFlg(rsMem.getInt("LEADER_FLG"));
				memRegistDate = rsMem.getDate("REGIST_DATE");
				if (memRegistDate != null) {
					memberInfoState.setMemRegistDate(fmt
							.format(memRegistDate));
				}
			}

			return memberInfoState;
		} finally {
			if (rsMem != null) {
				rsMem.close();
			}
			if (stmtMem != null) {
				stmtMem.close();
			}
		}
	}

	/**
	 * トラブル情報取得
	 * 
	 * @param int
	 *            BugNo バグ番号
	 * @return TroubInfoState
	 * @throws SQLException
	 *             , EmptyException
	 */
	public TroubInfoState getTroubInfo(Connection conn, int bugNo)
			throws SQLException, EmptyException {
		// 変数宣言
		PreparedStatement stmtTroub = null;
		ResultSet rsTroub = null;
		try {
			String sqlStr = "";
			Date bugAccrualDate = null;
			Date bugCorresLimit = null;
			Date bugCorresDate = null;
			Date bugEndDate = null;
			Date bugRegistDate = null;
			Date bugUpDate = null;
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd");
			// インスタンス生成

			TroubInfoState troubInfoState = null;

			// 引数チェック
			if (conn == null || bugNo == 0) {
				// A bug number of 0 counts as missing and is never queried.
				throw new EmptyException();
			}

			// Rows lacking a project, a title, a registration date or an update date are excluded,
			// so such a trouble reads as absent and null is returned.
			sqlStr = "SELECT * FROM TROUBLE_INFO WHERE BUG_NO = " + bugNo
					+ " AND PROJECT_ID IS NOT NULL"
					+ " AND TITLE IS NOT NULL"
					+ " AND REGIST_DATE IS NOT NULL"
					+ " AND UP_DATE IS NOT NULL";
			stmtTroub = conn.prepareStatement(sqlStr);
			rsTroub = stmtTroub.executeQuery();
			if (rsTroub.next()) {
				troubInfoState = new TroubInfoState();
				troubInfoState.setBugNo(rsTroub.getInt("BUG_NO"));
				troubInfoState.setProjId(rsTroub.getInt("PROJECT_ID"));
				troubInfoState.setBugTitle(rsTroub.getString("TITLE"));
				troubInfoState.setBugProcess(rsTroub.getString("PROCESS"));
				troubInfoState.setBugFinder(rsTroub.getString("FINDER"));
				bugAccrualDate = rsTroub.getDate("ACCRUAL_DATE");
				if (bugAccrualDate != null) {
					troubInfoState.setBugAccrualDate(fmt.format(bugAccrualDate));
				}
				troubInfoState
						.setBugEventContents(rsTroub.getString("PHENOMENON"));
				troubInfoState.setBugEventFile(rsTroub.getString("PHENO_FILE"));
				troubInfoState.setBugTrbNotes(rsTroub.getString("TRB_NOTES"));
				troubInfoState.setBugPriority(rsTroub.getString("PRIORITY"));
				// Column and field names differ here: PERIOD fills bugCorresLimit, SET_DAY fills
				// bugCorresDate, USER_ID fills bugCharger and CONTENTS_COST fills bugCorresDay.
				bugCorresLimit = rsTroub.getDate("PERIOD");
				if (bugCorresLimit != null) {
					troubInfoState.setBugCorresLimit(fmt.format(bugCorresLimit));
				}
				troubInfoState.setBugNeedDay(rsTroub.getString("NEED_DAY"));
				// REPRODUCTION and, below, END_CHECK are read through getInt, so NULL becomes 0;
				// the other non-date columns are copied as strings, with NULL staying null.
				troubInfoState.setBugReproductFlg(rsTroub
						.getInt("REPRODUCTION"));
				troubInfoState.setBugCharger(rsTroub.getString("USER_ID"));
				troubInfoState.setBugCorresPlace(rsTroub
						.getString("OCCUR_PLACE"));
				bugCorresDate = rsTroub.getDate("SET_DAY");
				if (bugCorresDate != null) {
					troubInfoState.setBugCorresDate(fmt.format(bugCorresDate));
				}
				troubInfoState.setBugCorresContents(rsTroub
						.getString("CONTENTS"));
				troubInfoState
						.setBugCorresFile(rsTroub.getString("CONTENTS_FILE"));
				troubInfoState.setBugConfirmContents(rsTroub
						.getString("CHECK_METHOD"));
				troubInfoState.setBugConfirmFile(rsTroub.getString("CHECK_FILE"));
				troubInfoState.setBugChkNotes(rsTroub.getString("CHK_NOTES"));
				troubInfoState.setBugClass(rsTroub.getString("CLASS_NO"));
				troubInfoState.setBugCorresDay(rsTroub
						.getString("CONTENTS_COST"));
				troubInfoState.setBugStatus(rsTroub.getString("STATUS"));
				troubInfoState.setBugEndFlg(rsTroub.getInt("END_CHECK"));
				bugEndDate = rsTroub.getDate("END_DATE");
				if (bugEndDate != null) {
					troubInfoState.setBugEndDate(fmt.format(bugEndDate));
				}
				bugRegistDate = rsTroub.getDate("REGIST_DATE");
				if (bugRegistDate != null) {
					troubInfoState.setBugRegistDate(fmt.format(bugRegistDate));
				}
				bugUpDate = rsTroub.getDate("UP_DATE");
				if (bugUpDate != null) {
					troubInfoState.setBugUpDate(fmt.format(bugUpDate));
				}
			}

			return troubInfoState;
		} finally {
			if (rsTroub != null) {
				rsTroub.close();
			}
			if (stmtTroub != null) {
				stmtTroub.close();
			}
		}
	}

	/**
	 * 分類情報取得
	 * 
	 * @return ArrayList<ClassInfoState>
	 * @throws SQLException
	 *             , EmptyException
	 */
	public ArrayList<ClassInfoState> getClassInfo(Connection conn)
			throws SQLException, EmptyException {
		// 変数宣言
		PreparedStatement stmtClass = null;
		ResultSet rsClass = null;

		try {
			String sqlStr = "";
			// インスタンス生成
			ClassInfoState classState = null;
			// Starts empty, so no qualifying rows give an empty list rather than null.
			ArrayList<ClassInfoState> classStateArray = new ArrayList<ClassInfoState>();

			// 引数チェック
			if (conn == null) {
				throw new EmptyException();
			}
			// Only rows with both a number and a name are listed, ordered by CLASS_NO.
			sqlStr = "SELECT * FROM CLASS_INFO WHERE CLASS_NO IS NOT NULL"
					+ " AND CLASS_NAME IS NOT NULL ORDER BY CLASS_NO";
			stmtClass = conn.prepareStatement(sqlStr);
			rsClass = stmtClass.executeQuery();
			while (rsClass.next()) {
				classState = new ClassInfoState();
				classState.setClassNo(rsClass.getString("CLASS_NO"));
				classState.setClassName(rsClass.getString("CLASS_NAME"));
				// Listに加える
				classStateArray.add(classState);
			}

			return classStateArray;
		} finally {
			if (rsClass != null) {
				rsClass.close();
			}
			if (stmtClass != null) {
				stmtClass.close();
			}
		}
	}

	/**
	 * 分類名取得
	 * 
	 * @param String
	 *            classNo 分類番号
	 * @return String
	 * @throws SQLException
	 *             , EmptyException
	 */
	public String getClassName(Connection conn, String classNo)
			throws SQLException, EmptyException {
		// 変数宣言
		PreparedStatement stmtClass = null;
		ResultSet rsClass = null;
		try {
			String sqlStr = "";
			// インスタンス生成
			String className = "";

			// 引数チェック
			if (conn == null) {
				throw new EmptyException();
			}
			// The same non-null filters as getClassInfo apply, so a class listed there is also
			// found here by its number.
			sqlStr = "SELECT CLASS_NAME FROM CLASS_INFO WHERE CLASS_NO IS NOT NULL"
					+ " AND CLASS_NAME IS NOT NULL AND CLASS_NO = ? ORDER BY CLASS_NO";
			stmtClass = conn.prepareStatement(sqlStr);
			stmtClass.setString(1, classNo);
			rsClass = stmtClass.executeQuery();
			if (rsClass.next()) {
				className = rsClass.getString("CLASS_NAME");
			}

			// Stays the empty string, not null, when no class with this number exists.
			return className;
		} finally {
			if (rsClass != null) {
				rsClass.close();
			}
			if (stmtClass != null) {
				stmtClass.close();
			}
		}
	}

	/**
	 * 新規プロジェクトID取得 (この接続で最後に登録したプロジェクトのID)
	 * 
	 * @return int
	 * @throws SQLException
	 *             , EmptyException
	 */
	public int getNewProjId(Connection conn) throws SQLException,
			EmptyException {
		// 変数宣言
		PreparedStatement stmtProj = null;
		ResultSet rsProj = null;
		try {
			String sqlStr = "";
			// Stays 0 when no row comes back.
			int newProjId = 0;

			// 引数チェック
			if (conn == null) {
				throw new EmptyException();
			}
			// The id this connection's last single-row INSERT generated, so another request's
			// project is never taken. With no such insert it is SQL NULL, which getInt turns into 0.
			sqlStr = "SELECT IDENTITY_VAL_LOCAL() AS NEWID FROM SYSIBM.SYSDUMMY1";
			// Must run on the same connection as the INSERT it follows, and before any other
			// single-row insert into a table with an identity column on that connection, or the id
			// from that later insert is returned instead.
			stmtProj = conn.prepareStatement(sqlStr);
			rsProj = stmtProj.executeQuery();

			if (rsProj.next()) {
				newProjId = rsProj.getInt("NEWID");
			}

			return newProjId;
		} finally {
			if (rsProj != null) {
				rsProj.close();
			}
			if (stmtProj != null) {
				stmtProj.close();
			}
		}
	}

	/**
	 * プロジェクト参加件数取得
	 * 
	 * @param int
	 *            projId プロジェクトID
	 * @return int
	 * @throws SQLException
	 *             , EmptyException
	 */
	public int getJoinNum(Connection conn, int projId) throws SQLException,
			EmptyException {
		// 変数宣言
		PreparedStatement stmtMember = null;
		ResultSet rsMember = null;

		try {
			String sqlStr = "";
			// Stays 0 only if no row comes back, which COUNT(*) does not allow, so in practice the
			// value read below is returned.
			int projJoinNum = 0;

			// 引数チェック
			if (conn == null || projId == 0) {
				throw new EmptyException();
			}
			// COUNT(*) always yields exactly one row, so a result of 0 means the project has no
			// member rows.
			sqlStr = "SELECT COUNT(*) AS COUNT_DATA FROM MEMBER_INFO "
					+ "WHERE PROJECT_ID = " + projId;
			stmtMember = conn.prepareStatement(sqlStr);
			rsMember = stmtMember.executeQuery();
			if (rsMember.next()) {
				projJoinNum = rsMember.getInt("COUNT_DATA");
			}

			return projJoinNum;
		} finally {
			if (rsMember != null) {
				rsMember.close();
			}
			if (stmtMember != null) {
				stmtMember.close();
			}
		}
	}

	/**
	 * ユーザ参加プロジェクト数取得
	 * 
	 * @param String
	 *            userId ユーザID
	 * @return int
	 * @throws SQLException
	 *             , EmptyException
	 */
	public int getProjNum(Connection conn, String userId) throws SQLException,
			EmptyException {
		// 変数宣言
		PreparedStatement stmtMember = null;
		ResultSet rsMember = null;

		try {
			String sqlStr = "";
			int projNum = 0;

			// 引数チェック
			if (conn == null || userId == null || userId.equals("")) {
				throw new EmptyException();
			}
			// Counts the user's MEMBER_INFO rows across every project.
			sqlStr = "SELECT COUNT(*) AS COUNT_DATA FROM MEMBER_INFO "
					+ "WHERE USER_ID = ?";
			stmtMember = conn.prepareStatement(sqlStr);
			stmtMember.setString(1, userId);
			rsMember = stmtMember.executeQuery();
			if (rsMember.next()) {
				projNum = rsMember.getInt("COUNT_DATA");
			}

			return projNum;
		} finally {
			if (rsMember != null) {
				rsMember.close();
			}
			if (stmtMember != null) {
				stmtMember.close();
			}
		}
	}

	/**
	 * ユーザリーダー参加プロジェクト数取得
	 * 
	 * @param String
	 *            userId ユーザID
	 * @return int
	 * @throws SQLException
	 *             , EmptyException
	 */
	public int getLeaderNum(Connection conn, String userId)
			throws SQLException, EmptyException {
		// 変数宣言
		PreparedStatement stmtMember = null;
		ResultSet rsMember = null;

		try {
			String sqlStr = "";
			int leaderNum = 0;

			// 引数チェック
			if (conn == null || userId == null || userId.equals("")) {
				throw new EmptyException();
			}
			// The same count limited to rows with LEADER_FLG = 1.
			sqlStr = "SELECT COUNT(*) AS COUNT_DATA FROM MEMBER_INFO "
					+ "WHERE USER_ID = ? AND LEADER_FLG = 1";
			stmtMember = conn.prepareStatement(sqlStr);
			stmtMember.setString(1, userId);
			rsMember = stmtMember.executeQuery();
			if (rsMember.next()) {
				leaderNum = rsMember.getInt("COUNT_DATA");
			}

			return leaderNum;
		} finally {
			if (rsMember != null) {
				rsMember.close();
			}
			if (stmtMember != null) {
				stmtMember.close();
			}
		}
	}

	/**
	 * ユーザ担当・検出トラブル数取得
	 * 
	 * @param String
	 *            userId ユーザID
	 * @return int
	 * @throws SQLException
	 *             , EmptyException
	 */
	public int getChargerFinderNum(Connection conn, String userId)
			throws SQLException, EmptyException {
		// 変数宣言
		PreparedStatement stmtTroub = null;
		ResultSet rsTroub = null;

		try {
			String sqlStr = "";
			int bugNum = 0;

			// 引数チェック
			if (conn == null || userId == null || userId.equals("")) {
				throw new EmptyException();
			}
			// One id is bound to both placeholders; OR counts a trouble once even when the user is
			// both USER_ID and FINDER. Example: USER_ID on 2 rows, FINDER on 3, one row shared,
			// gives 2 + 3 - 1 = 4.
			sqlStr = "SELECT COUNT(*) AS COUNT_DATA FROM TROUBLE_INFO "
					+ "WHERE USER_ID = ? OR FINDER = ?";
			stmtTroub = conn.prepareStatement(sqlStr);
			stmtTroub.setString(1, userId);
			stmtTroub.setString(2, userId);
			rsTroub = stmtTroub.executeQuery();
			if (rsTroub.next()) {
				bugNum = rsTroub.getInt("COUNT_DATA");
			}

			return bugNum;
		} finally {
			if (rsTroub != null) {
				rsTroub.close();
			}
			if (stmtTroub != null) {
				stmtTroub.close();
			}
		}
	}

	/**
	 * プロジェクト名重複判定
	 * 
	 * @param int
	 *            projId
	 * @param String
	 *            projName
	 * @return boolean
	 * @throws SQLException
	 *             , EmptyException
	 */
	public boolean isDupProjName(Connection conn, int projId, String projName)
			throws SQLException, EmptyException {
		// 変数宣言
		PreparedStatement stmtProj = null;
		ResultSet rsProj = null;
		try {
			String sqlStr = "";

			// 引数チェック
			if (conn == null || projId == 0 || projName == null
					|| projName.equals("")) {
				// 0 is rejected as a missing id, so a name not yet tied to a project must be
				// checked with -1.
				throw new EmptyException();
			}
			// -1 compares against every project; any other id excludes that project's own row, so
			// keeping a project's current name is no duplicate. Example: project 5 named X;
			// checking X with id 5 counts 0 and returns false, with id -1 counts 1 and returns
			// true.
			if (projId == -1) {
				sqlStr = "SELECT COUNT(*) AS COUNT_DATA FROM PROJECT_INFO "
						+ "WHERE PROJECT_NAME = ?";
			} else {
				sqlStr = "SELECT COUNT(*) AS COUNT_DATA FROM PROJECT_INFO "
						+ "WHERE PROJECT_NAME = ? AND PROJECT_ID != "
						+ projId;
			}
			stmtProj = conn.prepareStatement(sqlStr);
			stmtProj.setString(1, projName);
			rsProj = stmtProj.executeQuery();
			if (rsProj.next()) {
				// Any positive count is a duplicate; since COUNT(*) always returns a row, false
				// means no other project uses the name.
				if (rsProj.getInt("COUNT_DATA") > 0) {
					return true;
				}
			}

			return false;
		} finally {
			if (rsProj != null) {
				rsProj.close();
			}
			if (stmtProj != null) {
				stmtProj.close();
			}
		}
	}

	/**
	 * ユーザID重複判定
	 * 
	 * @param String
	 *            userId
	 * @param int
	 *            判定フラグ
	 * @return boolean
	 * @throws SQLException
	 *             , EmptyException
	 */
	public boolean isDupUserId(Connection conn, String userId, int actionCode)
			throws SQLException, EmptyException {
		// 変数宣言
		PreparedStatement stmtUser = null;
		ResultSet rsUser = null;
		try {
			String sqlStr = "";
			int userIdNum = 0;

			// 引数チェック
			if (conn == null || userId == null || userId.equals("")) {
				throw new EmptyException();
			}
			sqlStr = "SELECT COUNT(*) AS COUNT_DATA FROM USER_INFO "
					+ "WHERE USER_ID = ?";
			stmtUser = conn.prepareStatement(sqlStr);
			stmtUser.setString(1, userId);
			rsUser = stmtUser.executeQuery();

			if (rsUser.next()) {
				userIdNum = rsUser.getInt("COUNT_DATA");
			}

			// 判定フラグ1で未登録なら重複なし
			if (actionCode == 1 && userIdNum == 0) {
				// With actionCode 1 the id is free only when no row has it.
				return false;
			}

			// 判定フラグ2で1件のみ登録済みなら重複なし
			if (actionCode == 2 && userIdNum == 1) {
				// With actionCode 2 exactly one existing row is accepted as no duplicate.
				return false;
			}

			// Every other case counts as a duplicate. Example: code 1 with count 1 returns true,
			// code 2 with count 0 returns true, and any code other than 1 or 2 returns true
			// whatever the count.
			return true;
		} finally {
			if (rsUser != null) {
				rsUser.close();
			}
			if (stmtUser != null) {
				stmtUser.close();
			}
		}
	}

	/**
	 * プロジェクトの存在確認
	 * 
	 * @param int
	 *            projId
	 * @return boolean
	 * @throws SQLException
	 *             , EmptyException
	 */
	public boolean isExistProj(Connection conn, int projId)
			throws SQLException, EmptyException {
		// 変数宣言
		PreparedStatement stmtProj = null;
		ResultSet rsProj = null;
		try {
			String sqlStr = "";

			if (conn == null || projId == 0) {
				throw new EmptyException();
			}
			// Counts rather than fetching, so the result is true for one or more rows with this id
			// and false for none; the same pattern serves users and troubles below.
			sqlStr = "SELECT COUNT(*) AS COUNT_DATA FROM PROJECT_INFO "
					+ "WHERE PROJECT_ID = " + projId;
			stmtProj = conn.prepareStatement(sqlStr);
			rsProj = stmtProj.executeQuery();
			if (rsProj.next()) {
				if (rsProj.getInt("COUNT_DATA") > 0) {
					return true;
				}
			}

			return false;
		} finally {
			if (rsProj != null) {
				rsProj.close();
			}
			if (stmtProj != null) {
				stmtProj.close();
			}
		}
	}

	/**
	 * ユーザーの存在確認
	 * 
	 * @param String
	 *            userId
	 * @return boolean
	 * @throws SQLException
	 *             , EmptyException
	 */
	public boolean isExistUser(Connection conn, String userId)
			throws SQLException, EmptyException {
		// 変数宣言
		PreparedStatement stmtUser = null;
		ResultSet rsUser = null;
		try {
			String sqlStr = "";

			if (conn == null || userId == null || userId.equals("")) {
				throw new EmptyException();
			}
			// Checks only that a USER_INFO row with this id exists; no other column is looked at.
			sqlStr = "SELECT COUNT(*) AS COUNT_DATA FROM USER_INFO "
					+ "WHERE USER_ID = ?";
			stmtUser = conn.prepareStatement(sqlStr);
			stmtUser.setString(1, userId);
			rsUser = stmtUser.executeQuery();

			if (rsUser.next()) {
				if (rsUser.getInt("COUNT_DATA") > 0) {
					return true;
				}
			}

			return false;
		} finally {
			if (rsUser != null) {
				rsUser.close();
			}
			if (stmtUser != null) {
				stmtUser.close();
			}
		}
	}

	/**
	 * トラブルの存在確認
	 * 
	 * @param int
	 *            bugNo
	 * @return boolean
	 * @throws SQLException
	 *             , EmptyException
	 */
	public boolean isExistTroub(Connection conn, int bugNo)
			throws SQLException, EmptyException {
		// 変数宣言
		PreparedStatement stmtTroub = null;
		ResultSet rsTroub = null;
		try {
			String sqlStr = "";

			if (conn == null || bugNo == 0) {
				throw new EmptyException();
			}
			// Unlike getTroubInfo, no NOT NULL filters apply here, so a row getTroubInfo treats as
			// absent still counts as existing.
			sqlStr = "SELECT COUNT(*) AS COUNT_DATA FROM TROUBLE_INFO "
					+ "WHERE BUG_NO = " + bugNo;
			stmtTroub = conn.prepareStatement(sqlStr);
			rsTroub = stmtTroub.executeQuery();
			if (rsTroub.next()) {
				if (rsTroub.getInt("COUNT_DATA") > 0) {
					return true;
				}
			}

			return false;
		} finally {
			if (rsTroub != null) {
				rsTroub.close();
			}
			if (stmtTroub != null) {
				stmtTroub.close();
			}
		}
	}

	/**
	 * 最後のシステム管理者の検証
	 * 
	 * @param String
	 *            userId
	 * @return boolean
	 * @throws SQLException
	 *             , EmptyException
	 */
	public boolean isLastSysAdmin(Connection conn, String userId)
			throws SQLException, EmptyException {
		// 変数宣言
		PreparedStatement stmtUser = null;
		ResultSet rsUser = null;
		try {
			String sqlStr = "";

			if (conn == null || userId == null || userId.equals("")) {
				throw new EmptyException();
			}
			// The outer count is 1 only when this user has SYS_FLG = 1 and the whole table holds
			// exactly one such user; otherwise the subquery condition is false and the count is 0.
			sqlStr = "SELECT COUNT(*) AS COUNT_DATA FROM USER_INFO "
					+ "WHERE USER_ID = ? AND SYS_FLG = 1 "
					+ "AND (SELECT COUNT(*) FROM USER_INFO WHERE SYS_FLG = 1) = 1";
			stmtUser = conn.prepareStatement(sqlStr);
			stmtUser.setString(1, userId);
			rsUser = stmtUser.executeQuery();

			// 結果が取得できない場合も最後の管理者とみなす
			if (!rsUser.next() || rsUser.getInt("COUNT_DATA") == 1) {
				// Example: with A as the only admin, checking A gives 1 and true; with admins A
				// and B, checking A gives 0 and false; a user without SYS_FLG = 1 gives 0 and
				// false.
				return true;
			}

			return false;
		} finally {
			if (rsUser != null) {
				rsUser.close();
			}
			if (stmtUser != null) {
				stmtUser.close();
			}
		}
	}

}
