/*
 * Performs a login in a fixed order: it opens a connection, refuses a form whose flag is not 1,
 * and refuses a session that already holds a login state. It then checks the password against the
 * user record, and only after that replaces the session and stores the state under
 * "loginStateBean". The form, session, connection and Util are kept in fields so the private
 * helpers can reach them, and logic resets all of them on each call.
 */
package com.elredor.login;

import com.elredor.except.AccessException;
import com.elredor.except.EmptyException;
import com.elredor.except.LoginException;
import com.elredor.except.PassException;
import com.elredor.utility.UserInfoState;
import com.elredor.utility.Util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;

public class LoginLogic {
	
	private LoginForm loginForm;
	private HttpSession session;
	private Connection conn;
	private Util utl;
	
	public void logic(ActionForm form, HttpServletRequest request)
			throws SQLException,
			LoginException,
			PassException,
			ClassNotFoundException,
			EmptyException,
			AccessException {
		
		loginForm = (LoginForm)form;
		session = request.getSession();
		
		utl = new Util();
		// The connection is opened before the try, so a failure while connecting propagates to the
		// caller before the finally block exists to close anything.
		conn = utl.dbConnect();


		try{
			/*-----------------------------------------*/
			/*                不正アクセス判定          */
			/*-----------------------------------------*/
			int pageEffectFlg = loginForm.getPageEffectFlg();
			// Any value other than 1, such as 0, refuses the request; the connection is still
			// closed by the finally block.
			if(pageEffectFlg != 1){
				// 画面を経由していない場合、Exceptionをthrow
				request.setAttribute("pageEffectFlg", 1);
				throw new AccessException();
				
			}else{
				// 正常判定:ログインフラグをON
				request.setAttribute("pageEffectFlg", 1);
				
				/*-----------------------------------------*/
				/*                ログイン判定             */
				/*-----------------------------------------*/
				UserInfoState stateChk = null;
				// A non-null state means this session is already logged in, and the second login
				// is refused instead of replacing the stored state.
				stateChk = (UserInfoState)session.getAttribute("loginStateBean");
				if(stateChk!=null){
					// 既にログインしている場合、例外を発生
					throw new LoginException();
					
				}else{
					// ログインステータスクラス宣言
					UserInfoState loginState;

					/*-----------------------------------------*/
					/*                ログイン処理             */
					/*-----------------------------------------*/
					// ログインステータス作成
					loginState = creLoginState();
					// セッションIDを更新する
					session = renewSession(request);
					// セッションに持たせる
					session.setAttribute("loginStateBean", loginState);
				}
			}
			
		}finally{
			// DB切断処理
			if(conn!=null && !conn.isClosed()){
				// Runs on success and on every exception thrown inside the try, so no path after
				// connecting leaves the connection open.
				conn.close();
				conn=null;
			}
		}
	}
	
	
	/**
	 * 	現在のセッションを破棄し、属性を引き継いだ新しいセッションを生成
	**/
	private HttpSession renewSession(HttpServletRequest request) {
		// Copies every attribute into a map before invalidate, because the old session can no
		// longer be read afterwards. getSession(true) then issues a session with a new ID that
		// receives the copies. logic calls this only after creLoginState succeeds, so a wrong
		// password leaves the old session untouched.
		Map<String, Object> attrs = new HashMap<String, Object>();
		Enumeration<?> names = session.getAttributeNames();
		while(names.hasMoreElements()){
			String name = (String)names.nextElement();
			attrs.put(name, session.getAttribute(name));
		}
		session.invalidate();
		HttpSession newSession = request.getSession(true);
		for(Map.Entry<String, Object> entry : attrs.entrySet()){
			newSession.setAttribute(entry.getKey(), entry.getValue());
		}
		return newSession;
	}
	
	
	/**
	 * 	セッションに保持させるログインステータスクラスを生成
	 * @throws EmptyException 
	 * 		
	**/
	private UserInfoState creLoginState() throws PassException, SQLException,
			EmptyException {
		
		// 入力テキストからIDとパスワードを受け取る
		String password = loginForm.getPassbox();
		String userID = loginForm.getIdbox();
		
		/*-----------------------------------------*/
		/*              構造体宣言                 */
		/*-----------------------------------------*/
		UserInfoState loginState;

		/*-----------------------------------------*/
		/*            状態を取得                   */
		/*-----------------------------------------*/
		// UserIDに対応するstatus取得
		loginState = utl.getUserInfo(conn, userID);
		
		/*-----------------------------------------*/
		/*         パスワード確認＆設定            */
		/*-----------------------------------------*/
		// nullポインタ防止　&& パスワードが同じかチェック
		if(loginState!=null && password.equals(loginState.getUserPass())){
			// 状態を返却
			return loginState;
		}else{
			// Reached both when getUserInfo returns null for an unknown ID and when the password
			// differs, so callers cannot tell the two cases apart.
			throw new PassException();
		}
	}
}
