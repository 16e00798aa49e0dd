/*
 * Prepares the new-project screen by running NewProjLogic against the submitted form and the
 * request, then writing a success log line and forwarding to "success". Each exception the logic
 * raises is turned into an outcome. An AccessException is only logged and forwards to
 * "accesserror", with no saved message. Any other failure saves a global message,
 * "errors.sqlerror" for database errors and "errors.except" for the rest, logs a reason and
 * forwards to "error". The logger utl and the strings myAddress and blank are inherited, since
 * this class does not declare them.
 */
package com.elredor.newProj;

import com.elredor.base.BaseActionUser;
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

/**
 * プロジェクト新規登録画面のAction
 */
public class NewProjAction extends BaseActionUser {

    /**
     * デフォルトコンストラクタ
     */
    public NewProjAction() {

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

	// The specific catches must stay ahead of the final Exception handler, which receives
	// everything else the logic throws, including runtime exceptions.
	try { //例外処理

	    // Logicの呼び出し
	    NewProjLogic newProjLogic = new NewProjLogic();
	    // The logic stores the screen data as request attributes, so the success log and the
	    // "success" forward are reached only when it returns normally.
	    newProjLogic.logic(form, request);

            // ログの出力
	    utl.writeLog(myAddress + blank
	    + "成功" + "          "
	    + "プロジェクト新規" + "            "
	    + "プロジェクトの新規登録画面を表示しました。" + "\n");

            // 参照先を返す
	    return mapping.findForward("success");

	} catch(ClassNotFoundException cnfEx) {
		//例外発生時
        ActionMessages errors = new ActionMessages();

        // A missing class and the catch-all both show the same "errors.except" text to the user,
        // so only the log line tells them apart.
        errors.add(
            ActionMessages.GLOBAL_MESSAGE,
            new ActionMessage("errors.except"));

	// saveErrors places the messages on the request, so the "error" page can render them.
	saveErrors(request, errors);

            // ログの出力
		utl.writeLog(myAddress + blank
		+ "失敗" + "          "
		+ "プロジェクト新規" + "            "
		+ "クラスが見つかりません。" + "\n");

        // 参照先を返す
	    return mapping.findForward("error");

	} catch(SQLException sqlEx) {
		//例外発生時

            ActionMessages errors = new ActionMessages();

            // Database failures get their own message key, unlike the other error branches.
            errors.add(
                ActionMessages.GLOBAL_MESSAGE,
                new ActionMessage("errors.sqlerror"));

	    saveErrors(request, errors);

            //ログの出力
		utl.writeLog(myAddress + blank
		+ "失敗" + "          "
		+ "プロジェクト新規" + "            "
		+ "データベースエラーが発生しました。" + "\n");

	    // 参照先を返す
	    return mapping.findForward("error");

	} catch(EmptyException empEx) {
			//例外発生時

                    ActionMessages errors = new ActionMessages();

                    // Empty data shares the generic message and is distinguished only by its log
                    // text.
                    errors.add(
                        ActionMessages.GLOBAL_MESSAGE,
                        new ActionMessage("errors.except"));

			saveErrors(request, errors);

                    //ログの出力
			utl.writeLog(myAddress + blank
			+ "失敗" + "          "
			+ "プロジェクト新規" + "            "
			+ "データエラーが発生しました。" + "\n");

		    // 参照先を返す
		    return mapping.findForward("error");

        } catch(AccessException acsEx) {
		    //例外発生時

            //ログの出力
            utl.writeLog(myAddress
                        + blank
                        + "失敗"
                        + "          "
                        + "プロジェクト新規"
                        + "            "
                        + "不正アクセスです。"
                        + "\n");

            // 参照先を返す
            return mapping.findForward("accesserror");

	} catch(Exception ex) {
			// 例外発生時

                    ActionMessages errors = new ActionMessages();

                    // Fallback for any exception not matched above, for example a
                    // ClassCastException when the form is not a NewProjForm.
                    errors.add(
                        ActionMessages.GLOBAL_MESSAGE,
                        new ActionMessage("errors.except"));

			// Stored the same way as the other branches so the "error" page renders it in the same
			// manner.
			saveErrors(request, errors);

			// ログの出力
			utl.writeLog(myAddress + blank
			+ "失敗" + "          "
			+ "プロジェクト新規" + "            "
			+ "予期しない例外が発生しました。" + "\n");

		    // 参照先を返す
		    return mapping.findForward("error");

        }
    }
}
