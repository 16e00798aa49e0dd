/*
 * Struts action that creates or edits a bug record by delegating to RegTroubLogic.logic, then logs
 * the outcome and picks a forward key. The logger utl and the log-prefix fields myAddress and
 * blank are not declared here and come from BaseAction. On success the log names the bug title for
 * action code 1 or the bug number for code 2. Each exception type maps to its own message key, log
 * text and forward.
 */
package com.elredor.regTroub;

import com.elredor.base.BaseAction;
import com.elredor.except.AccessException;
import com.elredor.except.DelException;
import com.elredor.except.DelMemberException;
import com.elredor.except.EmptyException;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * [BUG HUG]
 * ≡機能
 * 障害の新規登録あるいは編集
 * = 概要 =
 * 障害を新規に登録あるいは既存の障害情報を編集する．
 * 基底クラスのBaseAction.javaを継承しexecuteSubをオーバーライドする．
 */
public class RegTroubAction
    extends BaseAction {

    /**
     * 障害の新規登録あるいは編集
     * forwardキーは以下の値が期待される
     * success     : 正常終了時
     * error       : 例外処理発生時
     * delmember   : 担当者が削除されている
     * delTroub    : 対象障害が削除されている
     * accesserror : 起動条件の設定が不正
     * @param mapping リクエストをリダイレクトするためのマッピング
     * @param form 対応するformのオブジェクト
     * @param request HttpServletRequest オブジェクト
     * @param response HttpServletResponse オブジェクト
     * @return forwardキーの値にしたがった遷移先
     * @exception Exception 処理で何かしらの例外が発生した場合
     */
    @Override
    public ActionForward executeSub(final ActionMapping mapping,
                                    final ActionForm form,
                                    final HttpServletRequest request,
                                    final HttpServletResponse response)
                                        throws Exception {
        
        // The catch clauses go from specific to general, so the final Exception clause only sees
        // failures not matched by an earlier one, including runtime exceptions.
        try {
            // A new logic object is created on every request, so no state carries over between
            // requests.
            RegTroubLogic regTroubLogic = new RegTroubLogic();
            regTroubLogic.logic(form, request);
            
            //ログ記録
            if(((RegTroubForm)form).getActionCode() == 1) {

                // Action code 1 is a new registration, logged with the bug title; code 2 is an
                // edit, logged with the bug number. Any other code logs nothing but still forwards
                // to "success".
                utl.writeLog(new StringBuilder(myAddress) .append(blank)
                         .append("成功          ")
                         .append("障害登録                    ")
                         .append("障害タイトル「")
                         .append(((RegTroubForm)form).getBugTitle())
                         .append("」を新規登録しました。")
                         .append("\n")
                         .toString());

            } else if(((RegTroubForm)form).getActionCode() == 2) {

                utl.writeLog(new StringBuilder(myAddress) .append(blank)
                         .append("成功          ")
                         .append("障害登録                    ")
                         .append("障害ID「")
                         .append(((RegTroubForm)form).getBugNo())
                         .append("」を編集しました。")
                         .append("\n")
                         .toString());

            }

            // The forward name must match a forward declared for this action in the Struts
            // mapping.
            return mapping.findForward("success");

        } catch (DelMemberException delMemEx) {

            // A deleted assignee or finder is shown with the message key "errors.memdelerror" and
            // sent to the "delmember" forward.
            ActionMessages errors = new ActionMessages();
            errors.add(ActionMessages.GLOBAL_MESSAGE,
                                   new ActionMessage("errors.memdelerror"));
            this.saveErrors(request, errors);
            
            //ログ記録
            utl.writeLog(new StringBuilder(myAddress) .append(blank)
                     .append("失敗          ")
                     .append("障害登録                    ")
                     .append("障害担当者または障害発見者が既に削除されています。")
                     .append("\n")
                     .toString());
            
            return mapping.findForward("delmember");

        } catch (DelException delEx) {

            // A deleted project or bug is shown with "errors.troubdelerror"; the log text depends
            // on the action code.
            ActionMessages errors = new ActionMessages();
            errors.add(ActionMessages.GLOBAL_MESSAGE,
                                   new ActionMessage("errors.troubdelerror"));
            this.saveErrors(request, errors);
            
            //ログ記録
            if(((RegTroubForm)form).getActionCode() == 2) {

                // With action code 2 (edit) the log names both the project id and the bug number.
                // With code 1 (new) it names only the project id.
                utl.writeLog(new StringBuilder(myAddress)
                                      .append(blank)
                                      .append("失敗          ")
                                      .append("障害登録                    ")
                                      .append("プロジェクトID「")
                                      .append(((RegTroubForm)form).getProjId())
                                      .append("」、または編集対象の障害ID")
                                      .append(((RegTroubForm)form).getBugNo())
                                      .append("が既に削除されています。")
                                      .append("\n")
                                      .toString());
                
            } else if(((RegTroubForm)form).getActionCode() == 1) {

                utl.writeLog(new StringBuilder(myAddress)
                                      .append(blank)
                                      .append("失敗          ")
                                      .append("障害登録                    ")
                                      .append("プロジェクトID「")
                                      .append(((RegTroubForm)form).getProjId())
                                      .append("」は既に削除されています。")
                                      .append("\n")
                                      .toString());
            }

            // Codes other than 1 or 2 write no log line here but still forward to "delTroub".
            return mapping.findForward("delTroub");

        } catch (ClassNotFoundException cnfEx) {

            // ClassNotFoundException, EmptyException and the final catch-all all show the generic
            // "errors.except" message and differ only in the log text.
            ActionMessages errors = new ActionMessages();
            errors.add(ActionMessages.GLOBAL_MESSAGE,
                                   new ActionMessage("errors.except"));
            this.saveErrors(request, errors);
            
            //ログ記録
            utl.writeLog(new StringBuilder(myAddress)
                                  .append(blank)
                                  .append("失敗          ")
                                  .append("障害登録                    ")
                                  .append("クラスが見つかりません。")
                                  .append("\n")
                                  .toString());

            return mapping.findForward("error");

        } catch (SQLException sqlEx) {

            // Any database failure from the logic shows "errors.sqlerror" and goes to the shared
            // "error" forward.
            ActionMessages errors = new ActionMessages();
            errors.add(ActionMessages.GLOBAL_MESSAGE,
                                   new ActionMessage("errors.sqlerror"));
            this.saveErrors(request, errors);
            
            //ログ記録
            utl.writeLog(new StringBuilder(myAddress)
                                  .append(blank)
                                  .append("失敗          ")
                                  .append("障害登録                    ")
                                  .append("データベースエラーが発生しました。")
                                  .append("\n")
                                  .toString());

            return mapping.findForward("error");

        } catch (EmptyException empEx) {

            ActionMessages errors = new ActionMessages();
            errors.add(ActionMessages.GLOBAL_MESSAGE,
                                   new ActionMessage("errors.except"));
            this.saveErrors(request, errors);
            
            //ログ記録
            utl.writeLog(new StringBuilder(myAddress)
                                  .append(blank)
                                  .append("失敗          ")
                                  .append("障害登録                    ")
                                  .append("データエラーが発生しました。")
                                  .append("\n")
                                  .toString());

            return mapping.findForward("error");

        } catch (AccessException acsEx) {
            
            //ログ記録
            utl.writeLog(new StringBuilder(myAddress)
                                  .append(blank)
                                  .append("失敗          ")
                                  .append("障害登録                    ")
                                  .append("不正アクセスです。")
                                  .append("\n")
                                  .toString());
            // Unlike every other failure branch, no ActionMessages are saved, so the "accesserror"
            // page receives no error message from this action.
            return mapping.findForward("accesserror");

        } catch (Exception ex) {

            // Catches anything not matched above, so executeSub returns a forward for every
            // failure that occurs inside the try block.
            ActionMessages errors = new ActionMessages();
            errors.add(ActionMessages.GLOBAL_MESSAGE,
                                   new ActionMessage("errors.except"));
            this.saveErrors(request, errors);
            
            //ログ記録
            utl.writeLog(new StringBuilder(myAddress)
                                  .append(blank)
                                  .append("失敗          ")
                                  .append("障害登録                    ")
                                  .append("予期しない例外が発生しました。")
                                  .append("\n")
                                  .toString());

            return mapping.findForward("error");
        }
    }//executeSub()


}//RegTroubAction
