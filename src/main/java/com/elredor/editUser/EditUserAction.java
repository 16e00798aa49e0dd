/*
 * Handles the request to open one user's edit screen. It hands the form and request to
 * EditUserLogic, logs the outcome with the user ID or the cause, and picks a Struts forward. Each
 * checked failure from the logic maps to its own message key and forward, and any other exception
 * falls through to a generic error.
 */
package com.elredor.editUser;

import com.elredor.base.BaseActionUser;
import com.elredor.except.AccessException;
import com.elredor.except.DelException;
import com.elredor.except.EmptyException;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

// ユーザ編集アクション
public class EditUserAction extends BaseActionUser {

    @Override
    public ActionForward executeSub(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
        throws Exception {

        try {
            // A new logic object is made for each request, so its fields holding the form,
            // connection and utility are never shared between requests.
            EditUserLogic editUserLogic = new EditUserLogic();
            editUserLogic.logic(form, request);

            // Logged only when logic returns without throwing, which is after the edit-screen bean
            // has been stored in the request.
            utl.writeLog(myAddress + blank + "成功          ユーザ編集                  ユーザID「" + ((EditUserForm) form).getUserId() + "」の編集画面を表示しました。\n");

            return mapping.findForward("success");
        } catch (DelException delEx) {
           // DelException means no user record was found for the form's user ID, so it goes to the
           // deluser forward rather than the generic error page.
           ActionMessages errors = new ActionMessages();
           errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.userdelerror"));
           saveErrors(request, errors);

           utl.writeLog(myAddress + blank + "失敗          ユーザ編集                   ユーザID「" + ((EditUserForm) form).getUserId() + "」は既に削除されています。\n");

           return mapping.findForward("deluser");
        } catch (ClassNotFoundException cnfEx) {
           // Uses the generic errors.except key, as EmptyException and the catch-all do; only the
           // log text tells these cases apart.
           ActionMessages errors = new ActionMessages();
           errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
           saveErrors(request, errors);

           utl.writeLog(myAddress + blank + "失敗          ユーザ編集                   クラスが見つかりません。\n");

           return mapping.findForward("error");
        } catch (SQLException sqlEx) {
           ActionMessages errors = new ActionMessages();
           errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.sqlerror"));
           saveErrors(request, errors);

           utl.writeLog(myAddress + blank + "失敗          ユーザ編集                   データベースエラーが発生しました。\n");

           return mapping.findForward("error");
        } catch (EmptyException empEx) {
           ActionMessages errors = new ActionMessages();
           errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
           saveErrors(request, errors);

           utl.writeLog(myAddress + blank + "失敗          ユーザ編集                   データエラーが発生しました。\n");

           return mapping.findForward("error");
        } catch (AccessException acsEx) {
           // Raised when the page flag is not 1. Unlike the other failures, no error message is
           // saved; the case is only logged and forwarded.
           utl.writeLog(myAddress + blank + "失敗          ユーザ編集                   不正アクセスです。\n");
           return mapping.findForward("accesserror");
        } catch (Exception ex) {
           // Must stay last because it takes every remaining exception; placed above the specific
           // catches, the code would not compile.
           ActionMessages errors = new ActionMessages();
           errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
           saveErrors(request, errors);

           utl.writeLog(myAddress + blank + "失敗          ユーザ編集                   予期しない例外が発生しました。\n");

           return mapping.findForward("error");
        }

    }
}
