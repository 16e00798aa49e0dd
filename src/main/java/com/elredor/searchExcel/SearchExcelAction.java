/*
 * Handles a request to export defect search results as an Excel file. It runs SearchExcelLogic,
 * which writes the workbook straight into the response, then logs the outcome with the project ID
 * and picks a Struts forward. Each exception type the logic can throw maps to its own log line,
 * message key and forward. Callers end up on a project-deleted page, an access-error page or a
 * general error page.
 */
package com.elredor.searchExcel;

import com.elredor.base.BaseAction;
import com.elredor.except.AccessException;
import com.elredor.except.DelException;
import com.elredor.except.EmptyException;
import com.elredor.search.SearchForm;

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
 * クラス機能: 障害検索(Excel出力)・アクションクラス
 */
public class SearchExcelAction extends BaseAction {

    /**
     * SearchExcelLogicクラスのlogic処理を呼び出す。
     */
    @Override
    public ActionForward executeSub (ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
                throws Exception {

        try {
            // A fresh logic object is made per request, because SearchExcelLogic keeps the form,
            // session, connection and request in instance fields that each logic() call
            // overwrites.
            SearchExcelLogic searchExcelLogic = new SearchExcelLogic();
            // On success the workbook bytes are already in the response output stream by the time
            // this call returns; only the log and the forward follow.
            searchExcelLogic.logic(form, request, response);

            // The form is cast to SearchForm here only to read the project ID for the log line;
            // the logic performs the same cast on the same object.
            utl.writeLog(myAddress + blank + "成功          障害検索(Excel出力)         プロジェクトID「"
                    + ((SearchForm) form).getProjId() + "」の障害検索結果をExcelファイルに出力しました。\n");

            return mapping.findForward("success");

        } catch (DelException delEx) {

            // プロジェクトが削除された場合
            ActionMessages errors = new ActionMessages();
            // errors.projdelerror is raised when the logic finds the project no longer exists, a
            // check made before the access check or the search runs.
            errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.projdelerror"));
            saveErrors(request, errors);

            utl.writeLog(myAddress + blank + "失敗          障害検索(Excel出力)         プロジェクトID「"
                    + ((SearchForm) form).getProjId() + "」は既に削除されています。\n");

            // A deleted project gets its own forward, delproj, rather than the shared error page
            // used by the branches below.
            return mapping.findForward("delproj");

        } catch (IOException ioEx) {

            // Excelファイルの出力時に例外が発生した場合
            ActionMessages errors = new ActionMessages();
            errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
            saveErrors(request, errors);

            utl.writeLog(myAddress + blank + "失敗          障害検索(Excel出力)         Excelファイルを出力中にエラーが発生しました。\n");

            return mapping.findForward("error");

        } catch (ClassNotFoundException cnfEx) {

            // クラスが見つからない場合
            ActionMessages errors = new ActionMessages();
            errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
            saveErrors(request, errors);

            utl.writeLog(myAddress + blank + "失敗          障害検索(Excel出力)         クラスが見つかりません。\n");

            return mapping.findForward("error");

        } catch (SQLException sqlEx) {

            // データベースエラーが発生した場合
            ActionMessages errors = new ActionMessages();
            // Only database failures use errors.sqlerror; the I/O, class-loading, data and
            // catch-all branches share errors.except and differ only in their log text.
            errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.sqlerror"));
            saveErrors(request, errors);

            utl.writeLog(myAddress + blank + "失敗          障害検索(Excel出力)         データベースエラーが発生しました。\n");

            return mapping.findForward("error");

        } catch (EmptyException empEx) {

            // データエラーが発生した場合
            ActionMessages errors = new ActionMessages();
            errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
            saveErrors(request, errors);

            utl.writeLog(myAddress + blank + "失敗          障害検索(Excel出力)         データエラーが発生しました。\n");

            return mapping.findForward("error");

        } catch (AccessException acsEx) {

            // 不正アクセスの場合
            utl.writeLog(myAddress + blank + "失敗          障害検索(Excel出力)         不正アクセスです。\n"
            );

            // Unlike every other failure branch, no ActionMessages are saved here; only the log
            // entry and the accesserror forward mark the denial.
            return mapping.findForward("accesserror");

        } catch (Exception ex) {

            // 予期しない例外が発生した場合
            ActionMessages errors = new ActionMessages();
            // This catch-all must stay after the specific catches, since it would otherwise take
            // every exception that the branches above tell apart.
            errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
            saveErrors(request, errors);

            utl.writeLog(myAddress + blank + "失敗          障害検索(Excel出力)         予期しない例外が発生しました。\n");

            return mapping.findForward("error");

        }
    }
}
