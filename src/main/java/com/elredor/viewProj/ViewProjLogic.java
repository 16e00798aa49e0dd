/*
 * Builds the project list for the list screen. logic opens a connection through Util, throws
 * AccessException unless the form's pageEffectFlg is 1, and reads the login bean from the session.
 * If a login bean is present, it builds the list with creViewProjState and stores it as
 * "viewProjStateBean"; otherwise it stores null. creViewProjState fills one ViewProjState per
 * query row using the utl field, then sortViewProjState reorders the rows by project ID. Because
 * utl and the connection are set inside logic and the connection is closed in its finally, the
 * helper methods only work during a logic call.
 */
package com.elredor.viewProj;

import com.elredor.except.AccessException;
import com.elredor.except.EmptyException;
import com.elredor.utility.UserInfoState;
import com.elredor.utility.Util;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;

// プロジェクト一覧ロジッククラス
public class ViewProjLogic {

	// プロジェクトフォーム
	private ViewProjForm viewProjForm;

	// セッション
	private HttpSession session;

	// データベースコネクション変数
	private Connection conn;

	// Utilクラスの変数
	private Util utl;

	// *********************************************************************
	// 処理の概要 : プロジェクト一覧機能のロジック処理
	// 引数 : ActionForm form -> フォーム
	// HttpServletRequest request ->リクエスト
	// 戻り値 : なし
	// *********************************************************************
	public void logic(ActionForm form, HttpServletRequest request)
			throws SQLException, ClassNotFoundException, EmptyException,
			AccessException {

		// アクションフォームのキャスト
		viewProjForm = (ViewProjForm) form;
		// セッション
		session = request.getSession();

		// Utilクラスインスタンス作成
		utl = new Util();
		// データーべース接続
		conn = utl.dbConnect();

		// pageEffectFlg is put on the request as 1 on both paths, including just before the throw,
		// so the access-error page also receives it.
		try {

			// ログイン状態Bean
			UserInfoState loginState = null;
			// プロジェクト一覧Beanの配列
			ArrayList<ViewProjState> viewProjState = null;
			// ページエフェクトフラグ
			int pageEffectFlg;

			// ページエフェクトフラグの取得
			pageEffectFlg = viewProjForm.getPageEffectFlg();

			// ページエフェクトフラグが「１」でない場合
			// 例外をスロー
			if (pageEffectFlg != 1) {

				// ページエフェクトフラグ「１」をセット
				request.setAttribute("pageEffectFlg", 1);

				// 不正アクセス例外をスロー
				throw new AccessException();
			}

			// ページエフェクトフラグ「１」をセット
			request.setAttribute("pageEffectFlg", 1);

			// ログイン状態Beanの取得
			loginState = (UserInfoState) session
					.getAttribute("loginStateBean");

			// ログイン状態Beanがnullでなければ一覧Beanを生成
			if (loginState != null) {

				// 新規プロジェクト一覧Beanの生成
				viewProjState = creViewProjState(conn, loginState
						.getUserAuthFlg(), loginState.getUserId());
			}

			// プロジェクト一覧Beanのセット
			request.setAttribute("viewProjStateBean", viewProjState);

		} finally {
			// Runs even when the flag check or a query throws, so the connection opened above is
			// closed on every path; clearing the field leaves no closed connection held by this
			// object.
			if ((conn != null) && !conn.isClosed()) {

				// データベースクローズ
				conn.close();
				conn = null;
			}
		}
	}

	// *********************************************************************
	// 処理の概要 : プロジェクト一覧の生成
	// 引数 : Connection conn -> データベースコネクション
	// int authFlg -> ユーザー権限フラグ(1:管理者)
	// String userId -> ユーザーID
	// 戻り値 : ArrayList<ViewProjState>
	// *********************************************************************
	private ArrayList<ViewProjState> creViewProjState(Connection conn,
			int authFlg, String userId) throws SQLException, EmptyException {

		// ステートメント
		PreparedStatement stmtProj = null;
		// 検索結果
		ResultSet rsProj = null;

		// Throws EmptyException when the connection is null or userId is the empty string. A null
		// userId fails earlier, with a NullPointerException from equals.
		try {

			// SQLクエリ
			String sqlStr = "";
			// プロジェクトID
			int projId = 0;
			// プロジェクトリーダー名
			String projLeaderName = "";
			// プロジェクト開始日
			Date projStart = null;
			// プロジェクト終了日
			Date projEnd = null;
			// プロジェクトの参加人数
			int projJoinNum = 0;
			// 検索先のプロジェクト一覧Beanのリスト
			ArrayList<ViewProjState> projStateAry = null;

			// フォーマット（"yyyy/MM/dd"の形式）
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd");

			// プロジェクト一覧Beanの初期化
			projStateAry = new ArrayList<ViewProjState>();

			// データベースコネクションとユーザーIDのチェック
			if ((conn == null) || (userId.equals(""))) {
				// 例外をスロー
				throw new EmptyException();
			}

			// authFlg 1 returns every project. Any other value, such as 0 or 2, returns only the
			// projects whose ID appears in MEMBER_INFO for this userId. Both queries sort by
			// PROJECT_ID.
			if (authFlg == 1) {
				// ユーザー権限が管理者の場合
				// プロジェクトIDの昇順で全て取得するSQLクエリを実行
				sqlStr = "SELECT PROJECT_ID, PROJECT_NAME, PROJECT_START, PROJECT_END "
						+ "FROM PROJECT_INFO ORDER BY PROJECT_ID";

				stmtProj = conn.prepareStatement(sqlStr);
			} else {
				// ユーザー権限が管理者以外の場合
				// そのユーザーが所属しているプロジェクトのみ取得するSQLクエリを実行
				sqlStr = "SELECT PROJECT_ID, PROJECT_NAME, PROJECT_START, PROJECT_END FROM PROJECT_INFO "
						+ "WHERE PROJECT_ID IN (SELECT PROJECT_ID FROM MEMBER_INFO WHERE USER_ID = ?) "
						+ "ORDER BY PROJECT_ID";

				stmtProj = conn.prepareStatement(sqlStr);

				// userId is bound as a parameter, not joined into the SQL text.
				stmtProj.setString(1, userId);

			}
			// SQLクエリの実行
			rsProj = stmtProj.executeQuery();

			// プロジェクト一覧Beanの作成
			while (rsProj.next()) {
				// 新規Beanのインスタンス生成
				ViewProjState projState = new ViewProjState();

				// プロジェクトIDのセット
				projId = rsProj.getInt("PROJECT_ID");
				// Each row triggers two more Util calls, getLeaderInfo and getJoinNum, on the same
				// connection while this result set is still open.
				projState.setProjId(projId);

				// プロジェクト名のセット
				projState.setProjName(rsProj.getString("PROJECT_NAME"));

				// プロジェクトIDからプロジェクトリーダーのユーザー情報を取得
				UserInfoState leaderInfo = utl.getLeaderInfo(conn, projId);

				// The name is getUserFName directly followed by getUserLName with no separator;
				// "A" and "B" give "AB". With no leader, the name is the empty string.
				if (leaderInfo != null) {
					// プロジェクトリーダー名の生成
					projLeaderName = leaderInfo.getUserFName()
							+ leaderInfo.getUserLName();
				} else {
					projLeaderName = "";
				}

				// プロジェクトリーダー名のセット
				projState.setProjLeaderName(projLeaderName);

				// 参照しているユーザーがリーダーの場合、リーダーフラグをセット
				if (leaderInfo != null) {
					// The flag is 1 only when the viewing user's ID equals the leader's ID; a
					// different leader or no leader gives 0.
					if (userId.equals(leaderInfo.getUserId())) {
						projState.setProjLeaderFlg(1);
					} else {
						projState.setProjLeaderFlg(0);
					}
				} else {
					projState.setProjLeaderFlg(0);
				}

				// プロジェクトIDからプロジェクトの参加人数を取得
				projJoinNum = utl.getJoinNum(conn, projId);
				// プロジェクトの参加人数のセット
				projState.setProjJoinNum(projJoinNum);

				// プロジェクト開始日の取得
				projStart = rsProj.getDate("PROJECT_START");

				// プロジェクト開始日のセット
				if (projStart != null) {
					// A null date leaves the bean field unset instead of formatting it; non-null
					// dates become yyyy/MM/dd text.
					projState.setProjStart(fmt.format(projStart));
				}

				// プロジェクト終了日の取得
				projEnd = rsProj.getDate("PROJECT_END");

				// プロジェクト終了日のセット
				if (projEnd != null) {
					projState.setProjEnd(fmt.format(projEnd));
				}

				// 一覧Beanの配列に要素を追加
				projStateAry.add(projState);
			}

			// プロジェクト一覧Beanの配列をプロジェクトID順にソート
			projStateAry = sortViewProjState(projStateAry);

			// The list is never null; when the query finds no rows, an empty list is returned.
			return projStateAry;

		} finally {
			// Closes the result set before its statement, on success and on failure alike; the
			// connection stays open for logic to close.
			if (rsProj != null) {

				// 検索結果をクローズ
				rsProj.close();
			}
			if (stmtProj != null) {
				// ステートメントクローズ
				stmtProj.close();
			}
		}
	}

	// *********************************************************************
	// 処理の概要 : プロジェクト一覧Beanの配列をプロジェクトID順にソート
	// 引数 : ArrayList<ViewProjState> projStateAry -> ソート前の一覧Beanの配列
	// 戻り値 : ソートされたArrayList<ViewProjState>
	// *********************************************************************
	private ArrayList<ViewProjState> sortViewProjState(
			ArrayList<ViewProjState> projStateAry) throws EmptyException {

		// Key=プロジェクトId Value=ViewProjState
		TreeMap<Integer, ViewProjState> map = null;

		// ソート後のプロジェクト一覧Beanの配列
		ArrayList<ViewProjState> sortProjStateAry = null;

		// 各クラスの変数
		int iCnt = 0;
		// Rows go into a TreeMap keyed by project ID and come back out in ascending key order. A
		// repeated ID keeps only the last bean with that ID: input IDs 3, 1, 3 give two beans, ID
		// 1 and then the second ID 3. With unique IDs, the query's ORDER BY already gives this
		// order.
		Iterator<Integer> it = null; // プロジェクトIDをKeyにアクセス

		// プロジェクト一覧Beanの配列のインスタンス生成
		sortProjStateAry = new ArrayList<ViewProjState>();

		// プロジェクト一覧Beanの配列がnullの場合
		if (projStateAry == null) {
			// 例外をスロー
			throw new EmptyException();
		}

		// TreeMapのインスタンス生成
		map = new TreeMap<Integer, ViewProjState>();

		// プロジェクトIDをKeyにしてTreeMapに要素を追加する
		for (iCnt = 0; iCnt < projStateAry.size(); iCnt++) {
			// put replaces any earlier bean stored under the same project ID.
			map.put((projStateAry.get(iCnt)).getProjId(), projStateAry
					.get(iCnt));
		}

		// TreeMap key iteration runs in ascending Integer order, and that order produces the sort.
		it = map.keySet().iterator();

		// Iteratorの数だけソートされたViewProjStateの配列の要素を追加
		while (it.hasNext()) {
			Object key = it.next();
			sortProjStateAry.add(map.get(key));
		}

		// ソート後の配列を返す
		return sortProjStateAry;
	}
}
