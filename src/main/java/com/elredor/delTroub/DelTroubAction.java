/*
 * Handles deletion of selected trouble records within one project. It calls DelTroubLogic and
 * turns the result or exception into a Struts forward, an optional global error message and a log
 * line. The success and DelException logs both list the selected bug numbers, and the DelException
 * log also names the project ID. Other exception types map to fixed message keys, and
 * AccessException goes to "accesserror" without a message.
 */
package com.elredor.delTroub;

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

/**
 * 障害情報削除アクションを実行するクラス.
 *
 */
public class DelTroubAction extends BaseAction {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ActionForward executeSub(ActionMapping mapping, ActionForm form,
			 HttpServletRequest request, HttpServletResponse response)
			 throws Exception {

		try {

			// 障害削除ロジックを呼び出す。
			DelTroubLogic delTroubLogic = new DelTroubLogic();
			// The logic sets the projId and projName request attributes only after a successful
			// delete, so the "success" page can rely on them.
			delTroubLogic.logic(form, request);

			// ----- ログ処理 ----- //
			int[] bugNo = ((DelTroubForm)form).getBugNo();
			String bugNoStr = "";
			// Builds a list such as 「3」, 「7」 for bugNo {3, 7}. Every element gets a trailing ", "
			// except the last, which is detected by iCnt + 1 == length. An empty array yields an
			// empty string.
			for (int iCnt = 0; iCnt < bugNo.length; iCnt++) {
				if (iCnt + 1 == bugNo.length) {
					bugNoStr += "「" + bugNo[iCnt] + "」";
				} else {
					bugNoStr += "「" + bugNo[iCnt] + "」, ";
				}
			}
			utl.writeLog(myAddress + blank + "成功          障害削除                    " +
				"障害ID" + bugNoStr + "を削除しました。\n");
			// ----- ログ処理 ----- //

			return mapping.findForward("success");

		} catch (DelException delEx) {

			// DelException covers a missing project and a deleted-row count that differs from the
			// number of selected bugs. In either case the user returns to the "deltroub" forward.
			ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.troubdelerror"));
			saveErrors(request, errors);

			// ----- ログ処理 ----- //
			int[] bugNo = ((DelTroubForm)form).getBugNo();
			String bugNoStr = "";
			// Same formatting as the success path, rebuilt here because the earlier string is
			// scoped to the try block.
			for (int iCnt = 0; iCnt < bugNo.length; iCnt++) {
				if (iCnt + 1 == bugNo.length) {
					bugNoStr += "「" + bugNo[iCnt] + "」";
				} else {
					bugNoStr += "「" + bugNo[iCnt] + "」, ";
				}
			}
			utl.writeLog(myAddress + blank + "失敗          障害削除                    " +
				"プロジェクトID「" + ((DelTroubForm)form).getProjId() + "」、または削除対象の障害ID" + bugNoStr + "が既に削除されています。\n");
			// ----- ログ処理 ----- //

			return mapping.findForward("deltroub");

		} catch (ClassNotFoundException cnfEx) {

			ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
			saveErrors(request, errors);

			// ----- ログ処理 ----- //
			utl.writeLog(myAddress + blank + "失敗          障害削除                    " +
				"クラスが見つかりません。\n");
			// ----- ログ処理 ----- //

			return mapping.findForward("error");

		} catch (SQLException sqlEx) {

			// SQL failures are reported with "errors.sqlerror" and the shared "error" forward.
			ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.sqlerror"));
			saveErrors(request, errors);

			// ----- ログ処理 ----- //
			utl.writeLog(myAddress + blank + "失敗          障害削除                    " +
				"データベースエラーが発生しました。\n");
			// ----- ログ処理 ----- //

			return mapping.findForward("error");

		} catch (EmptyException empEx) {

			ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
			saveErrors(request, errors);

			// ----- ログ処理 ----- //
			utl.writeLog(myAddress + blank + "失敗          障害削除                    " +
				"データエラーが発生しました。\n");
			// ----- ログ処理 ----- //

			return mapping.findForward("error");

		} catch (AccessException acsEx) {

			// ----- ログ処理 ----- //
			utl.writeLog(myAddress + blank + "失敗          障害削除                    " +
				"不正アクセスです。\n");
			// ----- ログ処理 ----- //

			return mapping.findForward("accesserror");

		} catch (Exception ex) {

			// Catch-all for any other exception, including runtime ones such as a failed cast of
			// form.
			ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
			saveErrors(request, errors);

			// ----- ログ処理 ----- //
			utl.writeLog(myAddress + blank + "失敗          障害削除                    " +
				"予期しない例外が発生しました。\n");
			// ----- ログ処理 ----- //

			return mapping.findForward("error");
		}
	}
}
