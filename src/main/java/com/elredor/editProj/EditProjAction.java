/*
 * Prepares the project edit screen by running EditProjLogic, which puts the display bean on the
 * request. The action then logs the outcome and picks a Struts forward. A DelException returns to
 * "delproj", while database, class-loading, data and unexpected failures go to "error" with a
 * message. Invalid access goes to "accesserror" with no message. Nothing is saved here; success
 * only means the edit screen's data was built.
 */
package com.elredor.editProj;

import com.elredor.base.BaseAction;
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

public class EditProjAction extends BaseAction {
	@Override
	public ActionForward executeSub(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request, final HttpServletResponse response) throws Exception {

		try {

			final EditProjLogic editProjLogic = new EditProjLogic();
            editProjLogic.logic(form, request);

            // The project ID is read back from the form for the log, so the form must be an
            // EditProjForm.
            utl.writeLog(myAddress + blank + "成功          プロジェクト編集            プロジェクトID「" + ((EditProjForm)form).getProjId() + "」の編集画面を表示しました。\n");

			return mapping.findForward("success");

		} catch (final DelException delEx) {

			// DelException covers more than a missing project. The logic also raises it when the
			// project has no member users or no leader, or when no users exist at all, and every
			// case gets this same already-deleted text.
			final ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.projdelerror"));
			saveErrors(request, errors);

			utl.writeLog(myAddress + blank + "失敗          プロジェクト編集            プロジェクトID「" + ((EditProjForm)form).getProjId() + "」は既に削除されています。\n");

			return mapping.findForward("delproj");

		} catch (final ClassNotFoundException cnfEx) {

			final ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
			saveErrors(request, errors);
			utl.writeLog(myAddress + blank + "失敗          プロジェクト編集            クラスが見つかりません。\n");

			return mapping.findForward("error");

		} catch (final SQLException sqlEx) {

			final ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.sqlerror"));
			saveErrors(request, errors);

			utl.writeLog(myAddress + blank + "失敗          プロジェクト編集            データベースエラーが発生しました。\n");

			return mapping.findForward("error");

		} catch (final EmptyException empEx) {

			final ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
			saveErrors(request, errors);

			utl.writeLog(myAddress + blank + "失敗          プロジェクト編集            データエラーが発生しました。\n");

			return mapping.findForward("error");

		} catch (final AccessException acsEx) {

			// Reached when the page flag is not 1 or when the login user fails the membership and
			// role check in EditProjLogic.
			utl.writeLog(myAddress + blank + "失敗          プロジェクト編集            不正アクセスです。\n");

			return mapping.findForward("accesserror");

		} catch (final Exception ex) {

			// Must remain the last catch, since it takes Exception and would make any catch after
			// it unreachable.
			final ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
			saveErrors(request, errors);

			utl.writeLog(myAddress + blank + "失敗          プロジェクト編集            予期しない例外が発生しました。\n");

			return mapping.findForward("error");

		}

	}

}
