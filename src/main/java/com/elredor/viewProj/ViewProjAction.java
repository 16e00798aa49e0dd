/*
 * Serves the project-list request by running ViewProjLogic against the form and request, then
 * choosing a forward from the outcome. Success writes a log line and forwards to "success". Each
 * caught exception type writes its own log text and forwards to "error", except AccessException,
 * which forwards to "accesserror". Every error path but the access one saves a global error
 * message for the page.
 */
package com.elredor.viewProj;

import com.elredor.base.BaseAction;
import com.elredor.except.AccessException;
import com.elredor.except.EmptyException;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

// プロジェクト一覧機能を表すアクションクラス
public class ViewProjAction extends BaseAction {

	/**
	 * A new ViewProjLogic is built on each call because that class keeps its connection, session
	 * and form in instance fields.
	 */
	public ActionForward executeSub(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// エラーメッセージオブジェクト
		ActionMessages errors = null;

		// インスタンス作成
		ViewProjLogic viewProjLogic = null;

		try {
			viewProjLogic = new ViewProjLogic();

			// プロジェクト一覧ロジック呼び出し
			viewProjLogic.logic(form, request);

			// ログ出力
			utl.writeLog(myAddress
					+ blank
					+ "成功          プロジェクト一覧            プロジェクト一覧画面を表示しました。\n");

			// プロジェクト一覧画面へ
			return mapping.findForward("success");

		} catch (ClassNotFoundException cnfEx) {
			// クラスが見つからない場合
			// 例外メッセージをセット
			errors = new ActionMessages();
			// ClassNotFoundException, EmptyException and the final catch all use the generic
			// "errors.except" key, so the user sees one message for all three and only the log
			// text tells them apart.
			errors.add(ActionMessages.GLOBAL_MESSAGE,
					new ActionMessage("errors.except"));

			saveErrors(request, errors);

			// ログ出力
			utl.writeLog(myAddress
					+ blank
					+ "失敗          プロジェクト一覧            クラスが見つかりません。\n");

			return mapping.findForward("error");
		} catch (SQLException sqlEx) {
			// SQLエラーが発生した場合
			// 例外メッセージをセット
			errors = new ActionMessages();
			// Only SQL failures get the separate "errors.sqlerror" key.
			errors.add(ActionMessages.GLOBAL_MESSAGE,
					new ActionMessage("errors.sqlerror"));
			saveErrors(request, errors);

			// ログ出力
			utl.writeLog(myAddress
					+ blank
					+ "失敗          プロジェクト一覧            データベースエラーが発生しました。\n");

			return mapping.findForward("error");
		} catch (EmptyException empEx) {
			// データが空の場合
			// 例外メッセージをセット
			errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE,
					new ActionMessage("errors.except"));
			saveErrors(request, errors);

			// ログ出力
			utl.writeLog(myAddress
					+ blank
					+ "失敗          プロジェクト一覧            データエラーが発生しました。\n");

			return mapping.findForward("error");
		} catch (AccessException acsEx) {
			// 不正アクセスの場合
			// ログ出力
			utl.writeLog(myAddress + blank
					+ "失敗          プロジェクト一覧            不正アクセスです。\n");

			// No messages are saved on this path; the logic has already put pageEffectFlg 1 on the
			// request before throwing.
			return mapping.findForward("accesserror");

		} catch (Exception ex) {
			// その他の例外が発生した場合
			// 例外メッセージをセット
			errors = new ActionMessages();
			// This catch must stay last, since Java rejects a catch placed after a broader one; it
			// also turns runtime exceptions from the logic into the generic message.
			errors.add(ActionMessages.GLOBAL_MESSAGE,
					new ActionMessage("errors.except"));

			saveErrors(request, errors);

			// ログ出力
			utl
					.writeLog(myAddress
							+ blank
							+ "失敗          プロジェクト一覧            予期しない例外が発生しました。\n");

			return mapping.findForward("error");
		}

	}
}
