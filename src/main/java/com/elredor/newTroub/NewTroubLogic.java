/*
 * Builds the data for the new-defect screen. logic keeps the form, session, request and an open
 * connection in fields, checks the page effect flag, and calls creNewTroubState. That method
 * confirms the project still exists, checks that the logged-in user is a member or has auth flag
 * 1, then fills a NewTroubState with the project id and name, the defect class list and the member
 * list. The helpers depend on the fields logic sets and on the connection still being open, which
 * the finally block closes afterward.
 */
package com.elredor.newTroub;

import com.elredor.except.AccessException;
import com.elredor.except.DelException;
import com.elredor.except.EmptyException;
import com.elredor.utility.ClassInfoState;
import com.elredor.utility.MemberInfoState;
import com.elredor.utility.UserInfoState;
import com.elredor.utility.Util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.util.LabelValueBean;

/**
 * 障害新規登録画面のLogic
 */
public class NewTroubLogic {

    /** フォーム */
    private NewTroubForm newTroubForm;
    /** HTTPセッション */
    private HttpSession session;
    /** コネクション */
    private Connection conn;
    /** ユーティリティ */
    private Util utl;
    /** リクエスト */
    private HttpServletRequest req;

    /**
     * デフォルトコンストラクタ
     */
    public NewTroubLogic() {

    }

    /**
     * 処理を実行します。
     * @param form フォーム
     * @param request リクエスト
     * @throws DelException 削除されたプロジェクトのとき
     * @throws ClassNotFoundException クラスが見つからないとき
     * @throws SQLException SQLエラーが発生したとき
     * @throws EmptyException データーが存在しないとき
     * @throws AccessException 不正アクセスのとき
     */
    public void logic (ActionForm form, HttpServletRequest request)
                        throws DelException,
                                ClassNotFoundException,
                                SQLException,
                                EmptyException,
                                AccessException {

        // フォームを取得する
        newTroubForm = (NewTroubForm)form;

        // セッションを取得する
        session = request.getSession();

        // ユーティリティのオブジェクトを生成
        utl = new Util();

        // データベース接続
        conn = utl.dbConnect();

        // リクエストをセット
        req = request;

        // The try starts right after the connection is opened, so the finally block closes it on
        // every path.
        try {

            NewTroubState newTroubState = null;

            // ページエフェクトフラグをチェックする
            int pageEffectFlg = newTroubForm.getPageEffectFlg();
            // Only 1 passes. Any other value, including 0 when the flag was never set, counts as
            // unauthorized access, and the attribute is set to 1 in both branches.
            if(pageEffectFlg != 1) {
                request.setAttribute("pageEffectFlg", 1);
                    throw new AccessException();
            } else {
                request.setAttribute("pageEffectFlg", 1);
            }

            // 画面に表示する項目をStateビーンにセットする
            newTroubState = creNewTroubState();

            // Set only when every check and query succeeds, so any exception leaves this attribute
            // absent.
            request.setAttribute("newTroubStateBean", newTroubState);

        } finally {
            // データベースを切断する
            if (conn != null && !conn.isClosed()) {
                conn.close();
                // Clearing the field keeps the helpers from reusing a closed connection through
                // this instance.
                conn = null;
            }
        }
    }

    /**
     * 画面に表示する項目をStateビーンにセットします。
     * @return NewTroubState 前画面から渡される情報と障害分類とメンバーを添加する
     * @throws DelException 削除されたプロジェクトのとき
     * @throws SQLException SQLエラーが発生したとき
     * @throws EmptyException データーが存在しないとき
     * @throws AccessException 不正アクセスのとき
     */
    private NewTroubState creNewTroubState() throws DelException, SQLException,
        EmptyException, AccessException {

        // 変数を宣言します
        NewTroubState newTroubState = new NewTroubState();

        // プロジェクトがまだ存在しているかを確認する
        if (!utl.isExistProj(conn, newTroubForm.getProjId())) {
            // This check runs first, so a deleted project yields DelException and the "delproj"
            // forward before any membership check.
            throw new DelException();
        }

        // ログインユーザーが現時点プロジェクトに入るかチェックする
        UserInfoState loginState = (UserInfoState) session.getAttribute("loginStateBean");
        // A UserInfoState must be stored under "loginStateBean" in the session. If it is missing,
        // getUserId throws a NullPointerException, which reaches the action's catch-all branch.
        MemberInfoState memberInfo
            = utl.getMemberInfo(conn, newTroubForm.getProjId(), loginState.getUserId());
        //　未プロジェクトのときは例外をスローする
        if (loginState.getUserAuthFlg() != 1 && memberInfo == null) {
            // ページエフェクトフラグは1
            req.setAttribute("pageEffectFlg", 1);

            // Users with auth flag 1 skip the membership test. A user with flag 0 and no member
            // record ends here.
            throw new AccessException();
        }

        // newTroubState インスタンスに値を設定する
        newTroubState.setProjId(newTroubForm.getProjId());
        // The project name is copied from the form, not read again from the database.
        newTroubState.setProjName(newTroubForm.getProjName());
        // The class list is fetched before the member list, so the member lookup's DelException
        // can still cancel the screen after this query.
        newTroubState.setBugClassBeanArray(getBugClassBeanArray());
        newTroubState.setInUserBeanArray(getInUserBeanArray());

        return newTroubState;
    }

    /**
     * 障害分類を取得します。
     * @return ArrayList<LabelValueBean> 障害分類のコンボボックスに渡すための値
     * @throws SQLException SQLエラーが発生したとき
     * @throws EmptyException データーが存在しないとき
     */
    private ArrayList<LabelValueBean> getBugClassBeanArray()
        throws SQLException, EmptyException {

        // 変数の宣言
        ArrayList<ClassInfoState> classArray = null;
        // Created up front so a null query result gives an empty list instead of null.
        ArrayList<LabelValueBean> classBeanArray = new ArrayList<LabelValueBean>();

        // 障害分類を取得する
        classArray = utl.getClassInfo(conn);

        // コンボボックスに渡す値をセットする
        if (classArray != null) {
            for (int iCnt = 0; iCnt < classArray.size(); iCnt++) {

                // 変数の宣言
                String classNo;
                String className;

                classNo = classArray.get(iCnt).getClassNo();
                className = classArray.get(iCnt).getClassName();

                // Each entry uses the class name as the label and the class number as the value.
                classBeanArray.add(new LabelValueBean(className, classNo));
            }

            return classBeanArray;
        } else {
            // An empty class list is accepted here, unlike the member list below.
            return classBeanArray;
        }

    }

    /**
     * 現時点のプロジェクトに参加するユーザー一覧を取得します。
     * @return ArrayList<LabelValueBean> 参加するユーザー一覧のコンボボックスに渡すための値
     * @throws DelException プロジェクトのメンバーがいないとき
     * @throws SQLException SQLエラーが発生したとき
     * @throws EmptyException データーが存在しないとき
     */
    private ArrayList<LabelValueBean> getInUserBeanArray()
        throws DelException, SQLException, EmptyException {

        // 変数の宣言
        int projId = 0;
        ArrayList<UserInfoState> inProjUserArray = null;
        // Filled only when members exist, because a null or empty result throws instead of
        // returning.
        ArrayList<LabelValueBean> inUserBeanArray = new ArrayList<LabelValueBean>();

        // プロジェクトIDを取得
        projId = newTroubForm.getProjId();

        // プロジェクト内ユーザーを取得
        inProjUserArray = utl.getInProjUserInfo(conn, projId);

        // コンボボックスに渡す値をセットする
        if(inProjUserArray != null && inProjUserArray.size() != 0) {

            // ユーザーIDとユーザー名を取得
            for (int iCnt = 0; iCnt < inProjUserArray.size(); iCnt++) {

                // 変数の宣言
                String userId;
                // The label joins getUserFName and getUserLName with no separator, and the value
                // is the user ID.
                String userName;

                // ユーザーIDをセット
                userId = inProjUserArray.get(iCnt).getUserId();

                // ユーザー名を作成（性＋名）
                userName = inProjUserArray.get(iCnt).getUserFName()
                    + inProjUserArray.get(iCnt).getUserLName();

                // 配列に加える
                inUserBeanArray.add(new LabelValueBean(userName, userId));
            }

            // At least one entry is guaranteed here. A project with no members throws DelException
            // below and is reported like a deleted project.
            return inUserBeanArray;

        } else {

            // プロジェクトのメンバーがない場合はこの例外が投げられる
            throw new DelException();

        }
    }
}
