/*
 * Serves the project trouble-record search screen: logic opens a connection, rejects a form whose
 * page flag is not 1, then either builds a blank condition bean with selection lists (action code
 * 1) or copies the submitted conditions and runs a filtered query (codes 2 to 8). Both condition
 * builders first check that the project exists and that the logged-in user is a member or has auth
 * flag 1, and throw DelException or AccessException otherwise. The conditions, result list and
 * count go to the JSP as request attributes. The private helpers read the shared connection field,
 * which logic closes in its finally block, so they work only while a logic call is running.
 */
package com.elredor.search;

import com.elredor.except.AccessException;
import com.elredor.except.DelException;
import com.elredor.except.EmptyException;
import com.elredor.utility.ClassInfoState;
import com.elredor.utility.MemberInfoState;
import com.elredor.utility.UserInfoState;
import com.elredor.utility.Util;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.util.LabelValueBean;

/* ロジッククラス(search) */
public class SearchLogic {
	//フォーム定義
	private SearchForm searchForm;
	//セッション定義
	private HttpSession session;
	//コネクション定義
	private Connection conn;
	//ユーティリティー
	private Util utl;
	//リクエスト情報
	private HttpServletRequest req;

	//検索画面のアクションコード
	private final int BUG_NEWCOND = 1;
	/**
	 * Action codes read from the form: 1 builds a blank condition screen, while 2 to 8 share one
	 * search path and differ only in that 7 and 8 sort by PERIOD before BUG_NO.
	 */
	private final int BUG_NEWSRCH = 2;
	private final int BUG_UNCORRES = 3;
	private final int BUG_CORRES = 4;
	private final int BUG_TOTAL = 5;
	private final int BUG_CLASS = 6;
	private final int BUG_CORRESLIMIT = 7;
	private final int BUG_CHARGE = 8;

	/**
	 * 通常アクション。下位メソッドを呼び出して検索画面側の処理を行う。
	 *
	 * @param form フォーム
	 * @param request リクエスト
	 * @exception SQLException データベース操作でエラーが発生した場合
	 * @exception ClassNotFoundException JDBCドライバのロードでエラーが発生した場合
	 * @exception DelException
	 * @exception EmptyException
	 * @exception AccessException
	 */
	public void logic(ActionForm form, HttpServletRequest request)
		throws DelException, SQLException, ClassNotFoundException, EmptyException, AccessException {

		//フォーム
		//リクエストでフォームを受け取る
		searchForm = (SearchForm) form;
		//セッションを取得する
		session = request.getSession();
		//ユーティリティの生成
		utl = new Util();
		//DBに接続する
		conn = utl.dbConnect();
		//リクエスト情報
		req = request;

		// Everything after the connection opens runs inside this try, so the finally block closes
		// the connection even when an access, deletion or SQL exception escapes.
		try {
			//通常処理
			//アクションコード
			int actionCode = 0;
			//検索結果の件数
			int srchRetCnt = 0;
			//検索条件ステータス
			SrchCondState srchCondState = null;
			//検索結果ステータス
			ArrayList<SrchRetState> srchRetState = null;

			/*
			 * 画面起動時に不正なURLからの遷移の場合は、エラーとする。
			 */
			//pageEffectFlgの取得(hidden属性)
			int pageEffectFlg = searchForm.getPageEffectFlg();

			//pageEffectFlgが1以外の場合は、エラーとする（ＵＲＬの直接操作）
			if(pageEffectFlg != 1){
				//画面処理無効のflgをリクエストに持たせる
				request.setAttribute("pageEffectFlg", 1);
				// The flag is stored on the request before throwing, so it is already set when the
				// exception leaves logic; any value other than 1, such as 0, ends here.
				throw new AccessException();
			}

			//画面処理無効のflgをリクエストに持たせる
			request.setAttribute("pageEffectFlg", 1);

			/*
			 * アクションコードの取得
			 *  1：問題検索、2：担当課題、3：未対処の問題、
			 *  4：対処中の問題、5：対処済の問題、6：分類別、
			 *  7：対応期限別、8：担当者別
			 */
			actionCode = searchForm.getActionCode();

			//アクションコード：1の場合は、新規に検索条件画面を表示
			switch(actionCode){
				// Code 1 only prepares the selection lists: no query runs and srchRetState stays
				// null.
				case BUG_NEWCOND:
					//検索条件の作成(検索処理前)
					srchCondState = creBeforeSrchCondState();
					break;
				// No break separates these labels, so codes 2 to 8 all fall through to the one
				// block below; a code outside 1 to 8 matches no case and leaves both beans null.
				case BUG_NEWSRCH:
					//検索結果の標準処理
				case BUG_UNCORRES:
					//検索結果の未対処の問題
				case BUG_CORRES:
					//検索結果の対処中の問題
				case BUG_TOTAL:
					//検索結果の対処済の問題
				case BUG_CLASS:
					//検索結果の分類別
				case BUG_CORRESLIMIT:
					//検索結果の対応期限別
				case BUG_CHARGE:
					//検索結果の担当者別
					//検索条件の作成(検索処理後)
					srchCondState = creAfterSrchCondState();
					//検索結果のＢＬＩＳＴの作成
					srchRetState = creSrchRetState(conn, searchForm);
					//検索結果の件数をカウントする
					srchRetCnt = srchRetState.size();
					break;
			}

			//ＪＳＰに渡すデータを設定する
			request.setAttribute("srchCondStateBean", srchCondState);
			//検索画面ロードの場合は検索件数は不要
			if(actionCode != BUG_NEWCOND){
				// Set for every code except 1, so an unknown code still publishes a count of 0
				// next to null beans.
				request.setAttribute("srchRetCnt", srchRetCnt);
			}
			// The result list is null for code 1 and for unknown codes, and holds the query rows
			// otherwise.
			request.setAttribute("srchRetStateBean", srchRetState);
		} finally {
			//コネクションのクローズ
			if (conn != null && !conn.isClosed()) {
				// The field is cleared only after a successful close, so a later call on this
				// object cannot reuse the closed connection; if close throws, that exception
				// replaces any exception from the try block.
				conn.close();
				//コネクションのクリア
				conn = null;
			}
		}
	}

	/**
	 * 検索条件の行オブジェクトの作成
	 *
	 * @return 検索条件行オブジェクト（検索処理前）
	 * @exception SQLException データベース操作でエラーが発生した場合
	 * @exception DelException
	 * @exception EmptyException
	 * @exception AccessException
	 */
	private SrchCondState creBeforeSrchCondState()
		throws DelException, SQLException, EmptyException, AccessException {
		//検索条件行オブジェクト（検索処理前）
		SrchCondState srchCondState = new SrchCondState();

		//プロジェクトが存在するかどうかを確認する
		if (!utl.isExistProj(conn, searchForm.getProjId())){
			//プロジェクトが存在しない場合
			throw new DelException();
		}

		//ログイン情報を取得
		UserInfoState loginState =
			(UserInfoState) session.getAttribute("loginStateBean");

		//ログインユーザがプロジェクトのメンバーかの確認を行う
		MemberInfoState memberInfo =
			utl.getMemberInfo(
				conn,
				searchForm.getProjId(),
				loginState.getUserId());
		//管理者でないまたはメンバーでない場合
		if (loginState.getUserAuthFlg() != 1 && memberInfo == null) {
			//画面処理無効のflgをリクエストに持たせる
			req.setAttribute("pageEffectFlg", 1);
			// Users with auth flag 1 pass even when they are not members; anyone else without a
			// membership row is rejected, and the page flag is set so the request carries it when
			// the exception propagates.
			throw new AccessException();
		}

		//検索条件画面のプロジェクト情報をセットする
		srchCondState.setProjId(searchForm.getProjId());
		// The project name is taken from the submitted form, not read from the database.
		srchCondState.setProjName(searchForm.getProjName());
		//検索条件画面の分類(Class)情報の配列をセットする
		srchCondState.setBugClassBeanArray(getBugClassBeanArray());
		//検索条件画面のプロジェクトメンバー情報の配列をセットする
		srchCondState.setInUserBeanArray(getInUserBeanArray());

		//検索条件ステータスを返す
		return srchCondState;
	}

	/**
	 * 検索条件の行オブジェクトの作成
	 *
	 * @return 検索条件行オブジェクト（検索処理後）
	 * @exception SQLException データベース操作でエラーが発生した場合
	 * @exception DelException
	 * @exception EmptyException
	 * @exception AccessException
	 */
	private SrchCondState creAfterSrchCondState()
		throws DelException, SQLException, EmptyException, AccessException {
		//検索条件行オブジェクト（検索処理後）
		SrchCondState srchCondState = new SrchCondState();

		//プロジェクトが存在するかどうかを確認する
		if (!utl.isExistProj(conn, searchForm.getProjId())){
			//プロジェクトが存在しない場合
			throw new DelException();
		}

		//ログイン情報を取得
		UserInfoState loginState =
			(UserInfoState) session.getAttribute("loginStateBean");

		//ログインユーザがプロジェクトのメンバーかの確認を行う
		MemberInfoState memberInfo =
			utl.getMemberInfo(
				conn,
				searchForm.getProjId(),
				loginState.getUserId());
		//管理者でないまたはメンバーでない場合
		if (loginState.getUserAuthFlg() != 1 && memberInfo == null) {
			//画面処理無効のflgをリクエストに持たせる
			req.setAttribute("pageEffectFlg", 1);
			// This is the same gate as the pre-search builder, so a user who has lost membership
			// since the first screen is refused when they search.
			throw new AccessException();
		}

		//検索条件画面のプロジェクト情報をセットする
		srchCondState.setProjId(searchForm.getProjId());
		// Each submitted condition is copied unchanged, including null or empty strings, so the
		// screen shows again exactly what was searched.
		srchCondState.setProjName(searchForm.getProjName());
		//検索条件画面の件名情報をセットする
		srchCondState.setBugTitle(searchForm.getBugTitle());
		//検索条件画面の工程情報をセットする
		srchCondState.setBugProcess(searchForm.getBugProcess());
		//検索条件画面の発見者情報をセットする
		srchCondState.setBugFinder(searchForm.getBugFinder());
		//検索条件画面の発生日情報をセットする
		srchCondState.setBugAccrualDateStart(searchForm.getBugAccrualDateStart());
		//検索条件画面の発生日情報をセットする
		srchCondState.setBugAccrualDateEnd(searchForm.getBugAccrualDateEnd());
		//検索条件画面の内容情報をセットする
		srchCondState.setBugEventContents(searchForm.getBugEventContents());
		//検索条件画面の優先度情報をセットする
		srchCondState.setBugPriority(searchForm.getBugPriority());
		//検索条件画面の対応期限情報をセットする
		srchCondState.setBugCorresLimitStart(searchForm.getBugCorresLimitStart());
		//検索条件画面の対応期限情報をセットする
		srchCondState.setBugCorresLimitEnd(searchForm.getBugCorresLimitEnd());
		//検索条件画面の担当者情報をセットする
		srchCondState.setBugCharger(searchForm.getBugCharger());
		//検索条件画面の対応内容情報をセットする
		srchCondState.setBugCorresContents(searchForm.getBugCorresContents());
		//検索条件画面の分類(Class)情報をセットする
		srchCondState.setBugClass(searchForm.getBugClass());
		//検索条件画面のステータス情報をセットする
		srchCondState.setBugStatus(searchForm.getBugStatus());
		//検索条件画面の受付状態情報をセットする
		srchCondState.setBugEndFlg(searchForm.getBugEndFlg());
		//分類(Class)情報の配列をセットする
		srchCondState.setBugClassBeanArray(getBugClassBeanArray());
		//プロジェクトメンバー情報の配列をセットする
		srchCondState.setInUserBeanArray(getInUserBeanArray());

		//検索条件ステータスを返す
		return srchCondState;
	}

	/**
	 * 分類(Class)情報の配列を取得する。
	 *
	 * @return BugClassBeanArrayを返す
	 * @exception SQLException データベース操作でエラーが発生した場合
	 * @exception EmptyException
	 */
	private ArrayList<LabelValueBean> getBugClassBeanArray()
		throws SQLException, EmptyException {

		//分類(Class)情報の行オブジェクトの配列
		ArrayList<ClassInfoState> classArray = null;
		//LabelValueBeanの配列
		ArrayList<LabelValueBean> classBeanArray = new ArrayList<LabelValueBean>();

		//全ての分類(Class)を取得(分類の配列を取得)
		classArray = utl.getClassInfo(conn);

		// A null class list gives an empty option list rather than null, so the caller receives a
		// list whenever this method returns.
		if (classArray != null) {
			// Each class becomes one option with the class name as label and the class number as
			// value, in the order getClassInfo returned them.
			for(int iCnt = 0; iCnt < classArray.size(); iCnt++) {
				//分類番号を取得する
				String classNo = classArray.get(iCnt).getClassNo();
				//分類名を取得する
				String className = classArray.get(iCnt).getClassName();
				//配列に分類情報を追加する
				classBeanArray.add(new LabelValueBean(className, classNo));
			}
		}
		// The list is empty when there are no classes.
		return classBeanArray;
	}

	/**
	 * 担当者情報の配列を取得する。
	 *
	 * @return InUserBeanArrayを返す
	 * @exception DelException
	 * @exception SQLException データベース操作でエラーが発生した場合
	 * @exception EmptyException
	 */
	private ArrayList<LabelValueBean> getInUserBeanArray()
		throws DelException, SQLException, EmptyException {

		//プロジェクトＩＤ
		int projId = 0;
		//プロジェクトのメンバー情報の行オブジェクトの配列
		ArrayList<UserInfoState> inProjUserArray = null;
		//LabelValueBeanの配列
		ArrayList<LabelValueBean> inUserBeanArray = new ArrayList<LabelValueBean>();

		//プロジェクトＩＤを取得する
		projId = searchForm.getProjId();
		//全てのメンバーを取得
		inProjUserArray =
			utl.getInProjUserInfo(
				conn,
				projId);

		// A null or empty member list is treated as a deleted project and raised as DelException,
		// which aborts the request even though the project existence check already passed.
		if(inProjUserArray == null || inProjUserArray.size() == 0){
			//プロジェクトが削除されていた場合
			throw new DelException();
		}

		// Each label joins getUserFName and getUserLName with no separator, and each value is the
		// user id, which the charger filter later binds to USER_ID.
		for(int iCnt = 0; iCnt < inProjUserArray.size(); iCnt++) {
			//メンバーのユーザＩＤを取得
			String userId = inProjUserArray.get(iCnt).getUserId();
			//メンバーのフルネームを取得する
			String userName = inProjUserArray.get(iCnt).getUserFName() + inProjUserArray.get(iCnt).getUserLName();
			//配列にプロジェクトメンバー情報を追加する
			inUserBeanArray.add(new LabelValueBean(userName, userId));
		}
		return inUserBeanArray;
	}

	/**
	 * 検索結果の作成
	 *
	 * @param conn コネクション
	 * @param searchForm 検索画面フォームクラス
	 * @return 検索結果のリスト
	 * @exception SQLException データベース操作でエラーが発生した場合
	 * @exception EmptyException
	 */
	public ArrayList<SrchRetState> creSrchRetState(Connection conn, SearchForm searchForm)
		throws SQLException, EmptyException {

		//検索結果の状態オブジェクトの配列
		ArrayList<SrchRetState> srchRetStateArray = null;

		//検索結果データ作成（privateメソッド）
		srchRetStateArray = creSrchRetStatePrvt(conn, searchForm);

		// Delegates unchanged; unlike the private helpers it uses the connection and form passed
		// in, not the fields.
		return srchRetStateArray;
	}

	/**
	 * 検索結果の行オブジェクトリストの作成(privateメソッド）
	 *
	 * @param conn コネクション
	 * @param searchForm 検索画面フォームクラス
	 * @return 検索結果の行オブジェクトリスト
	 * @exception SQLException データベース操作でエラーが発生した場合
	 * @exception EmptyException
	 */
	private ArrayList<SrchRetState> creSrchRetStatePrvt(Connection conn, SearchForm searchForm)
		throws SQLException, EmptyException {

		//トラブル情報リスト取得用Statement
		PreparedStatement stmtTroub = null;
		// The statement and result set are declared outside the try so the finally block can close
		// whichever of them was created.
		ResultSet rsTroub = null;

		// A local Util instance shadows the field here, so this method depends only on its
		// parameters and the action-code constants.
		try {
			//DBアクセスに使用するクラスのインスタンスを作成する
			Util utl = new Util();

			//SQL文
			String sqlStr = "";
			//プレースホルダの位置
			int iCnt = 1;

			// Each flag records whether its condition's placeholder clause was appended, so the
			// binding pass below can fill values in the same order.
			boolean bugTitleFlg = false;
			boolean bugProcessFlg = false;
			boolean bugFinderFlg = false;
			boolean bugAccrualDateStartFlg = false;
			boolean bugAccrualDateEndFlg = false;
			boolean bugEventContentsFlg = false;
			boolean bugPriorityFlg = false;
			boolean bugCorresLimitStartFlg = false;
			boolean bugCorresLimitEndFlg = false;
			boolean bugChargerFlg = false;
			boolean bugCorresContentsFlg = false;
			boolean bugClassFlg = false;
			boolean bugStatusFlg = false;
			boolean bugEndFlgFlg = false;

			// Dates from the result set are rendered as a four-digit year, then a two-digit month
			// and a two-digit day, separated by slashes; one formatter serves every row.
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd");

			//検索結果の状態オブジェクトの配列
			ArrayList<SrchRetState> srchRetStateArray = new ArrayList<SrchRetState>();

			//アクションコード
			int actionCode = searchForm.getActionCode();

			//プロジェクトＩＤを取得する
			int projId = searchForm.getProjId();
			//件名を取得する
			String bugTitle = searchForm.getBugTitle();
			//工程を取得する
			String bugProcess = searchForm.getBugProcess();
			//発見者を取得する
			String bugFinder = searchForm.getBugFinder();
			//発生日を取得する
			String bugAccrualDateStart = searchForm.getBugAccrualDateStart();
			//発生日を取得する
			String bugAccrualDateEnd = searchForm.getBugAccrualDateEnd();
			//内容を取得する
			String bugEventContents = searchForm.getBugEventContents();
			//優先度を取得する
			String bugPriority = searchForm.getBugPriority();
			//対応期限を取得する
			String bugCorresLimitStart = searchForm.getBugCorresLimitStart();
			//対応期限を取得する
			String bugCorresLimitEnd = searchForm.getBugCorresLimitEnd();
			//担当者を取得する
			String bugCharger = searchForm.getBugCharger();
			//対応内容を取得する
			String bugCorresContents = searchForm.getBugCorresContents();
			//分類を取得する
			String bugClass = searchForm.getBugClass();
			//ステータスを取得する
			String bugStatus = searchForm.getBugStatus();
			//受付状態を取得する
			String bugEndFlg = searchForm.getBugEndFlg();

			//SQLの作成
			sqlStr = "SELECT * FROM TROUBLE_INFO WHERE PROJECT_ID = " + projId;

			// A condition takes part only when it is non-null and non-empty. The project id is an
			// int concatenated into the SQL, while every string condition goes through a
			// placeholder.
			if (bugTitle != null && !bugTitle.equals("")) {
				// This is a substring match: the value is wrapped in % signs when bound, so abc
				// matches any title that contains abc.
				sqlStr = sqlStr + " AND TITLE LIKE ? ";
				bugTitleFlg = true;
			}

			if (bugProcess != null && !bugProcess.equals("")) {
				sqlStr = sqlStr + " AND PROCESS = ? ";
				bugProcessFlg = true;
			}

			if (bugFinder != null && !bugFinder.equals("")) {
				sqlStr = sqlStr + " AND FINDER = ? ";
				bugFinderFlg = true;
			}

			if (bugAccrualDateStart != null && !bugAccrualDateStart.equals("")) {
				// The start and end bounds are inclusive and independent, so giving only one of
				// them makes an open-ended range.
				sqlStr = sqlStr + " AND ACCRUAL_DATE >= ? ";
				bugAccrualDateStartFlg = true;
			}
			if (bugAccrualDateEnd != null && !bugAccrualDateEnd.equals("")) {
				sqlStr = sqlStr + " AND ACCRUAL_DATE <= ? ";
				bugAccrualDateEndFlg = true;
			}

			if (bugEventContents != null && !bugEventContents.equals("")) {
				// Same wrapping in % signs as the title, applied to the PHENOMENON column.
				sqlStr = sqlStr + " AND PHENOMENON LIKE ? ";
				bugEventContentsFlg = true;
			}

			if (bugPriority != null && !bugPriority.equals("")) {
				sqlStr = sqlStr + " AND PRIORITY = ? ";
				bugPriorityFlg = true;
			}

			if (bugCorresLimitStart != null && !bugCorresLimitStart.equals("")) {
				// Deadline bounds work like the accrual-date bounds, inclusive on each side.
				sqlStr = sqlStr + " AND PERIOD >= ? ";
				bugCorresLimitStartFlg = true;
			}

			if (bugCorresLimitEnd != null && !bugCorresLimitEnd.equals("")) {
				sqlStr = sqlStr + " AND PERIOD <= ? ";
				bugCorresLimitEndFlg = true;
			}

			if (bugCharger != null && !bugCharger.equals("")) {
				// Compared with USER_ID, the same user id used as the option value in
				// getInUserBeanArray.
				sqlStr = sqlStr + " AND USER_ID = ? ";
				bugChargerFlg = true;
			}

			if (bugCorresContents != null && !bugCorresContents.equals("")) {
				sqlStr = sqlStr + " AND CONTENTS LIKE ? ";
				bugCorresContentsFlg = true;
			}

			if (bugClass != null && !bugClass.equals("")) {
				sqlStr = sqlStr + " AND CLASS_NO = ? ";
				bugClassFlg = true;
			}

			if (bugStatus != null && !bugStatus.equals("")) {
				sqlStr = sqlStr + " AND STATUS = ? ";
				bugStatusFlg = true;
			}

			if (bugEndFlg != null && !bugEndFlg.equals("")) {
				// END_CHECK is compared with a number derived from bugEndFlg during binding, not
				// with the form string itself.
				sqlStr = sqlStr + " AND END_CHECK = ? ";
				bugEndFlgFlg = true;
			}

			//アクションコード：07、(08)以外の場合
			if (actionCode != BUG_CORRESLIMIT && actionCode != BUG_CHARGE) {
				// Codes other than 7 and 8 sort by bug number alone.
				sqlStr = sqlStr + " ORDER BY BUG_NO";
			} else {
				// Codes 7 and 8 sort by PERIOD first, and BUG_NO breaks ties between equal
				// deadlines.
				sqlStr = sqlStr + " ORDER BY PERIOD, BUG_NO";
			}

			// Binding must follow the exact order in which the clauses were appended, with iCnt
			// advancing after each one. For example, with only a title and a priority the SQL ends
			// in TITLE LIKE ? AND PRIORITY = ? ORDER BY BUG_NO, abc is bound to index 1 as %abc%,
			// and the priority is bound to index 2.
			stmtTroub = conn.prepareStatement(sqlStr);
			if (bugTitleFlg) {
				//パラメータとして渡す文字列の特殊処理
				String bugTitleLike = "%" + bugTitle + "%";
				//プレースホルダに値を設定する。
				stmtTroub.setString(iCnt, bugTitleLike);
				iCnt++;
			}
			if (bugProcessFlg) {
				//プレースホルダに値を設定する。
				stmtTroub.setString(iCnt, bugProcess);
				iCnt++;
			}
			if (bugFinderFlg) {
				//プレースホルダに値を設定する。
				stmtTroub.setString(iCnt, bugFinder);
				iCnt++;
			}
			// Date bounds are bound as the strings typed on the form, not as parsed dates.
			if (bugAccrualDateStartFlg) {
				//プレースホルダに値を設定する。
				stmtTroub.setString(iCnt, bugAccrualDateStart);
				iCnt++;
			}
			if (bugAccrualDateEndFlg) {
				//プレースホルダに値を設定する。
				stmtTroub.setString(iCnt, bugAccrualDateEnd);
				iCnt++;
			}
			if (bugEventContentsFlg) {
				//パラメータとして渡す文字列の特殊処理
				String bugEventContentsLike = "%" + bugEventContents + "%";
				//プレースホルダに値を設定する。
				stmtTroub.setString(iCnt, bugEventContentsLike);
				iCnt++;
			}
			if (bugPriorityFlg) {
				//プレースホルダに値を設定する。
				stmtTroub.setString(iCnt, bugPriority);
				iCnt++;
			}
			if (bugCorresLimitStartFlg) {
				//プレースホルダに値を設定する。
				stmtTroub.setString(iCnt, bugCorresLimitStart);
				iCnt++;
			}
			if (bugCorresLimitEndFlg) {
				//プレースホルダに値を設定する。
				stmtTroub.setString(iCnt, bugCorresLimitEnd);
				iCnt++;
			}
			if (bugChargerFlg) {
				//プレースホルダに値を設定する。
				stmtTroub.setString(iCnt, bugCharger);
				iCnt++;
			}
			if (bugCorresContentsFlg) {
				//パラメータとして渡す文字列の特殊処理
				String bugCorresContentsLike = "%" + bugCorresContents + "%";
				//プレースホルダに値を設定する。
				stmtTroub.setString(iCnt, bugCorresContentsLike);
				iCnt++;
			}
			if (bugClassFlg) {
				//プレースホルダに値を設定する。
				stmtTroub.setString(iCnt, bugClass);
				iCnt++;
			}
			if (bugStatusFlg) {
				//プレースホルダに値を設定する。
				stmtTroub.setString(iCnt, bugStatus);
				iCnt++;
			}
			if (bugEndFlgFlg) {
				// Form value 1 binds 0 and form value 2 binds 1 to END_CHECK; iCnt advances either
				// way.
				if(bugEndFlg.equals("1")) {
					stmtTroub.setInt(iCnt, 0);
				} else if(bugEndFlg.equals("2")) {
					stmtTroub.setInt(iCnt, 1);
				}
				iCnt++;
			}

			// Each row becomes one result bean, filled column by column below.
			rsTroub = stmtTroub.executeQuery();
			//次のレコードに移動
			while (rsTroub.next()) {
				SrchRetState srchRetState = new SrchRetState();

				//検索結果のＬＩＳＴを作成する
				srchRetState.setBugNo(rsTroub.getInt("BUG_NO"));
				srchRetState.setBugTitle(rsTroub.getString("TITLE"));

				//発見者のＩＤを取得する
				String bugFinderId = rsTroub.getString("FINDER");
				// An empty or null finder id leaves the displayed name as an empty string rather
				// than null.
				String bugFinderName = "";
				if (bugFinderId != null && !bugFinderId.equals("")) {
					// Each row that has a finder makes its own user lookup on the same connection
					// while the result set is still open.
					UserInfoState userInfoState = utl.getUserInfo(conn, bugFinderId);
					//発見者の名前を取得する
					bugFinderName = userInfoState.getUserFName() + userInfoState.getUserLName();
				}
				srchRetState.setBugFinder(bugFinderName);
				//発生日を取得する
				Date accrualDate = rsTroub.getDate("ACCRUAL_DATE");
				if(accrualDate != null){
					// A null date skips the setter, so the bean field stays null.
					srchRetState.setBugAccrualDate(fmt.format(accrualDate));
				}
				srchRetState.setBugPriority(rsTroub.getString("PRIORITY"));
				//対応期限を取得する
				Date corresLimit = rsTroub.getDate("PERIOD");
				if(corresLimit != null){
					srchRetState.setBugCorresLimit(fmt.format(corresLimit));
				}

				//担当者のＩＤを取得する
				String bugChargerId = rsTroub.getString("USER_ID");
				String bugChargerName = "";
				if (bugChargerId != null && !bugChargerId.equals("")) {
					// The charger name is resolved the same way as the finder name, with one
					// lookup per row on the open connection.
					UserInfoState userInfoState = utl.getUserInfo(conn, bugChargerId);
					//担当者の名前を取得する
					bugChargerName = userInfoState.getUserFName() + userInfoState.getUserLName();
				}
				srchRetState.setBugCharger(bugChargerName);
				//対応日を取得する
				Date corresDate = rsTroub.getDate("SET_DAY");
				if(corresDate != null){
					// SET_DAY is formatted like the other dates and stays null when absent.
					srchRetState.setBugCorresDate(fmt.format(corresDate));
				}
				//分類を取得する
				String className = utl.getClassName(conn, rsTroub.getString("CLASS_NO"));
				// The class name is looked up per row from CLASS_NO rather than joined in the
				// query.
				srchRetState.setBugClassName(className);
				srchRetState.setBugStatus(rsTroub.getString("STATUS"));
				// END_CHECK is copied raw and is not mapped back to the form's 1 or 2 codes.
				srchRetState.setBugEndFlg(rsTroub.getString("END_CHECK"));

				//検索結果リストオブジェクトの配列に追加する
				srchRetStateArray.add(srchRetState);
			}
		// Rows keep the ORDER BY order; no matches gives an empty list, not null.
		return srchRetStateArray;
		} finally {
			// The result set is closed before its statement, the reverse of the order they were
			// created in.
			if (rsTroub != null)
				rsTroub.close();
			if (stmtTroub != null)
				stmtTroub.close();
		}
	}
}
