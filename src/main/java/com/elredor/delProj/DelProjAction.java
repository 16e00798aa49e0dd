/*
 * Handles a project deletion request by delegating to DelProjLogic and then turning the outcome
 * into a Struts forward and a log line. On success it logs the deleted project ID and forwards to
 * "success". Each checked failure type raised by the logic gets its own message key, log text and
 * forward, and anything else falls into a generic error path. The log lines use the inherited utl,
 * myAddress and blank members.
 */
package com.elredor.delProj;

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

/**
 * プロジェクト削除アクションを行うクラス.
 *
 */
public class DelProjAction extends BaseActionUser {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ActionForward executeSub(ActionMapping mapping, ActionForm form,
			 HttpServletRequest request, HttpServletResponse response)
			 throws Exception {

		try {

			// プロジェクト削除処理1件を行う
			DelProjLogic delProjLogic = new DelProjLogic();
			// All database work and access checks happen inside this call. Any exception it throws
			// skips the success log and return below, so a success entry is written only after all
			// three deletes have returned.
			delProjLogic.logic(form, request);

			// ----- ログ処理 ----- //
			utl.writeLog(myAddress + blank + "成功          プロジェクト削除            " +
				"プロジェクトID「" + ((DelProjForm)form).getProjId() + "」を削除しました。\n");
			// ----- ログ処理 ----- //

			return mapping.findForward("success");

		} catch (DelException delEx) {

			// DelException means the project did not exist or a delete matched no rows. The user
			// is sent back to the "delproj" forward with a global error rather than to the generic
			// error page.
			ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
					"errors.projdelerror"));
			saveErrors(request, errors);

			// ----- ログ処理 ----- //
			utl.writeLog(myAddress + blank + "失敗          プロジェクト削除            " +
				"プロジェクトID「" + ((DelProjForm)form).getProjId() + "」は既に削除されています。\n");
			// ----- ログ処理 ----- //

			return mapping.findForward("delproj");

		} catch (ClassNotFoundException cnfEx) {

			// ClassNotFoundException and EmptyException share the "errors.except" key and the
			// "error" forward; only the log text tells them apart.
			ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
			saveErrors(request, errors);

			// ----- ログ処理 ----- //
			utl.writeLog(myAddress + blank + "失敗          プロジェクト削除            " +
				"クラスが見つかりません。\n");
			// ----- ログ処理 ----- //

			return mapping.findForward("error");

		} catch (SQLException sqlEx) {

			// SQL failures get their own key, "errors.sqlerror", while still using the shared
			// "error" forward.
			ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.sqlerror"));
			saveErrors(request, errors);

			// ----- ログ処理 ----- //
			utl.writeLog(myAddress + blank + "失敗          プロジェクト削除            " +
				"データベースエラーが発生しました。\n");
			// ----- ログ処理 ----- //

			return mapping.findForward("error");

		} catch (EmptyException empEx) {

			ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
			saveErrors(request, errors);

			// ----- ログ処理 ----- //
			utl.writeLog(myAddress + blank + "失敗          プロジェクト削除            " +
				"データエラーが発生しました。\n");
			// ----- ログ処理 ----- //

			return mapping.findForward("error");

		} catch (AccessException acsEx) {

			// ----- ログ処理 ----- //
			utl.writeLog(myAddress + blank + "失敗          プロジェクト削除            " +
				"不正アクセスです。\n");
			// ----- ログ処理 ----- //

			return mapping.findForward("accesserror");

		} catch (Exception ex) {

			// Catches everything not matched above, including runtime exceptions such as a failed
			// cast of form. The AccessException path before this stores no ActionMessages and
			// relies on the "accesserror" forward alone.
			ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
					"errors.except"));
			saveErrors(request, errors);

			// ----- ログ処理 ----- //
			utl.writeLog(myAddress + blank + "失敗          プロジェクト削除            " +
				"予期しない例外が発生しました。\n");
			// ----- ログ処理 ----- //

			return mapping.findForward("error");
		}
	}

}
