/*
 * Serves the summary request by running ViewSummaryLogic against the form and request, then
 * choosing a forward from the outcome. Success and DelException log the project ID read from the
 * form cast to ViewSummaryForm. DelException forwards to "delproj" with "errors.projdelerror", and
 * AccessException forwards to "accesserror" without saving a message. Every other catch saves a
 * global message and forwards to "error".
 */
package com.elredor.viewSummary;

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

// サマリー機能を表すアクションクラス
public class ViewSummaryAction extends BaseAction {

	public ActionForward executeSub(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		// エラーメッセージオブジェクト
		ActionMessages errors = null;

		// インスタンス作成
		ViewSummaryLogic viewSummaryLogic = null;

		try {
			// A new logic object is created on each call.
			viewSummaryLogic = new ViewSummaryLogic();

			// サマリーロジック呼び出し
			viewSummaryLogic.logic(form, request);

			// ログ出力
			utl.writeLog(myAddress
					+ blank
					+ "成功          サマリ                      プロジェクトID「"
					+ ((ViewSummaryForm) form).getProjId()
					+ "」のサマリ画面を表示しました。\n");

			// サマリー画面へ
			return mapping.findForward("success");
		} catch (DelException delEx) {
			// すでに削除されていた場合
			// 例外メッセージをセット
			errors = new ActionMessages();
			// DelException is caught first and gets its own key and forward, so a deleted project
			// is reported apart from the generic failures below.
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
					"errors.projdelerror"));
			saveErrors(request, errors);

			// ログ出力
			utl.writeLog(myAddress
					+ blank
					+ "失敗          サマリ                      プロジェクトID「"
					+ ((ViewSummaryForm) form).getProjId()
					+ "」は既に削除されています。\n");

			// もう一度プロジェクト一覧へ
			return mapping.findForward("delproj");

		} catch (ClassNotFoundException cnfEx) {
			// クラスが見つからない場合
			// 例外メッセージをセット
			errors = new ActionMessages();
			// ClassNotFoundException, EmptyException and the final catch all share
			// "errors.except", so only the log text tells them apart.
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
					"errors.except"));

			saveErrors(request, errors);

			// ログ出力
			utl.writeLog(myAddress + blank
					+ "失敗          サマリ                      クラスが見つかりません。\n");

			return mapping.findForward("error");
		} catch (SQLException sqlEx) {
			// SQLエラーが発生した場合
			// 例外メッセージをセット
			errors = new ActionMessages();
			// Only SQL failures use "errors.sqlerror".
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
					"errors.sqlerror"));
			saveErrors(request, errors);

			// ログ出力
			utl.writeLog(myAddress + blank
					+ "失敗          サマリ                      データベースエラーが発生しました。\n");

			return mapping.findForward("error");
		} catch (EmptyException empEx) {
			// データが空の場合
			// 例外メッセージをセット
			errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
					"errors.except"));

			saveErrors(request, errors);

			// ログ出力
			utl.writeLog(myAddress + blank
					+ "失敗          サマリ                      データエラーが発生しました。\n");

			return mapping.findForward("error");
		} catch (AccessException acsEx) {
			// 不正アクセスの場合
			// ログ出力
			utl.writeLog(myAddress + blank
					+ "失敗          サマリ                      不正アクセスです。\n");

			// No message is saved here, so the access-error page gets nothing from this action.
			return mapping.findForward("accesserror");

		} catch (Exception ex) {
			// その他の例外が発生した場合
			// 例外メッセージをセット
			errors = new ActionMessages();
			// Must stay last among the catches. It also catches a failure of the ViewSummaryForm
			// cast in the success log, because that cast is inside the try.
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
					"errors.except"));
			saveErrors(request, errors);

			// ログ出力
			utl.writeLog(myAddress + blank
					+ "失敗          サマリ                      予期しない例外が発生しました。\n");

			return mapping.findForward("error");
		}
	}
}
