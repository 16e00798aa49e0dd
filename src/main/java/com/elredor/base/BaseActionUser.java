/*
 * Runs the same request cycle as BaseAction: it opens a connection, pads the client address for
 * logging, checks the login, calls executeSub, and maps each exception to a message, a log line
 * and a forward. Its login check adds one more rule: the reloaded user's system flag has to equal
 * 1, so only those users reach executeSub. The shared state lives in fields set at the start of
 * execute: the Util instance, connection, address and padding. The finally block closes the
 * connection after the subclass has finished.
 */
package com.elredor.base;

import com.elredor.except.AccessException;
import com.elredor.except.DelException;
import com.elredor.except.EmptyException;
import com.elredor.utility.UserInfoState;
import com.elredor.utility.Util;

import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Extends Action directly rather than BaseAction, so the two share no code, and a change to either
 * one's request handling does not reach the other.
 */
public abstract class BaseActionUser extends Action
{

    /**
     * Runs of 7 to 15 spaces, used as padding after the client address in log lines.
     */
    protected final String BLANK_7="       ";
    protected final String BLANK_8="        ";
    protected final String BLANK_9="         ";
    protected final String BLANK_10="          ";
    protected final String BLANK_11="           ";
    protected final String BLANK_12="            ";
    protected final String BLANK_13="             ";
    protected final String BLANK_14="              ";
    protected final String BLANK_15="               ";

    // This request's state. Struts shares one instance of each action, so execute is synchronized.
    protected String blank;
    protected Util utl;
    /**
     * Opened in execute before the login check and closed in its finally block, so executeSub can
     * use it but nothing can use it afterwards.
     */
    protected Connection conn;
    protected String myAddress;

    public BaseActionUser()
    {
        super();
    }


    public synchronized ActionForward execute(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
            throws Exception

    {
        utl = new Util();
        // Opening happens outside the try, so an exception from dbConnect or getRemoteAddr
        // propagates out of execute without any catch block or the finally running.
        conn = utl.dbConnect();
        myAddress = request.getRemoteAddr();

        // pad the address so the log columns line up
        switch(myAddress.length())
        {
          case 7:
            blank=BLANK_15;
            break;
          case 8:
            blank=BLANK_14;
            break;
          case 9:
            blank=BLANK_13;
            break;
          case 10:
            blank=BLANK_12;
            break;
          case 11:
            blank=BLANK_11;
            break;
          case 12:
            blank=BLANK_10;
            break;
          case 13:
            blank=BLANK_9;
            break;
          case 14:
            blank=BLANK_8;
            break;
          default:
            blank = BLANK_7;
            break;
        }

        try
        {
            // The check needs utl and conn from above, and it has to pass before executeSub runs,
            // because it is the step that rejects users without the system flag.
            checkLoginState(request);
            return executeSub(mapping, form, request, response);
        }
        catch(DelException delEx)
        {
            // A user who has vanished from the database gets the userdelerror message and is sent
            // to the generic error forward.
            ActionMessages errors= new ActionMessages();
            errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.userdelerror"));
            saveErrors(request, errors);
            utl.writeLog(myAddress+blank+"失敗          BaseActionUser              ログインユーザは既に削除されています。\n");
            return mapping.findForward("error");
        }
        catch(ClassNotFoundException cnfEx)
        {
            ActionMessages errors= new ActionMessages();
            errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
            saveErrors(request, errors);
            utl.writeLog(myAddress+blank+"失敗          BaseActionUser              クラスが見つかりません。\n");
            return mapping.findForward("error");
        }
        catch(SQLException sqlEx)
       {
           ActionMessages errors= new ActionMessages();
           errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.sqlerror"));
           saveErrors(request, errors);
           utl.writeLog(myAddress+blank+"失敗          BaseActionUser              データベースエラーが発生しました。\n");
           return mapping.findForward("error");
       }
       catch(EmptyException empEx)
       {
           ActionMessages errors= new ActionMessages();
           errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
           saveErrors(request, errors);
           utl.writeLog(myAddress+blank+"失敗          BaseActionUser              データエラーが発生しました。\n");
           return mapping.findForward("error");
       }
       catch(AccessException acsEx)
       {
           // No error message is saved here. Both a missing login and a system flag other than 1
           // arrive at this branch and go to accesserror.
           utl.writeLog(myAddress+blank+"失敗          BaseActionUser              不正アクセスです。\n");

           return mapping.findForward("accesserror");
       }
       catch(Exception ex)
       {
           // Any exception not caught above, mostly from executeSub, gets the generic
           // errors.except message.
           ActionMessages errors= new ActionMessages();
           errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.except"));
           saveErrors(request, errors);
           utl.writeLog(myAddress+blank+"失敗          BaseActionUser              予期しない例外が発生しました。\n");

           return mapping.findForward("error");
       }
       finally
       {
           // This runs after the try or any catch has produced its forward. The field is cleared
           // only when the connection was open.
           if (conn != null)
           {
               if (conn.isClosed() == false)
               {
                   conn.close();
                   conn = null;
               }
           }
        }
    }

    /**
     * This does the subclass's work for one request, reached only by users whose reloaded system
     * flag is 1. Any exception it throws is mapped by execute's catch blocks.
     */
    protected abstract ActionForward executeSub(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
       throws Exception;

    /**
     * Passes only when three things hold: a login bean is in the session, the user still exists in
     * the database, and the user's system flag is 1. Each failure sets pageEffectFlg to 1 before
     * throwing.
     */
    protected void checkLoginState(HttpServletRequest request)
            throws DelException,
                   ClassNotFoundException,
                   SQLException,
                   EmptyException,
                   AccessException
    {
        HttpSession session=request.getSession();
        UserInfoState loginState=null;
        UserInfoState loginStateNew=null;

        loginState = (UserInfoState)session.getAttribute("loginStateBean");

        if(loginState==null)
        {
            request.setAttribute("pageEffectFlg",1);
            throw new AccessException();
        }

        // Reloads the user by id, so that a deletion or a flag change made since login applies on
        // the next request.
        loginStateNew = utl.getUserInfo(conn,loginState.getUserId());

        if(loginStateNew == null)
        {
            request.setAttribute("pageEffectFlg",1);
            throw new DelException();
        }

         // Only a value of exactly 1 passes, and any other is handled like a missing login. The
         // check reads the freshly loaded value, not the one cached at login, and when it fails
         // the session keeps its old bean.
         if(loginStateNew.getUserSysFlg() != 1)
         {
            request.setAttribute("pageEffectFlg",1);
            throw new AccessException();
         }

        // Stores the fresh copy only after every check has passed.
        session.setAttribute("loginStateBean",loginStateNew);
    }

}
