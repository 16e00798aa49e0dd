/*
 * Handles a password change by delegating to RegPassLogic, then mapping the result or the
 * exception to a Struts forward and a log line. A success line names the user ID taken from the
 * form. ClassNotFoundException, SQLException and other exceptions save a global message and
 * forward to "error". AccessException forwards to "accesserror" without a message.
 */
package com.elredor.regPass;

import com.elredor.base.BaseAction;
import com.elredor.except.AccessException;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class RegPassAction extends BaseAction {

    /**
     * パスワード変更
     */
    @Override
    public ActionForward executeSub(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response)
                          throws Exception {

      try{
        /**** 変数宣言部 ****/
        RegPassLogic regPassLogic;

        // A new instance per request, because RegPassLogic keeps the form and connection in
        // fields.
        regPassLogic = new RegPassLogic(); //用いるインスタンス生成
        // If the form is not a RegPassForm, the cast inside logic() throws ClassCastException,
        // which the final catch handles, so the cast in the success log line below cannot fail.
        regPassLogic.logic(form, request);

        //ログ出力
        utl.writeLog(myAddress + blank +
                     "成功          パスワード変更              ユーザID「" + ((RegPassForm)form).getUserId() + "」のパスワードを変更しました。\n");

        //処理成功
        return (mapping.findForward("success"));
      }catch(ClassNotFoundException cnfEx){
        //クラス例外が発生したとき
        ActionMessages errors = new ActionMessages();
        errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
        saveErrors(request, errors);
        utl.writeLog(myAddress + blank +
                     "失敗          パスワード変更              クラスが見つかりません。\n");
        return (mapping.findForward("error"));
      }catch(SQLException sqlEx){
        //SQL例外が発生したとき
        ActionMessages errors = new ActionMessages();
        // This also covers an update that did not touch exactly one row, since RegPassLogic raises
        // SQLException in that case. For example, a user ID with no matching row ends up here.
        errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.sqlerror"));
        saveErrors(request, errors);
        utl.writeLog(myAddress + blank +
                     "失敗          パスワード変更              データベースエラーが発生しました。\n");
        return (mapping.findForward("error"));
      }catch(AccessException acsEx){
        //不正なアクセスがあったとき
        utl.writeLog(myAddress + blank +
                     "失敗          パスワード変更              不正アクセスです。\n");
        // Access failures save no message and use their own forward.
        return (mapping.findForward("accesserror"));
      }catch(Exception ex){
        // It must stay the last catch so the more specific handlers above it are reachable.
        ActionMessages errors = new ActionMessages();
        errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
        saveErrors(request, errors);
        utl.writeLog(myAddress + blank +
                     "失敗          パスワード変更              予期しない例外が発生しました。\n");
        return (mapping.findForward("error"));
      }

    }

}
