/*
 * Runs RegUserLogic for a user registration or edit submission and turns the outcome into a Struts
 * forward. A normal return logs a success line and forwards to "success". Each known exception
 * type gets its own log line and forward, and all but AccessException also save an error message
 * to the request. utl, myAddress and blank come from BaseActionUser, and log lines are built by
 * joining them with runs of spaces.
 */
package com.elredor.regUser;

import com.elredor.base.BaseActionUser;
import com.elredor.except.AccessException;
import com.elredor.except.DelException;
import com.elredor.except.DupException;
import com.elredor.except.EmptyException;
import com.elredor.except.NotChgException;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * ユーザ登録アクション
 */
public class RegUserAction extends BaseActionUser{

	/**
	 * ユーザ登録Action
	 */
	public ActionForward executeSub(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception{

		try{
			// ユーザ登録Logic
			RegUserLogic regUserLogic = new RegUserLogic();
			regUserLogic.logic(form, request);

			// Only action codes 1 and 2 write a success log line; any other code still forwards to
			// "success" without logging.
			if (((RegUserForm)form).getActionCode() == 1) {
				utl.writeLog(myAddress + blank + "成功"
					+ "          " + "ユーザ登録"
					+ "                  " + "ユーザID「"
					+ ((RegUserForm)form).getUserId()
					+ "」を新規登録しました。\n");
			} else if (((RegUserForm)form).getActionCode() == 2) {
				utl.writeLog(myAddress + blank + "成功"
					+ "          " + "ユーザ登録"
					+ "                  " + "ユーザID「"
					+ ((RegUserForm)form).getUserId()
					+ "」を編集しました。\n");
			}

			return mapping.findForward("success");

		}catch(DupException dupEx){
			// ユーザ重複一致のエラー
			ActionMessages errors = new ActionMessages();
			// The catch blocks are tried in order, so each specific exception gets its own message
			// and forward. The final Exception block takes anything else, runtime exceptions
			// included.
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.userduperror"));
			this.saveErrors(request, errors);

			utl.writeLog(myAddress + blank
						 + "失敗"
						 + "          ユーザ登録"
						 + "                  ユーザID「"
						 + (((RegUserForm)form).getUserId())
						 + "」は既に登録されています。\n");

			return mapping.findForward("duperror");

		} catch (DelException delEx) {
			// ユーザDeleteエラー
			ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.userdelerror"));
			this.saveErrors(request, errors);

			utl.writeLog(myAddress + blank
						 + "失敗"
						 + "          ユーザ登録"
						 + "                  ユーザID「"
						 + (((RegUserForm)form).getUserId())
						 + "」は既に削除されています。\n");

			// Forwards to "deluser" when the edited user no longer exists.
			return mapping.findForward("deluser");

		} catch (NotChgException admEx) {
			// 管理ユーザ変更エラー
			ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.useradmerror"));
			this.saveErrors(request, errors);

			utl.writeLog(myAddress + blank
						 + "失敗"
						 + "          ユーザ登録"
						 + "                  "
						 + "すべての管理者を一般ユーザに変更することはできません。\n");

			// The log line names no user id here, only that the last administrator cannot be
			// demoted.
			return mapping.findForward("admerror");

		} catch (ClassNotFoundException cnfEx) {
			// クラスがない
			ActionMessages errors = new ActionMessages();
			// ClassNotFoundException is declared by the logic and leads to the generic message and
			// the "error" forward.
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
			this.saveErrors(request, errors);

			utl.writeLog(myAddress + blank
						 + "失敗"
						 + "          ユーザ登録"
						 + "                  クラスが見つかりません。\n");

			return mapping.findForward("error");

		} catch (SQLException sqlEx){
			// SQLエラー
			ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.sqlerror"));
			this.saveErrors(request, errors);

			utl.writeLog(myAddress + blank
					 + "失敗"
					 + "          ユーザ登録"
					 + "                  データベースエラーが発生しました。\n");

			return mapping.findForward("error");

		} catch (EmptyException empEx) {
			// 空欄エラー
			ActionMessages errors = new ActionMessages();
			// EmptyException shares the generic message with the other unexpected errors.
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
			this.saveErrors(request, errors);

			utl.writeLog(myAddress + blank
						 + "失敗"
						 + "          ユーザ登録"
						 + "                  データエラーが発生しました。\n");

			return mapping.findForward("error");

		} catch (AccessException acsEx) {
			// 不正ページアクセス
			utl.writeLog(myAddress + blank
						 + "失敗"
						 + "          ユーザ登録"
						 + "                  不正アクセスです。\n");

			// No error message is saved here; the logic has already set pageEffectFlg on the
			// request before throwing.
			return mapping.findForward("accesserror");

		} catch (Exception ex) {
			// その他例外
			ActionMessages errors = new ActionMessages();
			// Catches anything not matched above and maps it to the generic "error" forward.
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
			this.saveErrors(request, errors);

			utl.writeLog(myAddress + blank
						 + "失敗"
						 + "          ユーザ登録"
						 + "                  予期しない例外が発生しました。\n");

			return mapping.findForward("error");
		}

	}

}
