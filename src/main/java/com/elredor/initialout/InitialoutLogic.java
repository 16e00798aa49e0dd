/*
 * Logs the user out by removing "loginStateBean" from the session, guarded by the same page-flag
 * check as setup. No database is used here.
 */
package com.elredor.initialout;

import com.elredor.except.AccessException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;

/**
 * 簡易DBクリアLogic
 */
public class InitialoutLogic {

	/** 簡易DBクリアFormBean */
	private InitialoutForm initialoutForm;
	
	/** セッション */
	private HttpSession session;
	
	/*
	 * 簡易DBクリア処理
	 */
	public void logic(ActionForm form, HttpServletRequest request) 
		throws AccessException {
		
		// 簡易DBクリアFormBeanの取得
		initialoutForm = (InitialoutForm) form;
		
		// セッションの取得
		session = request.getSession();
	
		// ページエフェクトフラグの判定
		int pageEffectFlg = initialoutForm.getPageEffectFlg();
		// A flag other than 1 throws AccessException before the session is changed, so the login
		// bean stays in place.
		if (pageEffectFlg != 1) {
			request.setAttribute("pageEffectFlg",
								  1);
			
			throw new AccessException();
		}

		// 設定を行うページエフェクトフラグをリクエストに設定する
		request.setAttribute("pageEffectFlg", 
							  1);
		
		// セッションからログイン情報を削除します
		session.removeAttribute("loginStateBean");
	}
}
