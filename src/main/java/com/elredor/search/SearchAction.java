/*
 * Drives the fault search screen as a Struts action. It hands the form and request to SearchLogic,
 * writes a log line through the inherited utl writer prefixed with myAddress and blank, and
 * returns a named forward. On success it logs the form's project ID and forwards to "success".
 * Each caught exception type instead stores its own global error message in the request, logs a
 * failure reason and returns its own forward.
 */
package com.elredor.search;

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
 * 障害検索画面Action
 *
 */
public class SearchAction extends BaseAction {



//***********************************************************************
//*  メソッド名		：　executeSub
//*  機能概要		：　メインActionを実行
//***********************************************************************
	@Override
	public ActionForward executeSub(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response
		) throws Exception {


		// Catch clauses are tried in order, so the final Exception clause only receives what none
		// of the specific clauses above it matched.
		try {
			//障害検索画面処理実施
			SearchLogic searchLogic = new SearchLogic();
			// If this call throws, the success log and the "success" forward below are skipped.
			searchLogic.logic(form, request);

			//アクセスの成功をログにはきだす
					utl.writeLog(myAddress + blank
								+ "成功          "
							    + "障害検索                    "
								+ "プロジェクトID「" + ((SearchForm)form).getProjId() +"」の障害検索画面を表示しました。" + "\n"
				);

			//成功
			return   mapping.findForward("success");

		//例外処理 DelExceptionが発生した場合
		} catch (DelException delEx) {
			//メッセージ格納用
			ActionMessages errors = new ActionMessages();

			//メッセージ作成
			errors.add(
					ActionMessages.GLOBAL_MESSAGE,
					new ActionMessage("errors.projdelerror")
			);

			//Actionエラー保存
			saveErrors(request, errors);

			//アクセスの失敗をログにはきだす
			utl.writeLog(myAddress + blank
						+ "失敗          "
					    + "障害検索                    "
						+ "プロジェクトID「" + ((SearchForm)form).getProjId() +"」は既に削除されています。" + "\n"
			);

			// A deleted project gets its own "delproj" forward rather than the shared "error" one,
			// and it is the only failure log that includes the project ID.
			return   mapping.findForward("delproj");

		//例外処理 ClassNotFoundExceptionが発生した場合
		} catch (ClassNotFoundException cnfEx) {
			//メッセージ格納用
			ActionMessages errors = new ActionMessages();

			//メッセージ作成
			errors.add(
					ActionMessages.GLOBAL_MESSAGE,
					new ActionMessage("errors.except")
			);

			//Actionエラー保存
			saveErrors(request, errors);

			//アクセスの失敗をログにはきだす
			utl.writeLog(myAddress + blank
						+ "失敗          "
					    + "障害検索                    "
						+ "クラスが見つかりません。" + "\n"
			);

			// ClassNotFoundException reuses the generic "errors.except" key, so the user sees the
			// same message as for the fallback case.
			return   mapping.findForward("error");

		//例外処理 SQLExceptionが発生した場合
		} catch (SQLException sqlEx) {
			//メッセージ格納用
			ActionMessages errors = new ActionMessages();

			//メッセージ作成
			errors.add(
					ActionMessages.GLOBAL_MESSAGE,
					new ActionMessage("errors.sqlerror")
			);

			//Actionエラー保存
			saveErrors(request, errors);

			//アクセスの失敗をログにはきだす
			utl.writeLog(myAddress + blank
						+ "失敗          "
					    + "障害検索                    "
						+ "データベースエラーが発生しました。" + "\n"
			);


			// Only database failures use the "errors.sqlerror" key; the log text separates this
			// case from the other "error" forwards.
			return   mapping.findForward("error");

		//例外処理 EmptyExceptionが発生した場合
		} catch (EmptyException empEx) {
			//メッセージ格納用
			ActionMessages errors = new ActionMessages();

			//メッセージ作成
			errors.add(
					ActionMessages.GLOBAL_MESSAGE,
					new ActionMessage("errors.except")
			);

			//Actionエラー保存
			saveErrors(request, errors);

			//アクセスの失敗をログにはきだす
			utl.writeLog(myAddress + blank
						+ "失敗          "
					    + "障害検索                    "
						+ "データエラーが発生しました。"  + "\n"
			);

			// EmptyException also shows "errors.except" and differs from the fallback only in its
			// log wording.
			return   mapping.findForward("error");

		//例外処理 AccessExceptionが発生した場合
		} catch (AccessException acsEx) {

			//アクセスの失敗をログにはきだす
			utl.writeLog(myAddress + blank
						+ "失敗          "
					    + "障害検索                    "
						+ "不正アクセスです。"  + "\n"
			);
			// Unlike every other failure branch, this one saves no error message, so the
			// "accesserror" page receives the forward alone.
			return mapping.findForward("accesserror");

		//例外処理 予期せぬ例外が発生した場合
	    } catch (Exception ex){
			//メッセージ格納用
			ActionMessages errors = new ActionMessages();

			//メッセージ作成
			errors.add(
					ActionMessages.GLOBAL_MESSAGE,
					new ActionMessage("errors.except")
			);

			//Actionエラー保存
			saveErrors(request, errors);

			//アクセスの失敗をログにはきだす
			utl.writeLog(myAddress + blank
						+ "失敗          "
					    + "障害検索                    "
						+ "予期しない例外が発生しました。" + "\n"
			);
			// Any other exception is logged as unexpected and ends on the shared "error" forward.
			return mapping.findForward("error");
		}
	}
}
