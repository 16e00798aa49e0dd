/*
 * Guards the new-user screen: it casts the form, opens a connection through Util, and rejects the
 * request unless the page-enable flag is 1. The finally block closes the connection whether the
 * check passes or throws.
 */
package com.elredor.newUser;

import com.elredor.except.AccessException;
import com.elredor.utility.Util;

import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

public class NewUserLogic {

  /**** フィールド定義部 ****/
    private NewUserForm newUserForm; //フォームBean::NewUserForm
    private Connection conn; //DBへのコネクション
    private Util utl;        //ユーティリティ

  /**** メソッド定義部 ****/
  /**
   * 表示用ロジック
   * @param form ActionForm
   * @param request HttpServletRequest
   */
  public void logic(ActionForm form, HttpServletRequest request)
    throws SQLException, ClassNotFoundException, AccessException {

    /**** 処理部 ****/
    //フォームBeanをキャスト
    newUserForm = (NewUserForm)form;
    utl = new Util(); //ユーティリティをnew
    conn = utl.dbConnect(); //DBにコネクトし、コネクションを取得

    try{
      //ページ有効化フラグによる不正ページ遷移チェック
      int pageEffectFlg = newUserForm.getPageEffectFlg();
      // Any value but 1, including the int field's default 0 when nothing set it, counts as not
      // enabled.
      if(pageEffectFlg != 1){//ページ有効化されていないページが呼ばれた場合
        // The attribute is set to 1 even on rejection, so whatever page renders next sees an
        // enabled flag.
        request.setAttribute("pageEffectFlg", 1);
        throw new AccessException();
      }
      request.setAttribute("pageEffectFlg", 1);

      //表示は何もする事が無いので、やる事も無し
    }finally{
      //コネクションをクローズ
      if(conn != null && conn.isClosed() == false){
        conn.close();
        // Clearing the field keeps a closed connection from being reused through this instance.
        conn = null;
      }
    }

  }

}
