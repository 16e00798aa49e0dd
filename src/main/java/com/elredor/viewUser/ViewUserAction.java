/*
 * Handles the request for the user list screen by passing the form and request to ViewUserLogic,
 * which checks the page flag and stores the user rows on the request, then picks a forward from
 * the outcome. On success it writes a success log line and forwards to "success". Each exception
 * type gets its own failure log line. All of them except AccessException also queue a global error
 * message for the page and forward to "error", while AccessException forwards to "accesserror"
 * with no message.
 */
package com.elredor.viewUser;

import com.elredor.base.BaseActionUser;
import com.elredor.except.AccessException;
import com.elredor.except.EmptyException;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/*************************************************************************
 * 名称         : ViewUserAction
 * 機能概要   : ユーザ一覧画面を表示する処理を実行する
 *==========================================================================
 */
public class ViewUserAction extends BaseActionUser{

  /*************************************************************************
   * 名称            : executeSub
   * 機能概要      : ユーザ一覧画面を表示する
   * 引数            : ActionMapping mapping     アクションマッピング
   *                   ActionForm form           アクションフォーム
   *                   HttpServletRequest request             リクエスト
   *                   HttpServletResponse response           レスポンス
   * 戻り値         : ActionForward             アクションフォワード
   *                   "accesserror"             エラー時 (AccessException)
   *                   "error"                   エラー時 (AccessException以外)
   *                   "success"                 正常終了時
   *例外            : Exception
   *************************************************************************/
  @Override
  public ActionForward executeSub(ActionMapping mapping,
                                  ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response)
                                  throws Exception {

    try {

      // A new logic object is made per request, so its form, connection and utility fields are not
      // shared between requests.
      ViewUserLogic viewUserLogic = new ViewUserLogic();
      // Returns normally only when the form's page flag was 1 and the list was stored under
      // viewUserStateBean; otherwise one of the exceptions below ends the try.
      viewUserLogic.logic(form,request);
      /* 処理が終わったらログに「ユーザ一覧」の出力をする */
      utl.writeLog(myAddress + blank + "成功          "+
      "ユーザ一覧                  "+
      "ユーザ一覧画面を表示しました。" + "\n");
      return mapping.findForward("success");

    }catch(ClassNotFoundException cnfEx){
      ActionMessages errors = new ActionMessages();
      // ClassNotFoundException uses the generic errors.except key, as do EmptyException and the
      // catch-all; only SQLException gets its own key.
      errors.add(ActionMessages.GLOBAL_MESSAGE,
                 new ActionMessage("errors.except"));
      // saveErrors puts the messages on the request so the page reached through the "error"
      // forward can show them.
      saveErrors(request,errors);

      /* ログに　クラスが見つかりません　の出力 */
      utl.writeLog(myAddress + blank + "失敗          "+
      "ユーザ一覧                  "+
      "クラスが見つかりません。" + "\n");
      return mapping.findForward("error");

    }catch(SQLException sqlEx){
      ActionMessages errors = new ActionMessages();
      // Database failures get the separate errors.sqlerror key so the page can tell them apart
      // from other failures.
      errors.add(ActionMessages.GLOBAL_MESSAGE,
                 new ActionMessage("errors.sqlerror"));
      saveErrors(request,errors);

      /* ログに　データベースエラーが発生しました　の出力 */
      utl.writeLog(myAddress + blank + "失敗          "+
      "ユーザ一覧                  "+
      "データベースエラーが発生しました。" + "\n");
      return mapping.findForward("error");

    }catch(EmptyException empEx){
      ActionMessages errors = new ActionMessages();
      errors.add(ActionMessages.GLOBAL_MESSAGE,
                 new ActionMessage("errors.except"));
      // EmptyException is raised by the logic when it has no connection to query with, and is
      // logged here as a data error.
      saveErrors(request,errors);

      /* ログに　データエラーが発生しました　の出力 */
      utl.writeLog(myAddress + blank + "失敗          "+
      "ユーザ一覧                  "+
      "データエラーが発生しました。" + "\n");
      return mapping.findForward("error");

    }catch(AccessException acsEx){

      /* ログに　不正アクセスです　の出力 */
      utl.writeLog(myAddress + blank + "失敗          "+
      "ユーザ一覧                  "+
      "不正アクセスです。" + "\n");
      // No message is saved here, so the accesserror page gets only the forward; by now the logic
      // has already set pageEffectFlg to 1 on the request and closed its connection.
      return mapping.findForward("accesserror");

    }catch(Exception ex){
      // Catches anything not matched above, including runtime exceptions such as a
      // ClassCastException when the form is not a ViewUserForm.
      ActionMessages errors = new ActionMessages();
      errors.add(ActionMessages.GLOBAL_MESSAGE,
                 new ActionMessage("errors.except"));
      saveErrors(request,errors);

      /* ログに　予期しない例外が発生しました　の出力 */
      utl.writeLog(myAddress + blank + "失敗          "+
      "ユーザ一覧                  "+
      "予期しない例外が発生しました。" + "\n");
      return mapping.findForward("error");
    }

  }//executeSub
}//ViewUserAction
