/*
 * Handles a user-deletion request by running DelUserLogic, writing one log line for the outcome
 * and choosing a Struts forward. Each exception the logic can raise has its own message key, log
 * text and forward. The two refusals and the already-deleted case return to "deluser", while
 * class-loading, database, data and unexpected failures go to "error". An invalid page access goes
 * to "accesserror" without saving any message. The log lines cast the form to DelUserForm, so this
 * action must be mapped with that form.
 */
package com.elredor.delUser;

import com.elredor.base.BaseActionUser;
import com.elredor.except.AccessException;
import com.elredor.except.DelException;
import com.elredor.except.EmptyException;
import com.elredor.except.NotDelChrgrFndrException;
import com.elredor.except.NotDelLeaderException;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class DelUserAction extends BaseActionUser {
	@Override
	public ActionForward executeSub(ActionMapping mapping, ActionForm form, final HttpServletRequest request, HttpServletResponse response) throws Exception {

		try {

			final DelUserLogic delUserLogic = new DelUserLogic();
			// The logic validates and deletes in one call, so the success log below is written
			// only after both DELETE statements have run without an exception.
			delUserLogic.logic(form, request);

			utl.writeLog(myAddress + blank + "成功          ユーザ削除                  ユーザID「" + ((DelUserForm)form).getUserId() + "」を削除しました。\n");

			return mapping.findForward("success");

		} catch (final DelException delEx) {

			// DelException comes from the user-row delete matching zero rows, meaning the ID no
			// longer exists, so the user is sent back to the deletion screen.
			final ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.userdelerror"));
			saveErrors(request, errors);

			utl.writeLog(myAddress + blank + "失敗          ユーザ削除                  ユーザID「" + ((DelUserForm)form).getUserId() + "」は既に削除されています。\n");

			return mapping.findForward("deluser");

		} catch (final NotDelLeaderException ndlEx) {

			// Raised by the leader check, which runs before any DELETE, so nothing has been
			// removed for this user.
			final ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.notdelldrerror"));
			saveErrors(request, errors);

			utl.writeLog(myAddress + blank + "失敗          ユーザ削除                  ユーザID「" + ((DelUserForm)form).getUserId() + "」はプロジェクトリーダーのため削除できませんでした。\n");

			return mapping.findForward("deluser");

		} catch (final NotDelChrgrFndrException ndcfEx) {

			// Raised only when the leader count was 0 and the charger/finder count was positive;
			// no rows were deleted.
			final ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.notdelchrgrfndrerror"));
			saveErrors(request, errors);

			utl.writeLog(myAddress + blank + "失敗          ユーザ削除                  ユーザID「" + ((DelUserForm)form).getUserId() + "」は障害担当者、または障害発見者のため削除できませんでした。\n");

			return mapping.findForward("deluser");

		} catch (final ClassNotFoundException cnfEx) {

			final ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
			saveErrors(request, errors);

			utl.writeLog(myAddress + blank + "失敗          ユーザ削除                  クラスが見つかりません。\n");

			return mapping.findForward("error");

		} catch (final SQLException sqlEx) {

			// Any SQLException from the connection, the checks or either DELETE lands here with a
			// generic database message and no user ID in the log.
			final ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.sqlerror"));
			saveErrors(request, errors);

			utl.writeLog(myAddress + blank + "失敗          ユーザ削除                  データベースエラーが発生しました。\n");

			return mapping.findForward("error");

		} catch (final EmptyException empEx) {

			final ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
			saveErrors(request, errors);

			utl.writeLog(myAddress + blank + "失敗          ユーザ削除                  データエラーが発生しました。\n");

			return mapping.findForward("error");

		} catch (final AccessException acsEx) {

			// No ActionMessages are saved on this path; the "accesserror" forward alone reports
			// the rejected page flag.
			utl.writeLog(myAddress + blank + "失敗          ユーザ削除                  不正アクセスです。\n");

			return mapping.findForward("accesserror");

		} catch (final Exception ex) {

			// This handler catches Exception, so it must stay after the more specific catches or
			// the compiler rejects those as unreachable.
			final ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
			saveErrors(request, errors);

			utl.writeLog(myAddress + blank + "失敗          ユーザ削除                  予期しない例外が発生しました。\n");

			return mapping.findForward("error");

		}

	}

}
