/*
 * Runs InitialoutLogic and maps its outcome to a Struts forward. A normal return goes to "success"
 * and an AccessException goes to "accesserror". Any other exception stores a global
 * "errors.except" message on the request and goes to "error".
 */
package com.elredor.initialout;

import com.elredor.except.AccessException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * 簡易DBクリアAction
 */
public class InitialoutAction extends Action {
	
	public ActionForward execute(ActionMapping mapping,
								 ActionForm form,
								 HttpServletRequest request,
								 HttpServletResponse response)
								 
		throws Exception {
	
		// A new logic object is made per request, because it keeps the form and session in fields.
		try {
	
			// 簡易DBクリア処理Logicの生成
			InitialoutLogic initialoutLogic = new InitialoutLogic();
			
			// 簡易DBクリア処理の実行
			initialoutLogic.logic(form, request);
		
			// 簡易DBクリア処理成功
			return mapping.findForward("success");
		}
		catch (AccessException acsEx) {
		
			// アクセスエラー
			return mapping.findForward("accesserror");
		}
		catch (Exception ex) {
		
			// Actionメッセージの生成
			ActionMessages errors = new ActionMessages();
			
			// エラーメッセージの設定
			errors.add(
					ActionMessages.GLOBAL_MESSAGE, 
						new ActionMessage("errors.except"));
			
			// エラーメッセージの保存
			saveErrors(request, errors);
			
			// エラー
			return mapping.findForward("error");
		}
	}
}
