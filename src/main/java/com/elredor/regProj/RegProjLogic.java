/*
 * Registers a new project or updates an existing one, together with its member rows, from a
 * submitted Struts form. logic stores the form, session, request and a freshly opened connection
 * in fields. It then checks the page-transition flag and that every named member exists, and calls
 * a project-row method followed by a member-row method chosen by the action code. The private
 * methods read those fields, so they assume logic has set them first. All of them share the one
 * connection, which logic closes in its finally block whatever happens.
 */
package com.elredor.regProj;

import com.elredor.except.AccessException;
import com.elredor.except.DelException;
import com.elredor.except.DelMemberException;
import com.elredor.except.DupException;
import com.elredor.except.EmptyException;
import com.elredor.utility.MemberInfoState;
import com.elredor.utility.UserInfoState;
import com.elredor.utility.Util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;

/**
 * プロジェクト登録処理に対する具象クラス
 *
 */
public class RegProjLogic { 

	//Actionクラスで使用されるフィールドを用意
    private RegProjForm regProjForm;
    /**
     * Read by the two project-row methods to get the "loginStateBean" login state for their
     * permission checks.
     */
    private HttpSession session;
    /**
     * Opened once per logic call and used by every private method, so all reads and writes of one
     * request go through the same connection.
     */
    private Connection conn;
    private Util utl;
    /**
     * Kept so the permission checks deep in the project-row methods can reset "pageEffectFlg" on
     * the request before throwing AccessException.
     */
    private HttpServletRequest req;
    
    /**
     * Any action code other than NEW_PROJ or EDIT_PROJ passes the checks in logic and then writes
     * nothing, without raising an error.
     */
    private final int NEW_PROJ = 1;      //アクションコード用の定数
    private final int EDIT_PROJ = 2;     //アクションコード用の定数


	/**
     * Actionクラスで共通の処理を行う
     * @param form Struts用のフォームクラス
     * @param request HttpServletRequest クラス
     * @throws EmptyException         リクエストなどが空の場合に発生
     * @throws ClassNotFoundException クラスが見つからない場合に発生
     * @throws DupException           重複データがある場合に発生
     * @throws DelException           データがない場合に発生
     * @throws SQLException           SQLの実行に失敗した場合に発生
     * @throws DelMemberException     プロジェクト担当者がない場合に発生
     * @throws AccessException        不正なメソッドアクセスの場合に発生
     */
    public void logic(ActionForm form, HttpServletRequest request)
            throws DelMemberException, DupException, DelException,
                    SQLException, ClassNotFoundException,
                     EmptyException,AccessException {

    	//Actionクラスで使うフィールドに値を入れる
    	regProjForm = (RegProjForm)form;
        session = request.getSession();
        utl   = new Util();
        // The connection is opened before the try, so if dbConnect throws, the finally block is
        // never reached and there is nothing to close.
        conn  = utl.dbConnect();
        req = request;
        try {

        	//pageの正しい遷移であるか判断し妥当ではない場合は例外処理
            int pageEffectFlg = regProjForm.getPageEffectFlg();
            if(pageEffectFlg != 1) {
                // The attribute is set to 1 on both branches, so the next page sees the same flag
                // whether or not this request is rejected.
                request.setAttribute("pageEffectFlg", 1);
                throw new AccessException();
            } else {
                
                //画面遷移フラグを入れ替える
                request.setAttribute("pageEffectFlg", 1);
            }

            //担当者の妥当性確認
            if( !isExistProjMember() ) {
               // Runs before any write, so a missing leader or listed user leaves the database
               // untouched.
               throw new DelMemberException();
            }

            //アクションコードからデータ登録メソッドを判断し呼ぶ
            int actionCode = regProjForm.getActionCode();
            // Editing updates the project row first; its existence, permission and duplicate-name
            // checks can throw, and then the member rows are never deleted or rewritten.
            if( actionCode == EDIT_PROJ ) {
                regEditProjInfo();
                regEditMemInfo();
            } else if( actionCode == NEW_PROJ) {
                // The project must be inserted first, because regNewMemInfo takes its id from
                // utl.getNewProjId on the same connection.
                regNewProjInfo();
                regNewMemInfo();
            }
        } finally {
            
            //Finallyでのコネクション切断処理:例外が発生しても必ず行う
            if(conn != null && !conn.isClosed()) {
                conn.close();
                conn = null;
            }
        }
    }//logic()



    /**
     * プロジェクト担当者が存在するか確認する
     * @throws SQLException SQLの実行に失敗した場合に発生
     * @throws EmptyException リクエストが空の場合に発生
     * @return boolean
     */
    private boolean isExistProjMember() throws SQLException, EmptyException {
        
        // Checks the leader first, then each listed user in order, and returns false at the first
        // id that utl.isExistUser rejects. A null list or an empty array returns true once the
        // leader passes.
        String projLeaderId = "";
        String[] projUserId = null;
        
        //リーダーIDとサブリーダーIDの取得
        projLeaderId = regProjForm.getProjLeader();
        projUserId = regProjForm.getProjInUserList();

        //リーダーIDの妥当性確認
        if(!utl.isExistUser(conn, projLeaderId)) {
            return false;
        }
        
        //サブリーダーIDの妥当性確認
        if(projUserId != null) {
            for(int iCnt = 0; iCnt < projUserId.length; iCnt++) {
                if(!utl.isExistUser(conn, projUserId[iCnt])) {
                    return false;
                }
            }
        } else {
            return true;
        }

        return true;
    }//isExistProjMember



    /**
     * 既存プロジェクトの情報を更新する
     * @throws DupException           重複データがある場合に発生
     * @throws DelException           データがない場合に発生
     * @throws SQLException           SQLの実行に失敗した場合に発生
     * @throws EmptyException         パラメータの取得に失敗した場合に発生
     * @throws AccessException        不正なメソッドアクセスが発生した場合に発生
     */
    private void regEditProjInfo() throws DupException, DelException,
            SQLException, EmptyException , AccessException{
        
        // Checks run in this order before anything is written: the project must exist
        // (DelException), the login user must be allowed (AccessException), and the name must not
        // clash (DupException). A user with sysFlg other than 1 must be a member with leaderFlg 1.
        // A user with sysFlg 1 and authFlg other than 1 must at least be a member. A user with
        // sysFlg 1 and authFlg 1 always passes. For example, sysFlg 1, authFlg 0 and a member row
        // with leaderFlg 0 passes. The short-circuit order stops memberInfo from being read when
        // it is null.
        PreparedStatement stmtProj = null;
        
        try {
            
            int    retProj      = 0;
            String sqlStr       = "";
            int    projId       = 0;  //プロジェクトID
            String projName     = "";  //プロジェクト名
            String projInfo     = "";  //プロジェクト概要
            String projStart    = "";  //プロジェクト開始日
            String projEnd      = "";  //プロジェクト終了日
    
            //プロジェクト情報を取得
            projId    = regProjForm.getProjId();
            projName  = regProjForm.getProjName();
            projInfo  = regProjForm.getProjInfo();
            projStart = regProjForm.getProjStart();
            projEnd   = regProjForm.getProjEnd();

            //プロジェクトの存在確認
            if( !utl.isExistProj(conn, projId) ) {
                throw new DelException();
            }
            else {
                //プロジェクト登録権限の確認
                
                //SessionよりログインユーザーIDのUserInfoを取得
                UserInfoState  loginState = (UserInfoState)session.getAttribute("loginStateBean");

                //指定プロジェクトが参照できるか確認する
                MemberInfoState memberInfo =
                                    utl.getMemberInfo(conn, projId, loginState.getUserId());

                //ログインユーザーのキャラクター判断
                //ログインユーザーがシステム管理者の場合，権限確認を行う．
                if( ( loginState.getUserSysFlg() != 1 && memberInfo == null ) ||
                    ( loginState.getUserSysFlg() != 1 && memberInfo.getLeaderFlg() != 1 ) ||
                    ( loginState.getUserSysFlg() == 1 && loginState.getUserAuthFlg() != 1 &&
                                                                            memberInfo == null ) ) {

                    //画面遷移フラグが元に戻るように設定して
                    req.setAttribute("pageEffectFlg", 1);
                    //例外を投げる．
                    throw new AccessException();

                }
            }

            //既存プロジェクト名の重複を確認
            if( utl.isDupProjName(conn, projId, projName) ) {
                // A clash found by utl.isDupProjName stops the method before the UPDATE is
                // prepared.
                throw new DupException();
            } else {
    
                //既存のプロジェクト情報を更新
                sqlStr = new StringBuilder(
                        "UPDATE PROJECT_INFO SET PROJECT_NAME = ?, ")
                        .append("PROJECT_INFO = ?, PROJECT_START = ?, ")
                        .append("PROJECT_END = ?, UP_DATE = CURRENT_DATE ")
                        .append("WHERE PROJECT_ID = ").append(projId).toString();
                // projId is an int, so appending it puts only its decimal digits into the SQL
                // text; the user-entered values are bound as parameters.
                stmtProj = conn.prepareStatement( sqlStr );
                stmtProj.setString(1, projName);
                stmtProj.setString(2, projInfo);
                
                //プロジェクトの開始日・終了日の入力判断
                //両方書き込みなし
                if(projStart.equals("") && projEnd.equals("")) {

                    // Each empty date string is bound as SQL NULL, and a non-empty one as its
                    // text. For example, start "" with end filled gives NULL for PROJECT_START and
                    // the end text for PROJECT_END.
                    stmtProj.setString(3, null);
                    stmtProj.setString(4, null);
                }
                //終了日のみ書き込みあり
                else if(projStart.equals("")) {

                    stmtProj.setString(3, null);
                    stmtProj.setString(4, projEnd);
                }
                //開始日のみ書き込みあり
                else if(projEnd.equals("")) {

                    stmtProj.setString(3, projStart);
                    stmtProj.setString(4, null);
                }
                //両方書き込みあり
                else {

                    stmtProj.setString(3, projStart);
                    stmtProj.setString(4, projEnd);
                }
                retProj = stmtProj.executeUpdate();
                
                // Exactly one row must change; zero rows, for example if the project vanished
                // after the existence check, is reported as an SQLException.
                if(retProj != 1) {
                    throw new SQLException();
                }
            }//既存プロジェクト名の重複を確認
        } finally {
            
            //Finallyでのステートメント切断処理:例外が発生しても必ず行う
            if(stmtProj != null) {
                stmtProj.close();
            }
        }
    }//regEditProjInfo()



    /**
     * 既存プロジェクトの担当者情報を更新する
     * @throws SQLException SQLの実行に失敗した場合に発生
     */
    private void regEditMemInfo() throws SQLException {
        
        // Replaces the whole member list: it deletes every MEMBER_INFO row of the project, inserts
        // the leader with flag 1, then inserts each other listed user with flag 0. It does no
        // permission check of its own and relies on regEditProjInfo having passed just before it
        // in logic.
        PreparedStatement stmtMem = null;
        
        try {
            
            int    retMem      = 0;
            String sqlStr      = "";
            int    projId      = 0;                   //プロジェクトID
            String projLeaderId = "";                  //リーダーID
            String[] projUserId = null;      //サブリーダーID
            
            projId = regProjForm.getProjId();
            
            //既存の担当者情報を削除
            sqlStr = new StringBuilder(
                    "DELETE FROM MEMBER_INFO WHERE PROJECT_ID = ")
                    .append(projId).toString();
            stmtMem = conn.prepareStatement( sqlStr );
            // The delete count is not checked, so a project that had no member rows still proceeds
            // to the inserts.
            retMem  = stmtMem.executeUpdate();
            // The delete statement is closed here because stmtMem is reassigned next; the finally
            // block only closes the last statement assigned.
            stmtMem.close();
    
            //プロジェクト情報の取得
            projLeaderId = regProjForm.getProjLeader();
            projUserId   = regProjForm.getProjInUserList();
    
            //プロジェクトの担当者情報を登録 リーダー
            sqlStr = "INSERT INTO MEMBER_INFO (PROJECT_ID, USER_ID, LEADER_FLG, REGIST_DATE) "
                + "VALUES( ?, ?, ?, CURRENT_DATE)";
            // One prepared INSERT is reused for the leader and every other member, with all three
            // parameters rebound before each execution.
            stmtMem = conn.prepareStatement( sqlStr );
            stmtMem.setInt(   1, projId);
            stmtMem.setString(2, projLeaderId);
            stmtMem.setInt(   3, 1);
            retMem = stmtMem.executeUpdate();
            
            // Each insert must add exactly one row, otherwise SQLException is thrown.
            if(retMem != 1) {
                throw new SQLException();
            }
    
            //サブリーダーのデータ登録 選択されている時だけ
            if(projUserId != null) {
                // For example, leader "u1" with list {"u1","u2"} writes u1 with flag 1 and u2 with
                // flag 0, so the leader is never stored twice.
                for(int iCnt = 0; iCnt < projUserId.length; iCnt++) {
                    //リーダーとサブリーダーが同人物でない場合登録
                    if(!projLeaderId.equals(projUserId[iCnt])) {
                        stmtMem.setInt(   1, projId);
                        stmtMem.setString(2, projUserId[iCnt]);
                        stmtMem.setInt(   3, 0);
                        retMem = stmtMem.executeUpdate();
                        
                        if(retMem != 1) {
                            throw new SQLException();
                        }
                    }//if
                }//for文
            }//if
        } finally {
            
            //Finallyでのステートメント切断処理:例外が発生しても必ず行う
            if(stmtMem != null) {
                stmtMem.close();
            }
        }
    }//regEditMemInfo()



    /**
     * 新規プロジェクトの情報を登録する
     * @throws DupException           重複データがある場合に発生
     * @throws SQLException           SQLの実行に失敗した場合に発生
     * @throws EmptyException         パラメータの取得に失敗した場合に発生
     * @throws AccessException        不正なメソッドアクセスが発生した場合に発生
     */
    private void regNewProjInfo() throws DupException, SQLException , EmptyException, AccessException {

        // Only a login user whose sysFlg is 1 may create a project; authFlg is not consulted here.
        // The name check passes -1 as the project id where the edit path passes the existing id.
        PreparedStatement stmtProj = null;
        
        try {
            
            int    retProj     = 0;
            String sqlStr      = "";
            String projName    = "";  //プロジェクト名
            String projInfo    = "";  //プロジェクト概要
            String projStart   = "";  //プロジェクト開始日
            String projEnd     = "";  //プロジェクト終了日
    
            //プロジェクト情報を取得
            projName  = regProjForm.getProjName();
            projInfo  = regProjForm.getProjInfo();
            projStart = regProjForm.getProjStart();
            projEnd   = regProjForm.getProjEnd();
            
            //プロジェクト登録権限の確認
            
            //SessionよりログインユーザーIDのUserInfoを取得
            UserInfoState  loginState = (UserInfoState)session.getAttribute("loginStateBean");
    
            //ログインユーザーのキャラクター判断
            if( loginState.getUserSysFlg() != 1 ) {

                //画面遷移フラグが元に戻るように設定して
                req.setAttribute("pageEffectFlg", 1);
                //例外を投げる．
                throw new AccessException();

            }


            //新規プロジェクト名の重複を確認
            if( utl.isDupProjName(conn, -1, projName) ) {
                throw new DupException();
            } else {
                
                //新規プロジェクトの情報を登録
                sqlStr = "INSERT INTO PROJECT_INFO ("
                        + "PROJECT_NAME, PROJECT_INFO, PROJECT_START, PROJECT_END, "
                        + "REGIST_DATE, UP_DATE) VALUES( ?, ?, ?, ?, CURRENT_DATE, CURRENT_DATE)";
                // No PROJECT_ID is supplied; regNewMemInfo afterwards obtains the new id through
                // utl.getNewProjId.
                stmtProj = conn.prepareStatement( sqlStr );
                stmtProj.setString(1, projName);
                stmtProj.setString(2, projInfo);
                
                //プロジェクトの開始日・終了日の入力判断
                //両方書き込みなし
                if(projStart.equals("") && projEnd.equals("")) {

                    // Empty start and end strings are stored as NULL in the same way as in
                    // regEditProjInfo.
                    stmtProj.setString(3, null);
                    stmtProj.setString(4, null);
                }
                //終了日のみ書き込みあり
                else if(projStart.equals("")) {

                    stmtProj.setString(3, null);
                    stmtProj.setString(4, projEnd);
                }
                //開始日のみ書き込みあり
                else if(projEnd.equals("")) {

                    stmtProj.setString(3, projStart);
                    stmtProj.setString(4, null);
                }
                //両方書き込みあり
                else {

                    stmtProj.setString(3, projStart);
                    stmtProj.setString(4, projEnd);
                }
                retProj = stmtProj.executeUpdate();
                
                // Exactly one row must be inserted, otherwise SQLException is thrown and
                // regNewMemInfo never runs.
                if(retProj != 1) {
                    throw new SQLException();
                }
            }//新規プロジェクト名の重複を確認
        } finally {

            //Finallyでのステートメント切断処理:例外が発生しても必ず行う
            if(stmtProj != null) {
                stmtProj.close();
            }
        }
    }//regNewProjInfo()
    
    
    /**
     * 新規プロジェクトの担当者情報を登録する
     * @throws SQLException SQLの実行に失敗した場合に発生
     * @throws EmptyException パラメータの取得に失敗した場合に発生
     */
    private void regNewMemInfo() throws SQLException, EmptyException {
        
        // Has no permission, existence or duplicate check of its own; logic calls it only after
        // regNewProjInfo has returned normally.
        PreparedStatement stmtMem   = null;
        
        try {
            
            int    retMem       = 0;
            String sqlStr       = "";
            int    projId       = 0;                   //プロジェクトID
            String projLeaderId = "";                  //リーダーID
            String[] projUserId = null;      //サブリーダーID

            //プロジェクトIDを取得
            projId = utl.getNewProjId(conn);

            //担当者情報を取得
            projLeaderId = regProjForm.getProjLeader();
            projUserId   = regProjForm.getProjInUserList();

            //新規プロジェクトの担当者情報を登録 リーダー
            sqlStr = "INSERT INTO MEMBER_INFO (PROJECT_ID, USER_ID, LEADER_FLG, REGIST_DATE) "
                + "VALUES( ?, ?, ?, CURRENT_DATE)";
            // projId comes from utl.getNewProjId: the id of the row regNewProjInfo just inserted
            // on this connection. Rows are then written as in regEditMemInfo: the leader first
            // with flag 1, then each listed user other than the leader with 0.
            stmtMem = conn.prepareStatement( sqlStr );
            stmtMem.setInt(   1, projId);
            stmtMem.setString(2, projLeaderId);
            stmtMem.setInt(   3, 1);
            retMem = stmtMem.executeUpdate();
            
            // Each insert must add exactly one row, otherwise SQLException is thrown.
            if(retMem != 1) {
                throw new SQLException();
            }

            //サブリーダーのデータ登録 選択されている時だけ
            if(projUserId != null) {
                // A null list writes only the leader row; list entries equal to the leader id are
                // skipped.
                for(int iCnt = 0; iCnt < projUserId.length; iCnt++) {
                    //リーダーとサブリーダーが同人物でない場合登録
                    if(!projLeaderId.equals(projUserId[iCnt])) {
                        stmtMem.setInt(   1, projId);
                        stmtMem.setString(2, projUserId[iCnt]);
                        stmtMem.setInt(   3, 0);//0:サブリーダー
                        retMem = stmtMem.executeUpdate();
                        
                        if(retMem != 1) {
                            throw new SQLException();
                        }
                    }//if
                }//for文
            }//if
        } finally {

            //Finallyでのステートメント切断処理:例外が発生しても必ず行う
            if(stmtMem != null) {
                stmtMem.close();
            }
        }
    }//regNewMemInfo()

}
