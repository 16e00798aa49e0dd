/*
 * Prepares the new-defect screen by running NewTroubLogic and forwarding to "success" after
 * logging. Failures map to outcomes. DelException saves "errors.projdelerror", logs the project
 * name from the form and forwards to "delproj". AccessException is only logged and forwards to
 * "accesserror". Database errors save "errors.sqlerror", and the remaining cases save
 * "errors.except"; all of these forward to "error". The class extends BaseAction, and utl,
 * myAddress and blank are inherited from it.
 */
package com.elredor.newTroub;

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
 * 障害新規登録画面のAction
 */
public class NewTroubAction extends BaseAction {

    /**
     * デフォルトコンストラクタ
     */
    public NewTroubAction() {

    }

    /**
     * 実処理を行うメソッド
     * @param mapping struts-config.xmlの情報
     * @param form ActionForm
     * @param request HTTPリクエスト
     * @param response HTTPレスポンス
     * @return ActionForward 次の参照先
     * @exception Exception 例外発生時
     */
    public ActionForward executeSub(ActionMapping mapping,
                                ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response)
                                throws Exception {

	// Handler order matters, because the final Exception catch must come after all the specific
	// ones.
	try { // 例外処理

	    // Logicの呼び出し
	    NewTroubLogic newTroubLogic = new NewTroubLogic();
	    // The logic stores the screen data on the request, so reaching the next line means it is
	    // complete.
	    newTroubLogic.logic(form, request);

            // ログの出力
	    utl.writeLog(myAddress + blank
	    + "成功" + "          "
	    + "障害新規" + "                    "
	    + "障害の新規登録画面を表示しました。" + "\n");

            // 参照先を返す
	    return mapping.findForward("success");

	} catch (DelException delEx) {

	// 例外がはきあげられた場合
	// エラーメッセージをセットする
	        ActionMessages errors = new ActionMessages();

	        // The logic throws DelException when the project no longer exists or has no members,
	        // so both cases share this message and forward.
	        errors.add(
                    ActionMessages.GLOBAL_MESSAGE,
	            new ActionMessage("errors.projdelerror"));

	        // saveErrors stores the messages on the request so the destination page can show them.
	        saveErrors(request, errors);

		// ログの出力
		utl.writeLog(myAddress + blank
		+ "失敗" + "          "
		+ "障害新規" + "                    "
		+ "プロジェクト名「"
		+ ((NewTroubForm)form).getProjName()
		+ "」は既に削除されています。"
		+ "\n");

                // 参照先を返す
                return mapping.findForward("delproj");

	} catch (ClassNotFoundException cnfEx) {

	// 例外がはきあげられた場合
	// エラーメッセージをセットする
	        ActionMessages errors = new ActionMessages();

	        // A missing class gets the generic message, and only the log text identifies the
	        // cause.
	        errors.add(
	            ActionMessages.GLOBAL_MESSAGE,
	            new ActionMessage("errors.except"));

	        // Saved the same way as in every error branch.
	        saveErrors(request, errors);

		// ログの出力
		utl.writeLog(myAddress + blank
		+ "失敗" + "          "
		+ "障害新規" + "                    "
		+ "クラスが見つかりません。"
		+ "\n");

		// 参照先を返す
		return mapping.findForward("error");

	} catch(SQLException sqlEx) {

	    // 例外発生時

	    // エラーメッセージをセットする
            ActionMessages errors = new ActionMessages();

            // Database failures are the only case with their own message key besides project
            // deletion.
            errors.add(
                ActionMessages.GLOBAL_MESSAGE,
                new ActionMessage("errors.sqlerror"));

            // Messages are saved before the log write, so a logging failure happens after the
            // request already carries them.
            saveErrors(request, errors);

        // ログの出力
	    utl.writeLog(myAddress + blank
    	    + "失敗" + "          "
    	    + "障害新規" + "                    "
            + "データベースエラーが発生しました。"
            + "\n");

            // 参照先を返す
            return mapping.findForward("error");

	} catch(EmptyException empEx) {

	    // 例外がはきあげられた場合
	    // エラーメッセージをセットする
            ActionMessages errors = new ActionMessages();

            // Empty data shares the generic message with the other unexpected cases.
            errors.add(
                ActionMessages.GLOBAL_MESSAGE,
                new ActionMessage("errors.except"));

            // Saved for display on the "error" page.
            saveErrors(request, errors);

        // ログの出力
	    utl.writeLog(myAddress + blank
	    + "失敗" + "          "
	    + "障害新規" + "                    "
            + "データエラーが発生しました。"
            + "\n");

            // 参照先を返す
            return mapping.findForward("error");

        } catch(AccessException acsEx) {

            // 例外発生時

            // ログの出力
            utl.writeLog(myAddress + blank
            + "失敗" + "          "
            + "障害新規" + "                    "
            + "不正アクセスです。"
            + "\n");

            // 参照先を返す
            return mapping.findForward("accesserror");

	} catch(Exception ex) { // 予期しない例外発生時

	    // エラーメッセージをセットする
                ActionMessages errors = new ActionMessages();

            // Catches anything not matched above, such as a NullPointerException when the session
            // lacks a login bean.
            errors.add(
                ActionMessages.GLOBAL_MESSAGE,
                new ActionMessage("errors.except"));

            // Saved like the other branches before the "error" forward.
            saveErrors(request, errors);

        // ログの出力
	    utl.writeLog(myAddress + blank
	    + "失敗" + "          "
	    + "障害新規" + "                    "
            + "予期しない例外が発生しました。"
            + "\n");

            // 参照先を返す
            return mapping.findForward("error");

        }
    }
}
