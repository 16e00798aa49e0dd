/*
 * Handles a logout request by running LogoutLogic, writing one padded log line in the same layout
 * as the login action, and forwarding to "success", "accesserror" or "error". A logout counts as
 * successful even when the session held no login state; the log then records a timeout instead of
 * a user ID. Only the catch-all failure saves an error message on the request.
 */
package com.elredor.logout;

import com.elredor.except.AccessException;
import com.elredor.utility.Util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class LogoutAction extends Action {
	
	/**
	 * Same padding table as the login action, so the address plus its padding comes to 22
	 * characters for any address 7 to 15 characters long.
	 */
	private final String BLANK_7="       ";
	private final String BLANK_8="        ";
	private final String BLANK_9="         ";
	private final String BLANK_10="          ";
	private final String BLANK_11="           ";
	private final String BLANK_12="            ";
	private final String BLANK_13="             ";
	private final String BLANK_14="              ";
	private final String BLANK_15="               ";

	// リクエストごとの値。Struts はアクションのインスタンスを共有するため、execute は synchronized
	private String blank;				// IPアドレスから求めたアラインメント用Blank
	private Util utl;
    private String myAddress;			// クライアント(自分自身)のIPアドレス
	
	public synchronized ActionForward execute(ActionMapping mapping, 
								 ActionForm form, 
								 HttpServletRequest request, 
								 HttpServletResponse response)throws Exception{
		
		// ユーティリティクラスインスタンス生成
		utl = new Util();
		// 自IPアドレス取得
		myAddress = request.getRemoteAddr();
		// blankエリア生成
		switch(myAddress.length()){
		case 7: blank=BLANK_15; break;
		case 8: blank=BLANK_14; break;
		case 9: blank=BLANK_13; break;
		case 10: blank=BLANK_12; break;
		case 11: blank=BLANK_11; break;
		case 12: blank=BLANK_10; break;
		case 13: blank=BLANK_9; break;
		case 14: blank=BLANK_8; break;
		// Covers length 15 and every length outside 7 to 14.
		default : blank=BLANK_7; // 15桁
		}

		try{
			// ログアウトロジック実行
			LogoutLogic logoutLogic = new LogoutLogic();
			logoutLogic.logic(form, request);
			
			// Null when the session held no login state, because LogoutLogic sets it only when it
			// finds one; an empty string is treated the same way below.
			String userId = logoutLogic.getUserId();

			if(userId!=null && !userId.equals("")){
				/*-----------------------------------------*/
				/*                ログに記録               */
				/*-----------------------------------------*/
				// 通常アクセス時のユーザIDをログに記録する
				utl.writeLog(        myAddress +blank+ "成功          ログアウト                  ユーザID「" 
									 +logoutLogic.getUserId()+ "」がログアウトしました。" +"\n");
			}else{
				/*-----------------------------------------*/
				/*                ログに記録               */
				/*-----------------------------------------*/
				// ログイン状態がセッションに無い場合、タイムアウトした旨を記述する
				utl.writeLog(        myAddress +blank+ "成功          ログアウト                  要求がタイムアウトしました。" +"\n");
			}
				
			// 戻り値返却
			return mapping.findForward("success");
			
		}catch(AccessException acsEx){
			// 不正アクセスの場合
			/*-----------------------------------------*/
			/*                ログに記録               */
			/*-----------------------------------------*/
			utl.writeLog(        myAddress +blank+ "失敗          ログアウト                  不正アクセスです。"+ "\n");

			// 戻り値返却
			return mapping.findForward("accesserror");
			
		}catch(Exception ex){
			// 上記に該当しない例外
			ActionMessages error = new ActionMessages();
			// Any exception other than AccessException ends here, including a ClassCastException
			// when the form is not a LogoutForm.
			error.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
			saveErrors(request, error);
			
			/*-----------------------------------------*/
			/*                ログに記録               */
			/*-----------------------------------------*/
			utl.writeLog(        myAddress +blank+ "失敗          ログアウト                  予期しない例外が発生しました。"+ "\n");

			// 戻り値返却
			return mapping.findForward("error");
		}
	}
}
