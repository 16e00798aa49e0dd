/*
 * Prepares the defect edit screen by running EditTroubLogic, then turns each outcome into a Struts
 * forward. Success goes to "success" after a log line. A missing project or defect goes to
 * "deltroub" with a message. An access failure goes to "accesserror" with no message. Class, SQL,
 * data and other failures go to "error" with a global message. Each branch writes one log line
 * built from the inherited myAddress and blank values.
 */
package com.elredor.editTroub;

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

public class EditTroubAction extends BaseAction{
	@Override
	public ActionForward executeSub(ActionMapping mapping, ActionForm form, 
			 HttpServletRequest request,
			 HttpServletResponse response) throws Exception {
		try{
			// A new instance per request is needed because EditTroubLogic keeps the form, session
			// and connection in fields that each call overwrites.
			EditTroubLogic editTroubLogic = new EditTroubLogic();
			editTroubLogic.logic(form, request);
			//log出力（成功：障害編集画面表示）
			utl.writeLog(myAddress + blank + "成功          障害編集                    障害ID「"+ ((EditTroubForm)form).getBugNo() +"」の編集画面を表示しました。\n");
			return mapping.findForward("success");
			
		} catch(DelException delEx){
			//プロジェクトまたは障害が存在しないメッセージ
			ActionMessages errors = new ActionMessages();
			// Logic throws DelException for a missing project, a missing defect, a defect of
			// another project, or a project with no member users.
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.troubdelerror"));
			this.saveErrors(request, errors);
			//log出力（失敗：プロジェクトまたは障害が存在しない）
			utl.writeLog(myAddress + blank +"失敗          障害編集                    " +
					"プロジェクトID「"+ ((EditTroubForm)form).getProjId() +"」、または編集対象の障害ID" + ((EditTroubForm)form).getBugNo() + "が既に削除されています。\n");
			return mapping.findForward("deltroub");
		} catch(ClassNotFoundException cnfEx){
			//例外発生メッセージ
			ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
			this.saveErrors(request, errors);
			//log出力（失敗：クラスが見つからない）
			utl.writeLog(myAddress + blank + "失敗          障害編集                    クラスが見つかりません。\n");
			return mapping.findForward("error");
		} catch(SQLException sqlEx){
			//例外発生メッセージ
			ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.sqlerror"));
			this.saveErrors(request, errors);
			//log出力（失敗：データベースエラー発生）
			utl.writeLog(myAddress + blank + "失敗          障害編集                    データベースエラーが発生しました。"  + "\n");
			return mapping.findForward("error");
		} catch(EmptyException empEx){
			//例外発生メッセージ
			ActionMessages errors = new ActionMessages();
			// Shares the errors.except key with the catch-all branch but logs a data-error text
			// instead.
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
			this.saveErrors(request, errors);
			//log出力（失敗：予期しないデータエラー発生）
			utl.writeLog(myAddress + blank + "失敗          障害編集                    データエラーが発生しました。"  + "\n");
			return mapping.findForward("error");
		} catch (AccessException acsEx) {
			// log出力（失敗：不正アクセス）
			utl.writeLog(myAddress + blank + "失敗          障害編集                    不正アクセスです。\n");
			// No error message is saved here; the logic has already set the pageEffectFlg request
			// attribute before throwing.
			return mapping.findForward("accesserror");
		} catch (Exception ex) {
			//例外発生メッセージ
			ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
			this.saveErrors(request, errors);
			//log出力（失敗：予期しない例外発生）
			utl.writeLog(myAddress + blank + "失敗          障害編集                    予期しない例外が発生しました。"  + "\n");
			// The catch-all must stay after the specific catches, since Java rejects a catch of a
			// subclass placed after its superclass.
			return mapping.findForward("error");
		} 
		
	}
}
