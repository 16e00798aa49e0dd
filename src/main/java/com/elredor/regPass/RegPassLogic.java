/*
 * Changes a user's password in two steps. logic() checks the page-enable flag, then changePass()
 * runs a single UPDATE on USER_INFO. changePass() reads the form and connection from fields that
 * logic() sets first, so it must not be called on its own. The statement is closed in changePass's
 * finally block and the connection in logic's finally block, whether the update succeeds or
 * throws.
 */
package com.elredor.regPass;

import com.elredor.except.AccessException;
import com.elredor.utility.Util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

public class RegPassLogic {

  /**** フィールド定義部 ****/
    private RegPassForm regPassForm; //フォームBean::RegPassForm
    private Connection conn; //DBへのコネクション
    private Util utl;        //ユーティリティ

  /**** メソッド定義部 ****/
  /**
   * 実行ロジック
   * @param form ActionForm
   * @param request HttpServletRequest
   */
  public void logic(ActionForm form, HttpServletRequest request)
    throws ClassNotFoundException, SQLException, AccessException {

    /**** 処理部 ****/
    //フォームBeanをキャスト
    regPassForm = (RegPassForm)form;
    utl = new Util(); //ユーティリティをnew
    // The connection is stored in a field because changePass uses it. It must be assigned before
    // changePass runs.
    conn = utl.dbConnect(); //DBにコネクトし、コネクションを取得

    try{
      //ページ有効化フラグによる不正ページ遷移チェック
      int pageEffectFlg = regPassForm.getPageEffectFlg();
      // Anything but 1 rejects the request before any database write.
      if(pageEffectFlg != 1){//ページ有効化されていないページが呼ばれた場合
        request.setAttribute("pageEffectFlg", 1);
        throw new AccessException();
      }
      request.setAttribute("pageEffectFlg", 1);

      //パスワード変更
      changePass();
    }finally{
      // The isClosed check skips closing a connection that is already closed. Nulling the field
      // afterwards keeps it from being reused.
      if(conn != null && conn.isClosed() == false){
        conn.close();
        conn = null;
      }
    }
  }

  /**
   * 【private】パスワード変更
   */
  private void changePass()
    throws SQLException{

    // It starts as null so the finally block can tell whether prepareStatement succeeded before
    // calling close.
    PreparedStatement stmtUser = null;

    try{
      //変数宣言
      String sqlStr = "";
      int retUser = 0;
      String userId = regPassForm.getUserId();
      String passchgbox = regPassForm.getPasschgbox();

      //ユーザ情報テーブルを更新
      //  <CAUTION>
      //    同時更新チェックは無い(最後に更新したもの勝ち)
      sqlStr = "UPDATE USER_INFO SET PASSWORD = ?, UP_DATE = CURRENT_DATE WHERE USER_ID = ?";
      // Bound parameters carry the password and user ID, so quote characters in them cannot change
      // the SQL text. UP_DATE is set by the database from CURRENT_DATE.
      stmtUser = conn.prepareStatement(sqlStr);
      stmtUser.setString(1, passchgbox);
      stmtUser.setString(2, userId);
      retUser = stmtUser.executeUpdate();
      // executeUpdate returns the affected row count. It is 0 when no USER_ID matches and more
      // than 1 if the ID is duplicated. Either case is raised as SQLException, which the action
      // reports as "errors.sqlerror".
      if(retUser != 1){
        throw new SQLException();
      }

    }finally{
        if(stmtUser != null){
          stmtUser.close();
        }
    }

  }

}
