/*
 * Builds the data for a project's bug summary screen from the trouble_info, class_info and
 * user_info tables. Both entry methods, getViewSummaryState and logic, open a connection through
 * Util into the conn field, then check the page flag, project existence and the user's rights
 * before filling the four sections of one ViewSummaryState: totals, a day-by-day transition,
 * per-classification counts, and caution and assigned-bug lists. Every query helper reads the
 * shared conn field, so they work only while an entry method holds it open, and each entry method
 * closes it in finally. getViewSummaryState returns the state with uncapped bug lists, while logic
 * caps both lists at five rows and stores the state and keys on the request. Within the transition
 * section, the daily counts must be filled before their running totals, because the totals read
 * the daily lists.
 */
package com.elredor.viewSummary;

import com.elredor.except.AccessException;
import com.elredor.except.DelException;
import com.elredor.except.EmptyException;
import com.elredor.utility.MemberInfoState;
import com.elredor.utility.UserInfoState;
import com.elredor.utility.Util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;

/**
 * 概況表示Logicクラス
 *
 */
public class ViewSummaryLogic {
	//Formクラス
	private ViewSummaryForm viewSummaryForm;
	// 共通部品
	private HttpSession session;
    /**
     * Set by each entry method before its try block, and closed and nulled in its finally; every
     * private query helper calls prepareStatement on it, so a helper reached while it is null
     * throws NullPointerException.
     */
    private Connection conn;
	/**
	 * A new Util is created on each entry call and supplies the connection, the project existence
	 * check and the membership lookup.
	 */
	private Util utl;

	/**
	 * 概況表示の要素を取得するメソッド
	 * @param form アクションフォーム
	 * @param req HTTPリクエスト
	 * @return 概況表示の要素
	 */
	public ViewSummaryState getViewSummaryState(ActionForm form,
												HttpServletRequest req)
								throws SQLException, ClassNotFoundException,
									EmptyException, AccessException, DelException {

		// The cast throws ClassCastException if the Struts form is not a ViewSummaryForm, before
		// any connection is opened.
		this.viewSummaryForm = (ViewSummaryForm)form;
		this.session = req.getSession();

		this.utl = new Util();
		// Opened before the try block, so if dbConnect throws, the finally block does not run and
		// there is nothing to close.
		this.conn = utl.dbConnect();

		try {

			// 戻り値の初期化
			ViewSummaryState viewSummaryState = new ViewSummaryState();

			//前画面から遷移したかをチェック
			int pageEffectFlg = viewSummaryForm.getPageEffectFlg();
			// Only a flag value of exactly 1 passes. The request attribute is set to 1 on both
			// branches, so the request always carries it after this check, whether or not
			// AccessException is thrown.
			if(pageEffectFlg != 1){
				//不正アクセス
				req.setAttribute("pageEffectFlg", 1);
				throw new AccessException();
			} else {
				req.setAttribute("pageEffectFlg", 1);
			}
			// プロジェクトID取得
			int projId = viewSummaryForm.getProjId();
			//プロジェクトが存在するかをチェック
			boolean existFlg = utl.isExistProj(conn, projId);
			// Checked before any summary query runs, so a missing project produces DelException
			// and no partial state.
			if(!existFlg) {
				//削除済み
				throw new DelException();
			}

			// プロジェクト名を取得しセットする
			String projectName = viewSummaryForm.getProjName();
			// The name is taken from the form as submitted, not read from the database.
			viewSummaryState.setProjectName(projectName);

			//ユーザ権限を取得
			UserInfoState loginState = (UserInfoState)session.getAttribute("loginStateBean");
			// session.getAttribute returns null when no loginStateBean is stored, and getUserId
			// then throws NullPointerException.
			String userId = loginState.getUserId();
			MemberInfoState memberInfo = utl.getMemberInfo(conn, projId, userId);

			// Access needs either an auth flag of 1 or a membership row for this project. For
			// example, flag 0 with a member row passes, while flag 0 and a null memberInfo throws
			// AccessException.
			if(loginState.getUserAuthFlg() != 1 && memberInfo == null) {
				//不正アクセス
				req.setAttribute("pageEffectFlg", 1);
				throw new AccessException();
			}

			// 総合情報、概況（1/4)をセットする
			createSynthesis(projId, viewSummaryState.getSynthesis());

			// 各日毎の機能情報、概況（2/4)をセットする
			createTransitionWeek(projId, viewSummaryState.getTransitionWeek());

			// 各機能毎の情報、概況（3/4)をセットする
			createEachClassificationBug(projId,
					viewSummaryState.getEachClassificationBug());

			// 注意喚起のバグ情報、概況（4-1/4)をセットする
			createCautionAll(projId,
										viewSummaryState.getCaution());

			// 担当BUGの情報、概況（4-2/4)をセットする
			createChargeBugAll(projId, userId,
									viewSummaryState.getChargeBug());

			// This path fills the caution and assigned lists through the *All helpers, so the
			// returned lists hold every matching row, with no five-row cap.
			return viewSummaryState;

		} finally {
			// Closing in finally releases the connection when a check or query throws. Nulling the
			// field prevents a later helper call from reusing a closed connection.
			if (conn != null && !conn.isClosed()) {
				conn.close();
				conn = null;
			}
		}
	}

	/**
	 * 全体の概況表示の要素を取得し、リクエストにセットするメソッド
	 * @param form アクションフォーム
	 * @param req HTTPリクエスト
	 */
	public void logic(ActionForm form, HttpServletRequest req) throws DelException,
										SQLException, ClassNotFoundException,
										EmptyException, AccessException {

		this.viewSummaryForm = (ViewSummaryForm)form;
		this.session = req.getSession();

		this.utl = new Util();
		// Each call opens its own connection into the shared field, so one instance must not run
		// two entry calls at once.
		this.conn = utl.dbConnect();

		try {

			// 概況表示の要素の初期化
			ViewSummaryState viewSummaryState = new ViewSummaryState();

			//前画面から遷移したかをチェック
			int pageEffectFlg = viewSummaryForm.getPageEffectFlg();
			// These are the same page flag, project and rights checks as in getViewSummaryState,
			// in the same order, with the same exceptions.
			if(pageEffectFlg != 1){
				//不正アクセス
				req.setAttribute("pageEffectFlg", 1);
				throw new AccessException();
			} else {
				req.setAttribute("pageEffectFlg", 1);
			}
			// プロジェクトID取得
			int projId = viewSummaryForm.getProjId();
			//プロジェクトが存在するかをチェック
			boolean existFlg = utl.isExistProj(conn, projId);
			if(!existFlg) {
				//削除済み
				throw new DelException();
			}

			// プロジェクト名を取得しセットする
			String projectName = viewSummaryForm.getProjName();
			viewSummaryState.setProjectName(projectName);

			//ユーザ権限を取得
			UserInfoState loginState = (UserInfoState)session.getAttribute("loginStateBean");
			String userId = loginState.getUserId();
			MemberInfoState memberInfo = utl.getMemberInfo(conn, projId, userId);

			if(loginState.getUserAuthFlg() != 1 && memberInfo == null) {
				//不正アクセス
				req.setAttribute("pageEffectFlg", 1);
				throw new AccessException();
			}

			// 総合情報、概況（1/4)をセットする
			createSynthesis(projId, viewSummaryState.getSynthesis());

			// 各日毎の機能情報、概況（2/4)をセットする
			createTransitionWeek(projId, viewSummaryState.getTransitionWeek());

			// 各機能毎の情報、概況（3/4)をセットする
			createEachClassificationBug(projId,
					viewSummaryState.getEachClassificationBug());

			// 注意喚起のバグ情報、概況（4-1/4)をセットする
			createCaution(projId,
										viewSummaryState.getCaution());

			// 担当BUGの情報、概況（4-2/4)をセットする
			createChargeBug(projId, userId,
									viewSummaryState.getChargeBug());


			// The attributes are set only after every section is built, so any exception leaves
			// all four keys unset on the request.
			req.setAttribute("projId", projId);
			req.setAttribute("projName", viewSummaryState.getProjectName());
			req.setAttribute("userId", userId);
			// The whole state, including the five-row-capped caution and assigned lists, is
			// exposed under this key.
			req.setAttribute("viewSummaryStateBean", viewSummaryState);


		} finally {
			if (conn != null && !conn.isClosed()) {
				conn.close();
				conn = null;
			}
		}
	}

	/**
	 * 総合情報、概況をセットするメソッド
	 * @param projId プロジェクトID
	 * @param synthesis 総合情報、概況構造体
	 */
	public void createSynthesis(int projId, Synthesis synthesis)
			throws SQLException {
		// BUGの合計数をセットする
		createTotalBug(projId, synthesis);
		// With a total of 0, the status counts and the rate keep whatever values Synthesis starts
		// with, and createCopeRate never divides by zero.
		if(synthesis.getTotalBug() != 0) {
			// BUG完了数をセットする
			createCoped(projId, synthesis);

			// BUG修正中数をセットする
			createRevision(projId, synthesis);

			// BUG未対応数をセットする
			createUnCope(projId, synthesis);

			// BUG完了率をセットする
			createCopeRate(synthesis.getTotalBug(), synthesis.getCoped(), synthesis);
		}
	}

	/**
	 * 各日毎の情報、概況をセットするメソッド
	 * @param projId プロジェクトID
	 * @param transitionWeek 各日毎の情報、概況構造体
	 */
	public void createTransitionWeek(int projId, TransitionWeek transitionWeek)
			throws SQLException {
		// BUGの日発見数をセットする
		createBugTotalDay(projId, transitionWeek);
		// BUG発見数総合をセットする
		createBugTotal(projId, transitionWeek);
		// BUG修正の日毎のデータをセットする
		createRevision(projId, transitionWeek);

		// BUG修正数合計をセットする
		createRevisionTotal(projId, transitionWeek);
	}

	/**
	 * 各機能と総合の情報、概況をセットするメソッド
	 * @param projId プロジェクトID
	 * @param viewSummaryState 概況表示の要素
	 */
	public void createEachClassificationBugB(int projId, ViewSummaryState viewSummaryState)
			throws SQLException {
		//各機能情報、概況をセットする
		createEachClassificationBug(projId, viewSummaryState.getEachClassificationBug());
	}

	/**
	 * 各機能情報、概況をセットするメソッド
	 * @param projId プロジェクトID
	 * @param eachClassificationBug 各機能の情報、概況構造体
	 */
	private void createEachClassificationBug(int projId, EachClassificationBug eachClassificationBug)
			throws SQLException {
		// ステートメントの初期化
		PreparedStatement pstmt = null;
		// 結果セットの初期化
		ResultSet rs = null;

		// Counts are written into Classification entries that the caller's list already holds.
		// This method only updates them and never adds entries.
		try {
			// 結果を格納
			ArrayList<Classification> classificationList = eachClassificationBug.getClassification();

			//SQL文を定義
			String sqlStr = "SELECT A.class_no bugNo, A.class_name className, B.bbug unCope, C.cbug coped, D.dbug total FROM class_info A LEFT OUTER join ( SELECT class_no, COUNT(bug_no) bbug FROM trouble_info WHERE project_id = ? AND status = '6' GROUP BY class_no ) B ON (A.class_no = B.class_no) LEFT OUTER join ( SELECT class_no, COUNT(bug_no) cbug FROM trouble_info WHERE project_id = ? AND status = '1' GROUP BY class_no ) C ON (A.class_no = C.class_no) LEFT OUTER join ( SELECT class_no, COUNT(bug_no) dbug FROM trouble_info WHERE project_id = ? GROUP BY class_no ) D ON (A.class_no = D.class_no) ORDER BY class_no";



			// ステートメントを実行
			pstmt = conn.prepareStatement(sqlStr);
			// The same project ID is bound three times, once per subquery: B counts status '6', C
			// counts status '1', and D counts every status. Because of the LEFT OUTER JOINs, a
			// class with no bugs yields SQL NULL counts, which getInt returns as 0.
			pstmt.setInt(1, projId);
			pstmt.setInt(2, projId);
			pstmt.setInt(3, projId);
			// The rows come one per class_info entry in class_no order, each paired with its three
			// counts.
			rs = pstmt.executeQuery();

			// 結果を格納
			while (rs.next()) {
				//機能名を取得
				String className = rs.getString("className");

				// Each row is matched to list entries by class name. Rows whose name is in no
				// entry are ignored, and entries with no matching row keep their previous values.
				for(Classification classes : classificationList) {
					// The name comparison does not depend on i, so every pass produces the same
					// outcome: a match sets the four values and breaks, and a non-match repeats
					// without effect.
					for(int i=0; i < 3; i++) {
						String listClassName = classes.getBugClassName();
						// A null class_name from the database makes className null, and equals
						// then throws NullPointerException.
						if(className.equals(listClassName)) {
							//機能番号
							classes.setBugClass(rs.getInt("bugNo"));
							//未対応数
							classes.setUnCope(rs.getInt("unCope"));
							//完了数
							classes.setCoped(rs.getInt("coped"));
							//総合
							classes.setTotal(rs.getInt("total"));
							// The break leaves only the inner loop, so a later entry with the same
							// name also receives this row's values.
							break;
						}
					}
				}
			}
		} finally {
			// The result set is closed before its statement, and both are closed even when a query
			// or getter throws.
			if (rs != null) {
				rs.close();
			}
			if (pstmt != null) {
				pstmt.close();
			}
		}
	}

	/**
	 * 注意喚起のバグ情報、概況をセットするメソッド（最大5件）
	 * @param projId プロジェクトID
	 * @param cautionList 注意喚起のバグ情報、概況のArrayList
	 */
	private void createCaution(int projId, ArrayList<Caution> cautionList)
			throws SQLException {
		// Same query and mapping as createCautionAll, but limited to the first five rows.
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			// SQLの定義
			String sqlStr = "SELECT A.first_name firstName, A.last_name lastName, "
					+ "B.finder, B.bug_no bug_no, B.title title, "
					+ "B.priority priority, B.accrual_date accrual_date, "
					+ "B.period period "
					+ "FROM user_info A RIGHT OUTER JOIN "
					+ "( SELECT bug_no, title, priority, finder, accrual_date, period "
					+ "FROM trouble_info B WHERE project_id = ? AND status NOT IN ('1','5') ) B "
					+ "ON A.user_id = B.finder "
					+ "ORDER BY period, bug_no";

			// ステートメントを実行
			pstmt = conn.prepareStatement(sqlStr);
			// The subquery keeps this project's bugs whose status is neither '1' nor '5'. The
			// RIGHT OUTER JOIN keeps bugs whose finder has no user_info row, with null names.
			pstmt.setInt(1, projId);
			rs = pstmt.executeQuery();

			// rs.next() is tested before i != 5. The loop therefore adds at most five bugs, the
			// earliest by period and then bug_no, and stops after a sixth rs.next() call when one
			// is made.
			for(int i = 0; rs.next() && i != 5; i++){
				Caution ca = new Caution();

				//連番を取得
				String bug_no = rs.getString("bug_no");
				ca.setBugNo(bug_no);

				//タイトルを取得
				String title = rs.getString("title");
				ca.setTitle(title);

				//重要度を取得
				String priority = rs.getString("priority");
				int priorityNum = 0;
				// An empty priority stays 0. A null priority is not equal to "", so parseInt
				// receives null and throws NumberFormatException, as it also does for any
				// non-numeric text.
				if(!"".equals(priority)) {
					priorityNum = Integer.parseInt(priority);
				}
				String resultPriority = "";
				// Priority 1, 2 or 3 maps to 高, 中 or 低. Any other number, including the 0 used for
				// an empty string, leaves an empty label.
				switch(priorityNum) {
				case 1:
					resultPriority = "高";
					break;
				case 2:
					resultPriority = "中";
					break;
				case 3:
					resultPriority = "低";
					break;
				}
				ca.setPriority(resultPriority);

				//発見者を取得
				String finder = rs.getString("finder");
				String firstName = rs.getString("firstName");
				String lastName = rs.getString("lastName");

				String fullName = "";
				// The names are joined with no separator. When the finder has no user_info row,
				// both names are null, and the concatenation yields "nullnull".
				if(!"".equals(finder)){
					fullName = firstName + lastName;
				}
				ca.setFinder(fullName);

				//発生日を取得
				Date accrual_date = rs.getDate("accrual_date");
				ca.setAccrualDate(accrual_date);
				//修正期限を取得
				Date period = rs.getDate("period");
				ca.setPeriod(period);

				// Rows are appended to the caller's list, so entries it already holds are kept
				// ahead of them.
				cautionList.add(ca);
			}


		} finally {
			if(rs != null){
				rs.close();
			}
			if(pstmt != null){
				pstmt.close();
			}
		}
	}

	/**
	 * 担当BUGの情報、概況をセットするメソッド（最大5件）
	 *
	 * @param projId プロジェクトID
	 * @param userId ユーザID
	 * @param chargeBugList 担当BUGの情報、概況のリスト
	 */
	private void createChargeBug(int projId, String userId, ArrayList<ChargeBug> chargeBugList)
		throws SQLException {
		// ステートメントの初期化
		PreparedStatement pstmt = null;
		// 結果セットの初期化
		ResultSet rs = null;

		try {
			// SQL文を定義
			String sqlStr = "SELECT A.first_name firstName, A.last_name lastName, "
					+ "B.finder, B.bug_no bug_no, B.title title, "
					+ "B.priority priority, B.accrual_date accrual_date, "
					+ "B.period period, B.set_day set_day, B.status status "
					+ "FROM user_info A RIGHT OUTER JOIN "
					+ "( SELECT bug_no, title, priority, finder, accrual_date, period, "
					+ "set_day, status FROM trouble_info WHERE project_id = ? AND user_id = ? AND status NOT IN ('1','5') ) B "
					+ "ON A.user_id = B.finder "
					+ "ORDER BY period, bug_no";

			// ステートメントを実行
			pstmt = conn.prepareStatement(sqlStr);
			// The second parameter restricts the rows to bugs whose user_id column equals the
			// logged-in user, with the same status exclusion and ordering as the caution query.
			pstmt.setInt(1, projId);
			pstmt.setString(2, userId);
			rs = pstmt.executeQuery();

			// Same five-row cap as createCaution: rs.next() is evaluated first, and the loop ends
			// when i reaches 5.
			for(int i = 0; rs.next() && i != 5; i++){
				ChargeBug cb = new ChargeBug();

				//連番を取得
				String bug_no = rs.getString("bug_no");
				cb.setBugNo(bug_no);

				//タイトルを取得
				String title = rs.getString("title");
				cb.setTitle(title);

				//重要度を取得
				String priority = rs.getString("priority");
				int priorityNum = 0;
				if(!"".equals(priority)) {
					priorityNum = Integer.parseInt(priority);
				}
				String resultPriority = "";
				switch(priorityNum) {
				case 1:
					resultPriority = "高";
					break;
				case 2:
					resultPriority = "中";
					break;
				case 3:
					resultPriority = "低";
					break;
				}
				cb.setPriority(resultPriority);

				//発見者を取得
				String finder = rs.getString("finder");
				String firstName = rs.getString("firstName");
				String lastName = rs.getString("lastName");

				String fullName = "";
				if(!"".equals(finder)){
					fullName = firstName + lastName;
				}
				cb.setFinder(fullName);

				//発生日を取得
				Date accrual_date = rs.getDate("accrual_date");
				cb.setAccrualDate(accrual_date);
				//修正期限を取得
				Date period = rs.getDate("period");
				cb.setPeriod(period);
				//作成日を取得
				Date setDay = rs.getDate("set_day");
				cb.setSetDay(setDay);
				//状態を取得
				String statusName = null;
				// A null status is not equal to "", so parseInt throws for it, as it does for
				// non-numeric text.
				String statusStr = rs.getString("status");

				int status = 0;
				if(!"".equals(statusStr)) {
					status = Integer.parseInt(statusStr);
				}
				// Only 2, 3, 4 and 6 get labels. Statuses 1 and 5 are excluded by the query, and
				// any other value leaves statusName null.
				switch(status) {
				case 2:
					statusName = "修正済";
					break;
				case 3:
					statusName = "作業中";
					break;
				case 4:
					statusName = "未着手";
					break;
				case 6:
					statusName = "未対応";
					break;
				}
				cb.setEndCheck(statusName);

				// Appended to the caller's list in the query's period, bug_no order.
				chargeBugList.add(cb);
			}


		} finally {
			if(rs != null){
				rs.close();
			}
			if(pstmt != null){
				pstmt.close();
			}
		}
	}

	/**
	 * 日毎のバグ発見数をセットする
	 *
	 * @param projId プロジェクトID
	 * @param transitionWeek 各日毎の情報、概況構造体
	 */
	private void createBugTotalDay(int projId, TransitionWeek transitionWeek)
		throws SQLException {
		// ステートメントの初期化
		PreparedStatement pstmt = null;
		// 結果セットの初期化
		ResultSet rs = null;

		try {
			//日付のリストを取得
			ArrayList<Date> date = transitionWeek.getDate();
			//日毎のバグ発見数のリストを取得
			ArrayList<Integer> bugTotalDayList = transitionWeek.getBugTotalDay();

			// SQL文を定義
			String sqlStr = "SELECT COUNT(bug_no) DayCountBug, accrual_date "
					+ "FROM trouble_info WHERE project_id = ? "
					+ "AND accrual_date BETWEEN ? AND CURRENT_DATE "
					+ "GROUP BY accrual_date ORDER BY accrual_date";

			// ステートメントを実行
			pstmt = conn.prepareStatement(sqlStr);
			// The lower bound is bound below, and CURRENT_DATE is the database's own date, so the
			// range covers eight calendar days: today minus 7 through today.
			pstmt.setInt(1, projId);
			//１週間前の日にちを取得
			Calendar cal = Calendar.getInstance();

			// Calendar.getInstance uses the JVM's default time zone. Midnight of that day becomes
			// the lower bound, so bugs from earlier in that day are still counted.
			cal.add(Calendar.DAY_OF_MONTH, -7); // 7日引く
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);

			long timeInMillis = cal.getTimeInMillis();

			java.sql.Date sqlDate = new java.sql.Date(timeInMillis);
			pstmt.setDate(2, sqlDate);

			rs = pstmt.executeQuery();

			// 結果を格納
			while (rs.next()) {
				//発生日を取得
				Date accrualDate = rs.getDate("accrual_date");
				// Each grouped day's count goes into the slot whose date-list entry equals the
				// accrual date. Days with no list entry are dropped, and slots with no row keep
				// their prior values.
				for (int i = 0; i < date.size(); i++) {
					Date dateEntry = date.get(i); // リストの要素を取得
					// equals compares millisecond values, so an entry matches only when it holds
					// the same instant the driver returns for that date. A null accrual_date
					// throws NullPointerException here.
					if (accrualDate.equals(dateEntry)) { // 日付が一致するか確認
						// 日付が一致する場合の処理
						bugTotalDayList.set(i, rs.getInt("DayCountBug"));
						// set(index, element)を使用してリストの要素を更新
						break;
					}
				}
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (pstmt != null) {
				pstmt.close();
			}
		}
	}

	/**
	 * BUGの合計数をセットする
	 *
	 * @param projId プロジェクトID
	 * @param transitionWeek 各日毎の情報、概況構造体
	 */
	private void createBugTotal(int projId, TransitionWeek transitionWeek)
		throws SQLException {
		// ステートメントの初期化
		PreparedStatement pstmt = null;
		// 結果セットの初期化
		ResultSet rs = null;

		try {
			//BUG発見数総合のリストを取得
			ArrayList<Integer> bugTotal = transitionWeek.getBugTotal();

			// SQL文を定義
			String sqlStr = "SELECT COUNT(bug_no) bugTotal "
							+ "FROM trouble_info "
							+ "WHERE project_id = ? "
							+ "AND accrual_date BETWEEN "
							+ "( SELECT MIN(accrual_date) "
							+ "FROM trouble_info ) AND ?";

			// ステートメントを実行
			pstmt = conn.prepareStatement(sqlStr);
			// The upper bound is six days ago. The lower bound subquery takes the earliest
			// accrual_date over all of trouble_info, with no project filter.
			pstmt.setInt(1, projId);
			//6日前の日にちを取得
			Calendar cal = Calendar.getInstance();

			// Midnight six days ago is the last day counted in the base total, which the loop then
			// extends with the later daily counts.
			cal.add(Calendar.DAY_OF_MONTH, -6); // 6日引く
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);

			long timeInMillis = cal.getTimeInMillis();

			java.sql.Date sqlDate = new java.sql.Date(timeInMillis);
			pstmt.setDate(2, sqlDate);

			rs = pstmt.executeQuery();

			// The index lives outside the while loop, but COUNT returns exactly one row, so the
			// for loop runs once.
			int i = 0; // bugTotalのインデックスを追跡する変数

			// 結果を格納
			while (rs.next()) {
			    // The base count, taken before the daily counts are added.
			    int data = rs.getInt("bugTotal");

			    // bugTotalDayListの各要素を取得し、bugTotalに順番に格納
			    for (Integer dayCount : transitionWeek.getBugTotalDay()) {
			        // Slot 0 gets the base alone, and the day count at index 0 is never added. For
			        // example, base 10 with day counts [2,1,0,3] gives [10,11,11,14].
			        if (i == 0) {
			            // 最初の要素を設定
			            bugTotal.set(i, data);
			        } else {
			            data += dayCount; // 前日のデータと足し合わせる
			            bugTotal.set(i, data);
			        }
			        i++; // インデックスをインクリメント
			    }
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (pstmt != null) {
				pstmt.close();
			}
		}
	}

	/**
	 * 日毎の修正数をセットする
	 *
	 * @param projId プロジェクトID
	 * @param transitionWeek 各日毎の情報、概況構造体
	 */
	private void createRevision(int projId, TransitionWeek transitionWeek)
		throws SQLException {
		// ステートメントの初期化
		PreparedStatement pstmt = null;
		// 結果セットの初期化
		ResultSet rs = null;

		try {
			//日付のリストを取得
			ArrayList<Date> date = transitionWeek.getDate();
			//日毎の修正数のリストを取得
			ArrayList<Integer> revision = transitionWeek.getRevision();

			// SQL文を定義
			String sqlStr = "SELECT COUNT(bug_no) DayCountRevision, end_date "
					+ "FROM trouble_info WHERE project_id = ? "
					+ "AND end_date BETWEEN ? AND CURRENT_DATE "
					+ "GROUP BY end_date ORDER BY end_date";

			// ステートメントを実行
			pstmt = conn.prepareStatement(sqlStr);
			// Same window as createBugTotalDay, applied to end_date: bugs whose end date falls
			// from today minus 7 through the database's current date.
			pstmt.setInt(1, projId);
			//１週間前の日にちを取得
			Calendar cal = Calendar.getInstance();

			// Midnight seven days ago in the default time zone, matching the lower bound used for
			// the daily found counts.
			cal.add(Calendar.DAY_OF_MONTH, -7); // 7日引く
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);

			long timeInMillis = cal.getTimeInMillis();

			java.sql.Date sqlDate = new java.sql.Date(timeInMillis);
			pstmt.setDate(2, sqlDate);

			rs = pstmt.executeQuery();

			// 結果を格納
			while (rs.next()) {
				//完了日を取得
				Date endDate = rs.getDate("end_date");
				// Counts land only in slots whose date entry equals a row's end_date. Unmatched
				// slots keep their prior values.
				for (int i = 0; i < date.size(); i++) {
					Date dateEntry = date.get(i); // リストの要素を取得
					// A bug with a null end_date is outside any BETWEEN range and never reaches
					// here, but a driver-returned date must equal the list entry to the
					// millisecond.
					if (endDate.equals(dateEntry)) { // 日付が一致するか確認
						// 日付が一致する場合の処理
						revision.set(i, rs.getInt("DayCountRevision"));
						// set(index, element)を使用してリストの要素を更新
						break;
					}
				}
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (pstmt != null) {
				pstmt.close();
			}
		}
	}

	/**
	 * 日毎の修正数の合計をセットする
	 *
	 * @param projId プロジェクトID
	 * @param transitionWeek 各日毎の情報、概況構造体
	 */
	private void createRevisionTotal(int projId, TransitionWeek transitionWeek)
		throws SQLException {
		// ステートメントの初期化
		PreparedStatement pstmt = null;
		// 結果セットの初期化
		ResultSet rs = null;

		try {
			//修正数合計のリストを取得
			ArrayList<Integer> revisionTotal = transitionWeek.getRevisionTotal();

			// SQL文を定義
			String sqlStr = "SELECT COUNT(bug_no) revisionTotal "
							+ "FROM trouble_info "
							+ "WHERE project_id = ? "
							+ "AND end_date BETWEEN "
							+ "( SELECT MIN(end_date) "
							+ "FROM trouble_info ) AND ?";

			// ステートメントを実行
			pstmt = conn.prepareStatement(sqlStr);
			// As in createBugTotal, the lower bound is the earliest end_date over the whole table,
			// and the upper bound is bound below.
			pstmt.setInt(1, projId);
			//6日前の日にちを取得
			Calendar cal = Calendar.getInstance();

			// Bugs finished through six days ago form the base, and later days are added from the
			// revision list.
			cal.add(Calendar.DAY_OF_MONTH, -6); // 6日引く
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);

			long timeInMillis = cal.getTimeInMillis();

			java.sql.Date sqlDate = new java.sql.Date(timeInMillis);
			pstmt.setDate(2, sqlDate);

			rs = pstmt.executeQuery();

			// COUNT yields a single row, so this index advances only through the one pass over the
			// revision list.
			int i = 0; // revisionTotalのインデックスを追跡する変数

			// 結果を格納
			while (rs.next()) {
			    // The base count for slot 0.
			    int data = rs.getInt("revisionTotal");

			    // revisionの各要素を取得し、revisionTotalに順番に格納
			    for (Integer revisionCount : transitionWeek.getRevision()) {
			        // The same running-sum rule as createBugTotal: revision counts [4,2,1] on a
			        // base of 5 give [5,7,8], with index 0 not added.
			        if (i == 0) {
			            // 最初の要素を設定
			            revisionTotal.set(i, data);
			        } else {
			            // int addition; a per-day count set by createRevision replaces the list's
			            // initial value in that slot.
			            data += revisionCount; // 前日のデータと足し合わせる
			            revisionTotal.set(i, data);
			        }
			        i++; // インデックスをインクリメント
			    }
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (pstmt != null) {
				pstmt.close();
			}
		}
	}

	/**
	 * 注意喚起のバグの情報を全部をセットするメソッド
	 *
	 * @param projId プロジェクトID
	 * @param cautionList 注意喚起の構造体のArrayList
	 */
	private void createCautionAll(int projId, ArrayList<Caution> cautionList)
		throws SQLException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			// SQLの定義
			String sqlStr = "SELECT A.first_name firstName, A.last_name lastName, "
					+ "B.finder, B.bug_no bug_no, B.title title, "
					+ "B.priority priority, B.accrual_date accrual_date, "
					+ "B.period period "
					+ "FROM user_info A RIGHT OUTER JOIN "
					+ "( SELECT bug_no, title, priority, finder, accrual_date, period "
					+ "FROM trouble_info B WHERE project_id = ? AND status NOT IN ('1','5') ) B "
					+ "ON A.user_id = B.finder "
					+ "ORDER BY period, bug_no";

			// ステートメントを実行
			pstmt = conn.prepareStatement(sqlStr);
			pstmt.setInt(1, projId);
			rs = pstmt.executeQuery();

			// Unlike createCaution, every matching row is added, in period and then bug_no order.
			while(rs.next()){
				Caution ca = new Caution();

				//連番を取得
				String bug_no = rs.getString("bug_no");
				ca.setBugNo(bug_no);

				//タイトルを取得
				String title = rs.getString("title");
				ca.setTitle(title);

				//重要度を取得
				String priority = rs.getString("priority");
				int priorityNum = 0;
				// The same priority handling as createCaution: an empty string becomes 0, and null
				// or non-numeric text throws NumberFormatException.
				if(!"".equals(priority)) {
					priorityNum = Integer.parseInt(priority);
				}
				String resultPriority = "";
				switch(priorityNum) {
				case 1:
					resultPriority = "高";
					break;
				case 2:
					resultPriority = "中";
					break;
				case 3:
					resultPriority = "低";
					break;
				}
				ca.setPriority(resultPriority);

				//発見者を取得
				String finder = rs.getString("finder");
				String firstName = rs.getString("firstName");
				String lastName = rs.getString("lastName");

				String fullName = "";
				// Missing user_info rows give null names, which concatenate to "nullnull"; only an
				// empty finder leaves the name empty.
				if(!"".equals(finder)){
					fullName = firstName + lastName;
				}
				ca.setFinder(fullName);

				//発生日を取得
				Date accrual_date = rs.getDate("accrual_date");
				ca.setAccrualDate(accrual_date);
				//修正期限を取得
				Date period = rs.getDate("period");
				ca.setPeriod(period);

				// Appended after any entries already in the caller's list.
				cautionList.add(ca);
			}

		} finally {
			if(rs != null){
				rs.close();
			}
			if(pstmt != null){
				pstmt.close();
			}
		}
	}

	/**
	 * BUGのチャージの情報全部をセットするメソッド
	 *
	 * @param projId プロジェクトID
	 * @param userId ユーザーID
	 * @param chargeBugList ChargeBug情報構造体のArrayList
	 */
	private void createChargeBugAll(int projId, String userId,
									ArrayList<ChargeBug> chargeBugList)
		throws SQLException {
		// ステートメントの初期化
		PreparedStatement pstmt = null;
		// 結果セットの初期化
		ResultSet rs = null;

		try {
			// SQL文を定義
			String sqlStr = "SELECT A.first_name firstName, A.last_name lastName, "
					+ "B.finder, B.bug_no bug_no, B.title title, "
					+ "B.priority priority, B.accrual_date accrual_date, "
					+ "B.period period, B.set_day set_day, B.status status "
					+ "FROM user_info A RIGHT OUTER JOIN "
					+ "( SELECT bug_no, title, priority, finder, accrual_date, period, "
					+ "set_day, status FROM trouble_info WHERE project_id = ? AND user_id = ? AND status NOT IN ('1','5') ) B "
					+ "ON A.user_id = B.finder "
					+ "ORDER BY period, bug_no";

			// ステートメントを実行
			pstmt = conn.prepareStatement(sqlStr);
			pstmt.setInt(1, projId);
			pstmt.setString(2, userId);
			rs = pstmt.executeQuery();

			// No row cap; each assigned bug with a status other than '1' or '5' is added.
			while(rs.next()){
				ChargeBug cb = new ChargeBug();

				//連番を取得
				String bug_no = rs.getString("bug_no");
				cb.setBugNo(bug_no);

				//タイトルを取得
				String title = rs.getString("title");
				cb.setTitle(title);

				//重要度を取得
				String priority = rs.getString("priority");
				int priorityNum = 0;
				if(!"".equals(priority)) {
					priorityNum = Integer.parseInt(priority);
				}
				String resultPriority = "";
				switch(priorityNum) {
				case 1:
					resultPriority = "高";
					break;
				case 2:
					resultPriority = "中";
					break;
				case 3:
					resultPriority = "低";
					break;
				}
				cb.setPriority(resultPriority);

				//発見者を取得
				String finder = rs.getString("finder");
				String firstName = rs.getString("firstName");
				String lastName = rs.getString("lastName");

				String fullName = "";
				if(!"".equals(finder)){
					fullName = firstName + lastName;
				}
				cb.setFinder(fullName);

				//発生日を取得
				Date accrualDate = rs.getDate("accrual_date");
				cb.setAccrualDate(accrualDate);
				//修正期限を取得
				Date period = rs.getDate("period");
				cb.setPeriod(period);
				//作成日を取得
				Date setDay = rs.getDate("set_day");
				cb.setSetDay(setDay);
				//状態を取得
				String statusName = null;
				// Mapped as in createChargeBug, where a status outside 2, 3, 4 and 6 leaves the
				// label null.
				String statusStr = rs.getString("status");

				int status = 0;
				if(!"".equals(statusStr)) {
					status = Integer.parseInt(statusStr);
				}
				switch(status) {
				case 2:
					statusName = "修正済";
					break;
				case 3:
					statusName = "作業中";
					break;
				case 4:
					statusName = "未着手";
					break;
				case 6:
					statusName = "未対応";
					break;
				}
				cb.setEndCheck(statusName);

				// Added in the query's order of period, then bug_no.
				chargeBugList.add(cb);
			}

		} finally {
			if(rs != null){
				rs.close();
			}
			if(pstmt != null){
				pstmt.close();
			}
		}
	}

	/**
	 * BUGの合計数をセットするメソッド
	 *
	 * @param projId プロジェクトID
	 * @param synthesis 総合情報、概況
	 */
	private void createTotalBug(int projId, Synthesis synthesis)
		throws SQLException {
		// ステートメントの初期化
		PreparedStatement pstmt = null;
		// 結果セットの初期化
		ResultSet rs = null;

		try {
			// SQL文を定義
			String sqlStr = "SELECT COUNT(bug_no) totalBug "
							+ "FROM trouble_info WHERE project_id = ?";

			// ステートメントを実行
			pstmt = conn.prepareStatement(sqlStr);
			pstmt.setInt(1, projId);
			rs = pstmt.executeQuery();

			// COUNT without GROUP BY always returns one row, so the setter runs once, with 0 when
			// the project has no bugs.
			int totalBug = 0;
			// 結果を格納
			while (rs.next()) {
				totalBug = rs.getInt("totalBug");
				synthesis.setTotalBug(totalBug);
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (pstmt != null) {
				pstmt.close();
			}
		}
	}

	/**
	 * BUG完了数をセットするメソッド
	 *
	 * @param projId プロジェクトID
	 * @param synthesis 総合情報、概況
	 */
	private void createCoped(int projId, Synthesis synthesis)
		throws SQLException {
		// ステートメントの初期化
		PreparedStatement pstmt = null;
		// 結果セットの初期化
		ResultSet rs = null;

		try {
			// SQL文を定義
			String sqlStr = "SELECT COUNT(bug_no) coped "
					+ "FROM trouble_info WHERE project_id = ? "
					+ "AND status = '1'";

			// ステートメントを実行
			pstmt = conn.prepareStatement(sqlStr);
			pstmt.setInt(1, projId);
			rs = pstmt.executeQuery();

			// 結果を格納
			while (rs.next()) {
				// Counts status '1', the value that createCaution and createChargeBug exclude from
				// their lists.
				int coped = rs.getInt("coped");
				synthesis.setCoped(coped);
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (pstmt != null) {
				pstmt.close();
			}
		}
	}

	/**
	 * BUG修正中数（状態2,3,4）をセットするメソッド
	 *
	 * @param projId プロジェクトID
	 * @param synthesis 総合情報、概況
	 */
	private void createRevision(int projId, Synthesis synthesis)
		throws SQLException {
		// ステートメントの初期化
		PreparedStatement pstmt = null;
		// 結果セットの初期化
		ResultSet rs = null;

		try {
			// SQL文を定義
			String sqlStr = "SELECT COUNT(bug_no) revision "
					+ "FROM trouble_info WHERE project_id = ? "
					+ "AND status IN ( '2', '3', '4' )";

			// ステートメントを実行
			pstmt = conn.prepareStatement(sqlStr);
			// Statuses '2', '3' and '4' are counted together. Java selects this overload over the
			// TransitionWeek one by the argument type.
			pstmt.setInt(1, projId);
			rs = pstmt.executeQuery();

			// 結果を格納
			while (rs.next()) {
				int revision = rs.getInt("revision");
				synthesis.setRevision(revision);
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (pstmt != null) {
				pstmt.close();
			}
		}
	}

	/**
	 * BUG未対応数をセットするメソッド
	 *
	 * @param projId プロジェクトID
	 * @param synthesis 総合情報、概況
	 */
	private void createUnCope(int projId, Synthesis synthesis)
		throws SQLException {
		// ステートメントの初期化
		PreparedStatement pstmt = null;
		// 結果セットの初期化
		ResultSet rs = null;

		try {
			// SQL文を定義
			String sqlStr = "SELECT COUNT(bug_no) uncope "
					+ "FROM trouble_info WHERE project_id = ? "
					+ "AND status = '6'";

			// ステートメントを実行
			pstmt = conn.prepareStatement(sqlStr);
			pstmt.setInt(1, projId);
			rs = pstmt.executeQuery();

			// 結果を格納
			while (rs.next()) {
				// Counts status '6', the same status the per-classification unCope subquery uses.
				int unCope = rs.getInt("uncope");
				synthesis.setUnCope(unCope);
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (pstmt != null) {
				pstmt.close();
			}
		}
	}

	/**
	 * バグの完了率をセットするメソッド
	 *
	 * @param totalBug BUGの合計数
	 * @param coped　完了数
	 * @param synthesis 総合情報、概況
	 */
	private void createCopeRate(int totalBug, int coped, Synthesis synthesis) {
		// Called only when totalBug is nonzero, and coped is a subset of the total, so the rate
		// falls between 0 and 100.
		double copeRate = 0;

		//完了率を計算
		copeRate = (double) coped / (double) totalBug;
		copeRate = copeRate * 100;

		//小数点第1位までに丸める
		DecimalFormat decimalFormat = new DecimalFormat();
		// The pattern keeps at most one decimal place, and DecimalFormat's default HALF_EVEN
		// rounding applies. For example, 1 of 3 gives 33.333…, which formats as "33.3".
		decimalFormat.applyLocalizedPattern("####.#");
		String sFormat = decimalFormat.format(copeRate);
		// Double.parseDouble accepts only '.' as the decimal point, so this round trip relies on
		// the default locale formatting with '.'.
		copeRate = Double.parseDouble(sFormat);

		synthesis.setCopeRate(copeRate);
	}
}
