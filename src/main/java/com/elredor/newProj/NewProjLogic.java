/*
 * Builds the data for the new-project screen. logic casts the form, opens a connection through
 * Util, checks the page effect flag and stores a NewProjState with every user as a label/value
 * pair under "newProjStateBean". The connection lives in a field so that getAllUserBeanArray can
 * use it, which means that helper works only while logic's try block runs. The finally block
 * closes the connection whether the work succeeds or throws. State is kept per call in instance
 * fields, so each request creates its own instance.
 */
package com.elredor.newProj;

import com.elredor.except.AccessException;
import com.elredor.except.EmptyException;
import com.elredor.utility.UserInfoState;
import com.elredor.utility.Util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.util.LabelValueBean;

/**
 * プロジェクト新規登録画面のLogic
 */
public class NewProjLogic {

    /** フォーム */
    private NewProjForm newProjForm;
    /** コネクション */
    private Connection conn;
    /** ユーティリティ */
    private Util utl;

    /**
     * デフォルトコンストラクタ
     */
    public NewProjLogic() {

    }

    /**
     * 処理を実行します。
     * @param form フォームビーン
     * @param req リクエスト
     * @throws SQLException SQLエラーが発生したとき
     * @throws ClassNotFoundException クラスが見つからないとき
     * @throws EmptyException データーが存在しないとき
     * @throws AccessException 不正なアクセスのとき
     */
    public void logic(ActionForm form, HttpServletRequest req)
            throws SQLException, ClassNotFoundException,
                EmptyException, AccessException {

        // フォームを取得する
        newProjForm = (NewProjForm)form;

        // ユーティリティーのオブジェクトを生成する
        utl = new Util();

        // データベース接続する
        conn = utl.dbConnect();

        // Everything after the connection is opened sits inside this try, so the connection is
        // closed on every path.
        try {
            NewProjState newProjState = new NewProjState();

            // ページエフェクトフラグをチェックする
            int pageEffectFlg = newProjForm.getPageEffectFlg();
            // Any value other than 1, such as 0 when the flag was never set, counts as
            // unauthorized access. The attribute is set to 1 in both branches, so the error path
            // also carries it.
            if(pageEffectFlg != 1) {
                    req.setAttribute("pageEffectFlg", 1);
                throw new AccessException();
            } else {
                req.setAttribute("pageEffectFlg", 1);
            }

            // 全体ユーザーを取得
            newProjState.setAllUserBeanArray(getAllUserBeanArray());

            // This is set only after the user list is built, so a failed query leaves the
            // attribute absent.
            req.setAttribute("newProjStateBean", newProjState);

        } finally {
            // データベースを切断する
            if (conn != null && !conn.isClosed()) {
                conn.close();
                // Clearing the field keeps a closed connection from being reused through this
                // instance.
                conn = null;
            }
        }
    }

    /**
     * 全体ユーザーを取得します。
     * @return ArrayList<LabelValueBean> コンボボックスに渡すための値
     * @throws SQLException SQLエラーが発生したとき
     * @throws EmptyException データーが存在しないとき
     */
    private ArrayList<LabelValueBean> getAllUserBeanArray() 
        throws SQLException, EmptyException{

        // 変数の宣言
        ArrayList<UserInfoState> alluserArray = null;
        // The list is created up front, so a null result from getAllUserInfo yields an empty list
        // rather than null.
        ArrayList<LabelValueBean> allUserBeanArray = new ArrayList<LabelValueBean>();

        // 全体ユーザーを取得
        alluserArray = utl.getAllUserInfo(conn);

        // コンボボックスに渡す値をセットする
        if (alluserArray != null) {
            // ユーザーIDとユーザー名を取得
            for (int iCnt = 0; iCnt < alluserArray.size(); iCnt++) {

                // 変数の宣言
                String userId;
                // The label concatenates getUserFName then getUserLName with no separator, e.g.
                // "Sato" and "Ken" give "SatoKen". The value is the user ID.
                String userName;

								// ユーザーIDをセット
                userId = alluserArray.get(iCnt).getUserId();

                // ユーザー名を作成（性+名）
                userName = alluserArray.get(iCnt).getUserFName() + alluserArray.get(iCnt).getUserLName();

                // 配列に加える
                allUserBeanArray.add(new LabelValueBean(userName, userId));
            }

            return allUserBeanArray;
        } else {
            // Both branches return the same list, which is empty when the lookup returned null.
            return allUserBeanArray;
        }
    }

}
