/*
 * Exports a project summary to an Excel file for one Struts request. It runs SummaryExcelLogic
 * with the form, request and response, writes a log line through the inherited utl, myAddress and
 * blank fields, and returns a forward. Failures map to message keys and forwards by exception
 * type: a deleted project saves "errors.projdelerror" and goes to "delproj". An access error goes
 * to "accesserror" and saves no message. A database error saves "errors.sqlerror". All other
 * failures save "errors.except" and go to "error".
 */
package com.elredor.summaryExcel;

import com.elredor.base.BaseAction;
import com.elredor.except.AccessException;
import com.elredor.except.DelException;
import com.elredor.except.EmptyException;
import com.elredor.viewSummary.ViewSummaryForm;

import java.io.IOException;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * サマリをExcelファイルに出力するアクションクラス
 */
public class SummaryExcelAction extends BaseAction {

	/**
	 * Excel出力ロジックを実行し、結果に応じた遷移先を返す。
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return 遷移先
	 * @throws Exception
	 */
	@Override
	public ActionForward executeSub(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		// The catch for Exception has to stay last, because Java rejects a catch for a subclass
		// that follows a catch for its superclass.
		try{
			
			SummaryExcelLogic summaryExcelLogic = new SummaryExcelLogic();
			
			//Excel出力ロジック実行
			summaryExcelLogic.logic(form, request, response);
			
			// The form must be a ViewSummaryForm. Here a failed cast is caught by the final catch
			// and sent to "error", but the same cast in the deleted-project branch is outside the
			// try and would propagate.
			utl.writeLog(myAddress + blank + "成功          " +
					"サマリ(Excel出力)           " +
					"プロジェクトID「" + ((ViewSummaryForm)form).getProjId() +
					"」のサマリをExcelファイルに出力しました。\n");
			
			//処理終了
			return mapping.findForward("success");
			
		} catch (DelException delEx) {
			
			//例外処理
			
			//Struts資源クラスのメッセージ格納オブジェクトを生成する。
            ActionMessages myErrors = new ActionMessages();
			
			//メッセージの生成
			myErrors.add(ActionMessages.GLOBAL_MESSAGE, 
						 new ActionMessage("errors.projdelerror"));
			
			//メッセージの保存
			saveErrors(request, myErrors);
			
			// Only this failure log names the project, and only this case uses the separate
			// "delproj" forward.
			utl.writeLog(myAddress + blank + "失敗          " +
					"サマリ(Excel出力)           " +
					"プロジェクトID「" + ((ViewSummaryForm)form).getProjId() +
					"」は既に削除されています。\n");
			
			//エラー表示画面に遷移
			return mapping.findForward("delproj");
			
		} catch (IOException ioEx) {
			
			//Struts資源クラスのメッセージ格納オブジェクトを生成する。
			ActionMessages myErrors = new ActionMessages();
			
			//メッセージの生成
			myErrors.add(ActionMessages.GLOBAL_MESSAGE, 
					new ActionMessage("errors.except"));
			
			//メッセージの保存
			saveErrors(request, myErrors);
			
			// From this branch on, the failure log entries carry no project ID, only a fixed
			// reason text.
			utl.writeLog(myAddress + blank + "失敗          " +
					"サマリ(Excel出力)           " +
					"Excelファイルを出力中にエラーが発生しました。\n");
			
			return mapping.findForward("error");
			
		} catch (ClassNotFoundException cnfEx) {
			
			//Struts資源クラスのメッセージ格納オブジェクトを生成する。
			ActionMessages myErrors = new ActionMessages();
			
			//メッセージの生成
			myErrors.add(ActionMessages.GLOBAL_MESSAGE, 
					new ActionMessage("errors.except"));
			
			//メッセージの保存
			saveErrors(request, myErrors);
			
			utl.writeLog(myAddress + blank + "失敗          " +
						"サマリ(Excel出力)           " +
						"クラスが見つかりません。\n");
			
			//エラー表示画面に遷移
			return mapping.findForward("error");
			
		} catch (SQLException sqlEx) {
			
			//例外処理
			
			//Struts資源クラスのメッセージ格納オブジェクトを生成する。
            ActionMessages myErrors = new ActionMessages();
			
			//メッセージの生成
			myErrors.add(ActionMessages.GLOBAL_MESSAGE, 
						 new ActionMessage("errors.sqlerror"));
			
			//メッセージの保存
			saveErrors(request, myErrors);
			
			// A database error is the only failure that gets its own message key; the class, data
			// and unexpected branches all reuse "errors.except".
			utl.writeLog(myAddress + blank + "失敗          " +
						"サマリ(Excel出力)           " +
						"データベースエラーが発生しました。\n");
			
			//エラー表示画面に遷移
			return mapping.findForward("error");
			
		} catch (EmptyException empEx) {
			
			//例外処理
			
			//Struts資源クラスのメッセージ格納オブジェクトを生成する。
            ActionMessages myErrors = new ActionMessages();
			
			//メッセージの生成
			myErrors.add(ActionMessages.GLOBAL_MESSAGE, 
						 new ActionMessage("errors.except"));
			
			//メッセージの保存
			saveErrors(request, myErrors);
			
			utl.writeLog(myAddress + blank + "失敗          " +
						"サマリ(Excel出力)           " +
						"データエラーが発生しました。\n");
			
			//エラー表示画面に遷移
			return mapping.findForward("error");
			
		} catch (AccessException acsEx) {
			
			//例外処理
			utl.writeLog(myAddress + blank + "失敗          " +
					"サマリ(Excel出力)           " +
					"不正アクセスです。\n");
			
			//アクセスエラー表示画面に遷移
			return mapping.findForward("accesserror");
			
		} catch (Exception ex) {
			
			//例外処理
			
			//Struts資源クラスのメッセージ格納オブジェクトを生成する。
            ActionMessages myErrors = new ActionMessages();
			
			//メッセージの生成
			myErrors.add(ActionMessages.GLOBAL_MESSAGE, 
						 new ActionMessage("errors.except"));
			
			//メッセージの保存
			saveErrors(request, myErrors);
			
			// Reached by anything the earlier catches miss, including runtime exceptions thrown by
			// the Excel logic or by the success log's cast.
			utl.writeLog(myAddress + blank + "失敗          " +
						"サマリ(Excel出力)           " +
						"予期しない例外が発生しました。\n");
			
			//エラー表示画面に遷移
			return mapping.findForward("error");
			
		}
	}
}
