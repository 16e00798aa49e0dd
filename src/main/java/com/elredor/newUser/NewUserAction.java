/*
 * Shows the new-user registration screen by handing the request to a NewUserLogic, whose only
 * check is the page-enable flag, and turning the outcome into a Struts forward plus one log line.
 * A normal return goes to "success". ClassNotFoundException, SQLException and any other exception
 * save a global error message and go to "error". AccessException goes to "accesserror" without
 * saving a message.
 */
package com.elredor.newUser;

import com.elredor.base.BaseActionUser;
import com.elredor.except.AccessException;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class NewUserAction extends BaseActionUser {

    /**
     * ユーザ新規登録画面表示
     */
    @Override
    public ActionForward executeSub(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response)
                          throws Exception {

      try{
        /**** 変数宣言部 ****/
        NewUserLogic newUserLogic;

        // A fresh NewUserLogic per request is needed because logic() keeps the form and connection
        // in instance fields, so one shared instance would mix concurrent requests.
        newUserLogic = new NewUserLogic(); //用いるインスタンス生成
        newUserLogic.logic(form, request);

        // Reached only when logic() returns normally, so a failed flag check never writes a
        // success line.
        utl.writeLog(myAddress + blank +
                     "成功          ユーザ新規                  ユーザの新規登録画面を表示しました。\n");

        //新規画面が表示されたとき
        //処理成功
        return (mapping.findForward("success"));
      }catch(ClassNotFoundException cnfEx){
        //クラス例外が発生したとき
        ActionMessages errors = new ActionMessages();
        // saveErrors stores the messages in the request, so the error view can render the
        // "errors.except" text from the message resources.
        errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
        saveErrors(request, errors);
        utl.writeLog(myAddress + blank +
                     "失敗          ユーザ新規                  クラスが見つかりません。\n");
        return (mapping.findForward("error"));
      }catch(SQLException sqlEx){
        //SQL例外が発生したとき
        ActionMessages errors = new ActionMessages();
        errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.sqlerror"));
        saveErrors(request, errors);
        utl.writeLog(myAddress + blank +
                     "失敗          ユーザ新規                  データベースエラーが発生しました。\n");
        return (mapping.findForward("error"));
      }catch(AccessException acsEx){
        //不正なアクセスがあったとき
        utl.writeLog(myAddress + blank +
                     "失敗          ユーザ新規                  不正アクセスです。\n");
        // Unlike the other failures, no error message is saved here, and the "accesserror" forward
        // is used instead.
        return (mapping.findForward("accesserror"));
      }catch(Exception ex){
        // This catch-all must stay last, since Java rejects a catch for a subtype placed after one
        // for its supertype.
        ActionMessages errors = new ActionMessages();
        errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
        saveErrors(request, errors);
        utl.writeLog(myAddress + blank +
                     "失敗          ユーザ新規                  予期しない例外が発生しました。\n");
        return (mapping.findForward("error"));
      }

    }
}
