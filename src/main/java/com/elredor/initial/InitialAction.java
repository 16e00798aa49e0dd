/*
 * Runs the first-time setup request. It stores the client address and a matching pad, hands the
 * form to InitialLogic, and on success writes two fixed lines to a setup log before forwarding to
 * success. Each failure type maps to its own message key and forward, and no failure path writes
 * the log.
 */
package com.elredor.initial;

import com.elredor.except.AccessException;
import com.elredor.except.EmptyException;
import com.elredor.except.LoginException;

import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Extends plain Action rather than BaseActionUser, so it works out its own address padding and
 * writes its own log file.
 */
public class InitialAction extends Action {

    // バグハグログファイル
    private final String ELREDOR_LOG_FILE = "webapps/ElreDor/LogFile/ElreDorInitial.log";

    // ブランク
    private final String BLANK_7 = "       ";    // 7桁IP
    /**
     * The number in each name is the pad length, not the address length it is used with; see the
     * switch in execute.
     */
    private final String BLANK_8 = "        ";   // 8桁IP
    private final String BLANK_9 = "         ";  // 9桁IP
    private final String BLANK_10 = "          "; // 10桁IP
    private final String BLANK_11 = "           ";// 11桁IP
    private final String BLANK_12 = "            "; // 12桁IP
    private final String BLANK_13 = "             "; // 13桁IP
    private final String BLANK_14 = "              "; // 14桁IP
    private final String BLANK_15 = "               "; // 15桁IP

    // リクエストごとの値。Struts はアクションのインスタンスを共有するため、execute は synchronized
    private String blank;
    private String myAddress;

    public synchronized ActionForward execute(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws Exception {

        myAddress = request.getRemoteAddr();

        // Pads the address out to a 22-character column. Lengths 7 to 14 get 22 minus the length
        // in spaces; for example, an 11-character address gets BLANK_11, and 11 + 11 = 22.
        switch(myAddress.length()){
        case 7:
            blank = BLANK_15;
            break;
        case 8:
            blank = BLANK_14;
            break;
        case 9:
            blank = BLANK_13;
            break;
        case 10:
            blank = BLANK_12;
            break;
        case 11:
            blank = BLANK_11;
            break;
        case 12:
            blank = BLANK_10;
            break;
        case 13:
            blank = BLANK_9;
            break;
        case 14:
            blank = BLANK_8;
            break;
        default:
            // Length 15, the longest dotted IPv4 form, also reaches 22 with seven spaces. Any
            // other length, such as an IPv6 address, gets seven spaces too and is not aligned.
            blank = BLANK_7;
            break;
        }

        try {
            InitialLogic initialLogic = new InitialLogic();
            initialLogic.logic(form, request);

            // Runs only after InitialLogic returns normally, so an IOException here is caught
            // below even though setup itself succeeded.
            writeIniLog();

            return mapping.findForward("success");

        } catch (LoginException logEx) {
            ActionMessages errors = new ActionMessages();
            errors.add(ActionMessages.GLOBAL_MESSAGE,
                       new ActionMessage("errors.loginerror"));
            saveErrors(request, errors);

            return mapping.findForward("loginerror");
        } catch (ClassNotFoundException cnfEx) {
            ActionMessages errors = new ActionMessages();
            errors.add(ActionMessages.GLOBAL_MESSAGE,
                       new ActionMessage("errors.iniexcept"));
            saveErrors(request, errors);

            return mapping.findForward("error");
        } catch (SQLException sqlEx) {
            ActionMessages errors = new ActionMessages();
            errors.add(ActionMessages.GLOBAL_MESSAGE,
                       new ActionMessage("errors.inisqlerror"));
            saveErrors(request, errors);

            return mapping.findForward("error");
        } catch (IOException ioEx) {
            // Takes an IOException from writeIniLog or from the logic and sends it to logfileerror
            // instead of the generic error page.
            ActionMessages errors = new ActionMessages();
            errors.add(ActionMessages.GLOBAL_MESSAGE,
                       new ActionMessage("errors.iniexcept"));
            saveErrors(request, errors);

            return mapping.findForward("logfileerror");
        } catch (EmptyException empEx) {
            ActionMessages errors = new ActionMessages();
            errors.add(ActionMessages.GLOBAL_MESSAGE,
                       new ActionMessage("errors.iniexcept"));
            saveErrors(request, errors);

            return mapping.findForward("error");
        } catch (AccessException acsEx) {
            // No message is saved for this case, only the accesserror forward is returned.
            return mapping.findForward("accesserror");
        } catch (Exception ex) {
            ActionMessages errors = new ActionMessages();
            errors.add(ActionMessages.GLOBAL_MESSAGE,
                       new ActionMessage("errors.iniexcept"));
            saveErrors(request, errors);

            return mapping.findForward("error");
        }

    }

    // 初期設定ログ書き込み
    private void writeIniLog() throws IOException {
        // FileWriter opened from a path alone does not append, so each successful setup replaces
        // the previous log. The relative path is resolved against the process working directory.
        FileWriter fwrite = new FileWriter(ELREDOR_LOG_FILE);

        Calendar calender = Calendar.getInstance(); // カレンダクラスのインスタンスを取得
        calender.set(Calendar.MILLISECOND, 0); // ミリ秒の指定のみ省略する。
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/  HH:mm:ss");
        String strDate = sdf.format(calender.getTime());

        // Both lines reuse one timestamp and the address and pad set in execute, so this must run
        // inside that same synchronized call.
        fwrite.write(strDate + "          接続IP：" + myAddress + blank + "成功          初期設定                    テーブルを作成しました。\n");
        fwrite.write(strDate + "          接続IP：" + myAddress + blank + "成功          初期設定                    管理者を登録しました。\n");

        fwrite.close();
    }
}
