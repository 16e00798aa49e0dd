/*
 * Builds the data for the user list screen. logic opens a connection through Util and rejects the
 * request with AccessException unless the form's page flag is 1. Otherwise it calls
 * creViewUserState, which reads every USER_INFO row in user id order into ViewUserState beans, and
 * stores that list on the request. The Util and connection are kept in fields that logic sets, and
 * creViewUserState uses the Util field, so it must only run after logic has set it. logic closes
 * the connection in its finally block, while creViewUserState closes only its own statement and
 * result set.
 */
package com.elredor.viewUser;

import com.elredor.except.AccessException;
import com.elredor.except.EmptyException;
import com.elredor.utility.Util;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

public class ViewUserLogic {

  /** HTMLフォーム用アクションフォーム */
  private ViewUserForm viewUserForm;

  /** DBコネクション */
  private Connection conn;

  /**
   * Set at the start of each logic call and read again by creViewUserState for the per-user
   * project number.
   */
  private Util utl;

  /*************************************
   * 関数名 ：logic(ActionForm form, HttpServletRequest request)
   * 機能   ：formをViewUserFormにキャストし、ページの正当性をチェックして、
   *          ユーザ一覧の情報をリクエスト属性に保持する。
   * 引数   ：ActionForm (ユーザ一覧画面のフォーム)
   *          HttpServletRequest (リクエスト)
   * 戻り値 ：void
   * 例外   ：SQLException,ClassNotFoundException,EmptyException,AccessException
   **************************************/
  public void logic(ActionForm form, HttpServletRequest request)
                                       throws SQLException,
                                              ClassNotFoundException,
                                              EmptyException,
                                              AccessException{


    /* FormをViewUserFormにセット */
    viewUserForm = (ViewUserForm)form;

    utl = new Util();
    // Opened before the try, so if connecting throws, the finally below does not run and there is
    // nothing to close.
    conn = utl.dbConnect();

    try{

      ArrayList<ViewUserState> viewUserState = null;
      int pageEffectFlg = viewUserForm.getPageEffectFlg();

      // Only the value 1 passes; a form whose flag was never set keeps the int default 0 and is
      // rejected.
      if(pageEffectFlg != 1){
        // The flag attribute is set to 1 on both branches, so the page shown afterwards always
        // receives 1.
        request.setAttribute("pageEffectFlg",1);
        throw new AccessException();
      }else{
        request.setAttribute("pageEffectFlg",1);
        viewUserState = creViewUserState(conn);
        // 作成したArrayListをリクエスト属性viewUserStateBeanに保持する
        request.setAttribute("viewUserStateBean",viewUserState);
      }
    }finally{
      //↓事故防止
      if(conn != null && !conn.isClosed()){
      // Runs on success and on every exception from the try, including the AccessException above.
      conn.close();
      conn = null;
      }
    }
  }

  /*********************************************************************
   * 名称            : creViewUserState
   * 機能概要      : ユーザ一覧の情報を引数のコネクションを使用して作成する
   * 引数            : Connection conn  DBコネクション
   * 戻り値         : ArrayList < ViewUserState>
   *例外            : SQLException,EmptyException
   *
   *********************************************************************/
  private ArrayList<ViewUserState> creViewUserState(Connection conn)
                                   throws SQLException,
                                          EmptyException{

    PreparedStatement stmtUser = null;
    ResultSet rsUser = null;

    try{

      String sqlStr = "";
      String userId = "";
      Date   registDate = null;

      SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd");

      // ユーザステートを格納するための配列を生成
      ArrayList<ViewUserState> userStateAry = new ArrayList< ViewUserState>();

      // A null connection becomes EmptyException before any query, which the action reports as a
      // data error.
      if(conn ==null){
        throw new EmptyException();
      }

      sqlStr = "SELECT USER_ID, FIRST_NAME, LAST_NAME, SYS_FLG, AUTH_FLG, REGIST_DATE"
             + " FROM USER_INFO"
             + " ORDER BY USER_ID";

      stmtUser = conn.prepareStatement(sqlStr);
      rsUser = stmtUser.executeQuery();

      while(rsUser.next()){
        ViewUserState userState = new ViewUserState();

        userId = rsUser.getString("USER_ID");
        userState.setUserId(userId);
        // The two names are joined with no separator, so Taro and Yamada give TaroYamada, and a
        // null column adds the text null.
        userState.setUserName(rsUser.getString("FIRST_NAME")+
                              rsUser.getString("LAST_NAME"));
        // JDBC getInt yields 0 for a NULL column, so a missing flag reads as 0.
        userState.setSysFlg(rsUser.getInt("SYS_FLG"));
        userState.setAuthFlg(rsUser.getInt("AUTH_FLG"));
        registDate = rsUser.getDate("REGIST_DATE");
        // A NULL registration date leaves the bean's date string null instead of formatting it as
        // yyyy/MM/dd.
        if(registDate != null){
          userState.setUserRegistDate(fmt.format(registDate));
        }
        // One getProjNum call per row, on the same connection while this result set is still open;
        // it relies on the utl field that logic set.
        userState.setUserProjNum(utl.getProjNum(conn,userId));
        // 作成したステートを配列に格納
        userStateAry.add(userState);
      }
      return userStateAry;
    }finally{
      // The result set is closed before its statement; either may still be null if preparing or
      // executing failed, and the connection itself is left for logic to close.
      if(rsUser != null){
      rsUser.close();
      }
      if(stmtUser != null){
      stmtUser.close();
      }
    }

  }//creViewUserState

}//ViewUserLogic
