/*
 * Loads one user's stored record and puts it in the request as the bean the edit screen fills
 * from. logic checks that the form's page flag is 1, opens a database connection kept in a field,
 * builds the bean through creEditUserState, and closes the connection in finally whether or not an
 * exception is thrown.
 */
package com.elredor.editUser;

import com.elredor.except.AccessException;
import com.elredor.except.DelException;
import com.elredor.except.EmptyException;
import com.elredor.utility.UserInfoState;
import com.elredor.utility.Util;

import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

public class EditUserLogic {

    // 編集ユーザフォーム
    private EditUserForm editUserForm;
    // DBコネクション
    private Connection conn;
    // ユーティリティ
    private Util utl;


    public void logic(ActionForm form,
                      HttpServletRequest request
                      )
        throws DelException, SQLException, EmptyException, ClassNotFoundException, AccessException
        {

        editUserForm = (EditUserForm) form;
        utl = new Util();
        // Opened before the try, so if dbConnect throws there is nothing to close.
        // creEditUserState reads conn, utl and editUserForm from these fields, so it may only run
        // after these assignments.
        conn = utl.dbConnect();

        try {
            EditUserState editUserState = null;
            int pageEffectFlg;

            pageEffectFlg = editUserForm.getPageEffectFlg();

            // ページ効果フラグのチェック
            if (pageEffectFlg != 1) {
                // 不正アクセスの場合
                request.setAttribute("pageEffectFlg", 1);
                // Any flag value other than 1 ends here, before the database is read.
                throw new AccessException();
            }

            request.setAttribute("pageEffectFlg", 1);
            editUserState = creEditUserState();

            request.setAttribute("editUserStateBean", editUserState);

        } finally{
            // The isClosed check avoids closing a connection twice, and nulling the field stops
            // later use of a closed connection.
            if (conn != null && !conn.isClosed()) {
                conn.close();
                conn = null;
            }
        }

    }

    // ユーザ編集ステートBean作成
    private EditUserState creEditUserState() throws DelException, SQLException, EmptyException {
        String userId = "";
        UserInfoState userInfoState = null;
        EditUserState editUserState = new EditUserState();

        userId = editUserForm.getUserId();

        userInfoState = utl.getUserInfo(conn, userId);

        // A null result means no user has this ID, and it becomes DelException, which the action
        // reports as an already deleted user.
        if (userInfoState != null){
            editUserState.setUserId(userInfoState.getUserId());
            // Password and mail are each copied into both the entry field and the re-entry field,
            // so each confirmation pair starts out equal.
            editUserState.setUserPass1(userInfoState.getUserPass());
            editUserState.setUserPass2(userInfoState.getUserPass());
            editUserState.setUserFName(userInfoState.getUserFName());
            editUserState.setUserLName(userInfoState.getUserLName());
            editUserState.setUserMail1(userInfoState.getUserMail());
            editUserState.setUserMail2(userInfoState.getUserMail());
            editUserState.setUserSysFlg(userInfoState.getUserSysFlg());
            editUserState.setUserAuthFlg(userInfoState.getUserAuthFlg());

            return editUserState;
        }

        // 対象ユーザなし
        throw new DelException();
    }
}
