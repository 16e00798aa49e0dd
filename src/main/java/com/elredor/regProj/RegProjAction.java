/*
 * Registers a new project or edits an existing one by delegating to RegProjLogic. On success it
 * logs according to the form's action code, where 1 logs the project name and 2 logs the project
 * ID, and then forwards to "success". DelMemberException, DupException and DelException each save
 * their own message key and use their own forward: "delmember", "duperror" and "delproj".
 * ClassNotFoundException, SQLException, EmptyException and any other exception forward to "error".
 * AccessException forwards to "accesserror" without a message.
 */
package com.elredor.regProj;

import com.elredor.base.BaseAction;
import com.elredor.except.AccessException;
import com.elredor.except.DelException;
import com.elredor.except.DelMemberException;
import com.elredor.except.DupException;
import com.elredor.except.EmptyException;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class RegProjAction extends  BaseAction {

  /**
   * プロジェクト登録
   */
  @Override
  public ActionForward executeSub(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response)
                        throws Exception {

    try{
      /**** 変数宣言部 ****/
      RegProjLogic regProjLogic;

      // A new instance per request, so the per-call state inside RegProjLogic is never shared
      // between requests.
      regProjLogic = new RegProjLogic();
      regProjLogic.logic(form, request);

      //ログ出力
      if(((RegProjForm)form).getActionCode() == 1){ //新規の場合
        utl.writeLog(myAddress + blank +
                     "成功          プロジェクト登録            プロジェクト名「" + ((RegProjForm)form).getProjName() + "」を新規登録しました。\n");
      }else
      if(((RegProjForm)form).getActionCode() == 2){ //修正の場合
        utl.writeLog(myAddress + blank +
                     "成功          プロジェクト登録            プロジェクトID「" + ((RegProjForm)form).getProjId() + "」を編集しました。\n");
      }

      //処理成功
      return (mapping.findForward("success"));
    }catch(DelMemberException delMemEx){
      //すでにプロジェクトメンバーテーブルに登録されたユーザが削除されている
      ActionMessages errors = new ActionMessages();
      // A member already registered to the project has been deleted, so it gets its own key
      // "errors.memdelerror" and its own forward.
      errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.memdelerror"));
      saveErrors(request, errors);
      utl.writeLog(myAddress + blank +
                   "失敗          プロジェクト登録            プロジェクトに参加するユーザが既に削除されています。\n");
      // Struts findForward returns null for a name that is not configured for this mapping, so
      // "delmember" and the other names here must exist in that mapping.
      return (mapping.findForward("delmember"));
    }catch(DupException dupEx){
      //プロジェクト新規登録時、プロジェクトテーブルが既に登録済みの場合
      ActionMessages errors = new ActionMessages();
      // The log line below cites the project name from the form, not its ID.
      errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.projduperror"));
      saveErrors(request, errors);
      utl.writeLog(myAddress + blank +
                   "失敗          プロジェクト登録            プロジェクト名「" + ((RegProjForm)form).getProjName() + "」は既に登録されています。\n");
      return (mapping.findForward("duperror"));
    }catch(DelException delEx){
      //プロジェクト編集時、すでに編集したいプロジェクトが削除されている場合
      ActionMessages errors = new ActionMessages();
      // This case is logged with the project ID from the form.
      errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.projdelerror"));
      saveErrors(request, errors);
      utl.writeLog(myAddress + blank +
                   "失敗          プロジェクト登録            プロジェクトID「" + ((RegProjForm)form).getProjId() + "」は既に削除されています。\n");
      return (mapping.findForward("delproj"));
    }catch(ClassNotFoundException cnfEx){
      //クラス例外が発生したとき
      ActionMessages errors = new ActionMessages();
      // This case shares the key "errors.except" with EmptyException and the catch-all, so only
      // the log text tells these three causes apart.
      errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
      saveErrors(request, errors);
      utl.writeLog(myAddress + blank +
                   "失敗          プロジェクト登録            クラスが見つかりません。\n");
      return (mapping.findForward("error"));
    }catch(SQLException sqlEx){
      //SQL例外が発生したとき
      ActionMessages errors = new ActionMessages();
      // Any database failure raised inside RegProjLogic lands here with "errors.sqlerror".
      errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.sqlerror"));
      saveErrors(request, errors);
      utl.writeLog(myAddress + blank +
                   "失敗          プロジェクト登録            データベースエラーが発生しました。\n");
      return (mapping.findForward("error"));
    }catch(EmptyException empEx){
      //データ例外が発生したとき
      ActionMessages errors = new ActionMessages();
      // An EmptyException gets the generic "errors.except" message, and its log line records it as
      // a data error.
      errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
      saveErrors(request, errors);
      utl.writeLog(myAddress + blank +
                   "失敗          プロジェクト登録            データエラーが発生しました。\n");
      return (mapping.findForward("error"));
    }catch(AccessException acsEx){
      //不正なアクセスがあったとき
      utl.writeLog(myAddress + blank +
                   "失敗          プロジェクト登録            不正アクセスです。\n");
      // As in the other actions, no message is saved on access failures.
      return (mapping.findForward("accesserror"));
    }catch(Exception ex){
      // The catch-all must stay last. If any of the specific exception types above extends
      // another, the subtype must also stay above its supertype, or Java rejects the code.
      ActionMessages errors = new ActionMessages();
      errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
      saveErrors(request, errors);
      utl.writeLog(myAddress + blank +
                   "失敗          プロジェクト登録            予期しない例外が発生しました。\n");
      return (mapping.findForward("error"));
    }

  }

}
