/*
 * Checks the logout form's flag, then removes the login state from the session and keeps its user
 * ID for the log. Other session attributes and the session itself stay in place, and a missing
 * login state is not an error.
 */
package com.elredor.logout;

import com.elredor.except.AccessException;
import com.elredor.utility.UserInfoState;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;

public class LogoutLogic {
	
	private LogoutForm logoutForm;
	private HttpSession session;
	private String userId;					// 通常のログアウト時のみ入る : タイムアウトは無い
	
	public void logic(ActionForm form, HttpServletRequest request)
			throws AccessException {
		
		logoutForm = (LogoutForm)form;
		session = request.getSession();
		
		/*-----------------------------------------*/
		/*                不正アクセス判定          */
		/*-----------------------------------------*/
		int pageEffectFlg = logoutForm.getPageEffectFlg();
		// Any value other than 1 throws AccessException before the login state is read or removed.
		if(pageEffectFlg != 1){
			// 画面を経由していない場合、Exceptionをthrow
			request.setAttribute("pageEffectFlg", 1);
			throw new AccessException();
			
		}else{
			// 正常判定:ログアウトフラグをON
			request.setAttribute("pageEffectFlg", 1);
			
			/*-----------------------------------------*/
			/*         構造体からユーザIDを取り出す     */
			/*-----------------------------------------*/
			// セッションに持たせてあるログインステータスを取り出す
			UserInfoState loginState = (UserInfoState)session.getAttribute("loginStateBean");
			// nullポインタ判定
			if(loginState!=null){
				// ログ出力用
				setUserId(loginState.getUserId());
			}
			/*-----------------------------------------*/
			/*                セッション解放           */
			/*-----------------------------------------*/
			// セッションからログインステータスを削除
			session.removeAttribute("loginStateBean");
		}
	}
	/**
	 * Read by the action after logic returns, to choose between the user-ID log line and the
	 * timeout log line.
	 */
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
