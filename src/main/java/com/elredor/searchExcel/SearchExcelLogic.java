/*
 * Builds an .xls workbook of the current defect search and streams it to the browser as a
 * download. logic() stores the form, session, request and a new database connection in fields,
 * checks the page flag, names the file from the current time, and calls getHSSFWorkbook.
 * getHSSFWorkbook reads those fields, so it must only run after logic() has set them. It checks
 * that the project exists and that the user may see it, runs the shared search, and lays out a
 * project-name row, a styled header row and one bordered row per result. The connection is closed
 * in a finally block whether or not the export succeeds.
 */
package com.elredor.searchExcel;

import com.elredor.except.AccessException;
import com.elredor.except.DelException;
import com.elredor.except.EmptyException;
import com.elredor.search.SearchForm;
import com.elredor.search.SearchLogic;
import com.elredor.search.SrchRetState;
import com.elredor.utility.MemberInfoState;
import com.elredor.utility.UserInfoState;
import com.elredor.utility.Util;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.struts.action.ActionForm;

/**
 * クラス機能: 障害検索(Excel出力)・ロジッククラス。
 * 障害検索の出力結果をExcelファイルで出力する。
 */
public class SearchExcelLogic {

    // 変数定義
    private SearchForm searchForm;

    /**
     * These fields are set afresh on every logic() call and are how getHSSFWorkbook reaches the
     * session, connection, helper and request, so one instance serves one request at a time.
     */
    private HttpSession session;

    /**
     * Opened in logic() and closed, then nulled, in its finally block; getHSSFWorkbook uses it for
     * the project check, the membership lookup and the search.
     */
    private Connection conn;

    private Util utl;

    private HttpServletRequest req;

    // Excelの各行要素
    private final int ROW_PROJECT_NAME = 0;

    /**
     * Rows are zero-based: row 0 holds the project name, row 1 the column headings, and data rows
     * start right after ROW_TITLE.
     */
    private final int ROW_TITLE = 1;

    private final int ROW_CONTENT = 2;

    /**
     * 障害検索(Excel出力)ロジック処理
     */
    public void logic(ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
            throws DelException, IOException, SQLException, EmptyException,
            ClassNotFoundException, AccessException {

        // 初期処理
        searchForm = (SearchForm) form;

        session = request.getSession();

        utl = new Util();

        // The connection is opened just before the try, so the finally below closes it on success
        // and on every exception thrown inside the try.
        conn = utl.dbConnect();

        req = request;

        try {

            // 変数定義
            HSSFWorkbook wb = null;

            // ページ有効フラグチェック
            int pageEffectFlg = searchForm.getPageEffectFlg();

            // Any value other than 1 is treated as an illegal access; the request attribute is set
            // to 1 on both paths, before throwing here or before carrying on below.
            if (pageEffectFlg != 1) {
                request.setAttribute("pageEffectFlg", 1);
                throw new AccessException();
            }

            // effectフラグを初期化
            request.setAttribute("pageEffectFlg", 1);

            // 日時情報取得
            Calendar ca = Calendar.getInstance();
            ca.set( Calendar.MILLISECOND, 0 );
            SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMddHHmmss" ) ;
            // The 14-digit yyyyMMddHHmmss stamp gives names of the form bug_ plus 14 digits plus
            // .xls; two exports in the same second get the same name.
            String strNow = sdf.format( ca.getTime() ) ;

            String fileName = "bug_" + strNow + ".xls";
            // The title is the name without .xls and becomes the sheet name; at 18 characters it
            // fits within Excel's 31-character sheet-name limit.
            String title = "bug_" + strNow;

            // Project, access and database errors surface from this call before any header is set
            // on the response.
            wb = this.getHSSFWorkbook(title);

            // レスポンス用データを組み出す
            byte[] sjis = fileName.getBytes( "Shift_JIS" );
            // Decoding the Shift_JIS bytes as ISO8859_1 yields one char per byte, so a header
            // written as ISO-8859-1 carries the Shift_JIS bytes; this name holds only ASCII
            // letters, digits and punctuation, so it passes through unchanged.
            fileName = new String( sjis, "ISO8859_1" );

            // The attachment disposition makes the browser save the file under this name instead
            // of showing it.
            response.setHeader("Content-Disposition", "attachment;filename=" + fileName);
            response.setContentType("application/vnd.ms-excel");
            // The workbook goes straight to the servlet output stream; an IOException here
            // propagates to the action's I/O branch.
            wb.write(response.getOutputStream());

        } finally {
            // close可能ならcloseする
            if (conn != null && !conn.isClosed()) {
                // The isClosed() test keeps an already closed connection from being closed again,
                // and nulling the field leaves no handle on this object.
                conn.close();
                conn = null;
            }
        }
    }

    /**
     * Excelファイルを作成するロジック
     * @throws SQLException, DelException, EmptyException, AccessException
     */
    private HSSFWorkbook getHSSFWorkbook(String fileName) throws DelException, SQLException,
    EmptyException, AccessException {

        // 変数定義
        String bugPriority = "";
        String bugStatus = "";
        String bugEndFlg = "";

        // Existence is checked first, so a deleted project yields DelException even for a user who
        // would also fail the access check.
        if (!utl.isExistProj(conn, searchForm.getProjId())) {
            throw new DelException();
        }

        UserInfoState loginState = (UserInfoState) session.getAttribute("loginStateBean");
        // memberInfo is null when the logged-in user is not a member of this project, and the
        // check below relies on that.
        MemberInfoState memberInfo = utl.getMemberInfo(conn, searchForm.getProjId(), loginState.getUserId());

        // ユーザー管理者/プロジェクトメンバーのユーザーのみしかExcelにはき出すことができない
        if (loginState.getUserAuthFlg() != 1 && memberInfo == null) {

            // Access passes if the user's auth flag is 1 or a membership record exists; for
            // example, flag 0 with no membership reaches this throw, while flag 0 with membership
            // does not.
            req.setAttribute("pageEffectFlg", 1);

            throw new AccessException();

        }

        // 検索ロジック呼出
        SearchLogic searchLogic = new SearchLogic();

        // 検索ロジック実行結果取得
        ArrayList<SrchRetState> srchRetState = searchLogic.creSrchRetState(conn, searchForm);

        // Excelシート作成
        HSSFWorkbook wb = new HSSFWorkbook();
        // The workbook has a single sheet named after the timestamped title passed in as fileName.
        HSSFSheet sheet = wb.createSheet(fileName);
        // Widths are in 1/256 of a character, so 10000 gives the title column about 39 characters;
        // columns 0, 2 and 10 keep the default width.
        sheet.setColumnWidth(1, 10000);
        sheet.setColumnWidth(3, 4000);
        sheet.setColumnWidth(4, 3000);
        sheet.setColumnWidth(5, 3000);
        sheet.setColumnWidth(6, 4000);
        sheet.setColumnWidth(7, 4000);
        sheet.setColumnWidth(8, 4000);
        sheet.setColumnWidth(9, 3000);
                
        HSSFCellStyle titleFont = wb.createCellStyle();
        HSSFFont hsfont = wb.createFont();
        hsfont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        // This bold style is applied only to the project-name cell in A1.
        titleFont.setFont(hsfont);

        // Excelタイトル部分の作成（背景青,罫線あり）
        HSSFCellStyle bgColorStyle = wb.createCellStyle();
        // The palette belongs to the workbook, so redefining the LIGHT_BLUE index to RGB CC CC FF
        // changes that colour for every cell in this file that uses LIGHT_BLUE.
        HSSFPalette palette = wb.getCustomPalette();
        // パレットの LIGHT_BLUE の色を上書きして背景色に使う
        palette.setColorAtIndex(HSSFColor.LIGHT_BLUE.index,(byte)0xCC,(byte)0xCC, (byte)0xFF);
        bgColorStyle.setFillForegroundColor(HSSFColor.LIGHT_BLUE.index);
        // Without the SOLID_FOREGROUND pattern the fill colour set above would not be painted.
        bgColorStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
        // Only the right border colour is set explicitly; the top, bottom and left thin borders
        // keep the style's default colour.
        bgColorStyle.setRightBorderColor(HSSFColor.BLACK.index);
        bgColorStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
        bgColorStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
        bgColorStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        bgColorStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);

        // Excelシート部分の作成（罫線あり）
        HSSFCellStyle squareStyle = wb.createCellStyle();
        squareStyle.setRightBorderColor(HSSFColor.BLACK.index);
        squareStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
        squareStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
        squareStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        squareStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
                
        // Row 0 gets a single cell, A1, so the project name text can spill into the empty cells to
        // its right.
        HSSFRow row1 = sheet.createRow(ROW_PROJECT_NAME);
        HSSFCell cellA1 = row1.createCell(0);
        cellA1.setCellValue(new HSSFRichTextString("プロジェクト名：" + searchForm.getProjName()));
        cellA1.setCellStyle(titleFont);
        
        // 2行目を作成
        HSSFRow row2 = sheet.createRow(ROW_TITLE);

        // A2 IDセルを作成
        HSSFCell cellAH = row2.createCell(0);
        // All eleven heading cells, A2 to K2, share this one style object, so any change to
        // bgColorStyle alters every heading.
        cellAH.setCellStyle(bgColorStyle);
        cellAH.setCellValue(new HSSFRichTextString("ID"));

        // B2 障害タイトルセルを作成
        HSSFCell cellBH = row2.createCell(1);
        cellBH.setCellStyle(bgColorStyle);
        cellBH.setCellValue(new HSSFRichTextString("障害タイトル"));

        // C2 優先度セルを作成
        HSSFCell cellCH = row2.createCell(2);
        cellCH.setCellStyle(bgColorStyle);
        cellCH.setCellValue(new HSSFRichTextString("優先度"));

        // D2 発見者セルを作成
        HSSFCell cellDH = row2.createCell(3);
        cellDH.setCellStyle(bgColorStyle);
        cellDH.setCellValue(new HSSFRichTextString("発見者"));

        // E2 発生日セルを作成
        HSSFCell cellEH = row2.createCell(4);
        cellEH.setCellStyle(bgColorStyle);
        cellEH.setCellValue(new HSSFRichTextString("発生日"));

        // F2 対応期限セルを作成
        HSSFCell cellFH = row2.createCell(5);
        cellFH.setCellStyle(bgColorStyle);
        cellFH.setCellValue(new HSSFRichTextString("対応期限"));

        // G2 分類セルを作成
        HSSFCell cellGH = row2.createCell(6);
        cellGH.setCellStyle(bgColorStyle);
        cellGH.setCellValue(new HSSFRichTextString("分類"));

        // H2 ステータスセルを作成
        HSSFCell cellHH = row2.createCell(7);
        cellHH.setCellStyle(bgColorStyle);
        cellHH.setCellValue(new HSSFRichTextString("ステータス"));

        // I2 担当者セルを作成
        HSSFCell cellIH = row2.createCell(8);
        cellIH.setCellStyle(bgColorStyle);
        cellIH.setCellValue(new HSSFRichTextString("担当者"));

        // J2 対応日セルを作成
        HSSFCell cellJH = row2.createCell(9);
        cellJH.setCellStyle(bgColorStyle);
        cellJH.setCellValue(new HSSFRichTextString("対応日"));

        // K2 承認セルを作成
        HSSFCell cellKH = row2.createCell(10);
        cellKH.setCellStyle(bgColorStyle);
        cellKH.setCellValue(new HSSFRichTextString("承認"));

        // 1件ずつExcelにはき出す
        for (int iCnt = 0; iCnt < srchRetState.size(); iCnt++) {

            // 次の行を作成
            HSSFRow rowX = sheet.createRow(ROW_TITLE + 1 + iCnt);

            // AX IDセルを作成
            HSSFCell cellAX = rowX.createCell(0);
            // Result i goes on row ROW_TITLE + 1 + i, so the first result lands on row index 2
            // (Excel row 3), and an empty list leaves just the two top rows. The ID is set without
            // HSSFRichTextString, so the cell type follows whatever type getBugNo returns.
            cellAX.setCellValue(srchRetState.get(iCnt).getBugNo());
            cellAX.setCellStyle(squareStyle);

            // BX 障害タイトルセルを作成
            HSSFCell cellBX = rowX.createCell(1);
            cellBX.setCellValue(new HSSFRichTextString(srchRetState.get(iCnt).getBugTitle()));
            cellBX.setCellStyle(squareStyle);

            // CX 優先度セルを作成
            HSSFCell cellCX = rowX.createCell(2);
            bugPriority = srchRetState.get(iCnt).getBugPriority();
            // Comparing from the literal side means a null priority falls to the else branch and
            // produces a blank cell instead of throwing; codes 1, 2 and 3 map to high, middle and
            // low.
            if ("1".equals(bugPriority)) {
                bugPriority = "高";
            } else if ("2".equals(bugPriority)) {
                bugPriority = "中";
            } else if ("3".equals(bugPriority)) {
                bugPriority = "低";
            } else {
                bugPriority = "";
            }
            cellCX.setCellValue(new HSSFRichTextString(bugPriority));
            cellCX.setCellStyle(squareStyle);

            // DX 発見者セルを作成
            HSSFCell cellDX = rowX.createCell(3);
            cellDX.setCellValue(new HSSFRichTextString(srchRetState.get(iCnt).getBugFinder()));
            cellDX.setCellStyle(squareStyle);

            // EX 発生日セルを作成
            HSSFCell cellEX = rowX.createCell(4);
            cellEX.setCellValue(new HSSFRichTextString(srchRetState.get(iCnt).getBugAccrualDate()));
            cellEX.setCellStyle(squareStyle);

            // FX 対応期限セルを作成
            HSSFCell cellFX = rowX.createCell(5);
            cellFX.setCellValue(new HSSFRichTextString(srchRetState.get(iCnt).getBugCorresLimit()));
            cellFX.setCellStyle(squareStyle);

            // GX 分類セルを作成
            HSSFCell cellGX = rowX.createCell(6);
            cellGX.setCellValue(new HSSFRichTextString(srchRetState.get(iCnt).getBugClassName()));
            cellGX.setCellStyle(squareStyle);

            // HX ステータスセルを作成
            HSSFCell cellHX = rowX.createCell(7);
            bugStatus = srchRetState.get(iCnt).getBugStatus();
            // Codes 1 to 6 each map to one status label; any other code, or null, leaves the cell
            // blank.
            if ("1".equals(bugStatus)) {
                bugStatus = "対応済";
            } else if ("2".equals(bugStatus)) {
                bugStatus = "修正済";
            } else if ("3".equals(bugStatus)) {
                bugStatus = "作業中";
            } else if ("4".equals(bugStatus)) {
                bugStatus = "未着手";
            } else if ("5".equals(bugStatus)) {
                bugStatus = "ペンディング";
            } else if ("6".equals(bugStatus)) {
                bugStatus = "未対応";
            } else {
                bugStatus = "";
            }
            cellHX.setCellValue(new HSSFRichTextString(bugStatus));
            cellHX.setCellStyle(squareStyle);

            // IX 担当者セルを作成
            HSSFCell cellIX = rowX.createCell(8);
            cellIX.setCellValue(new HSSFRichTextString(srchRetState.get(iCnt).getBugCharger()));
            cellIX.setCellStyle(squareStyle);

            // JX 対応日セルを作成
            HSSFCell cellJX = rowX.createCell(9);
            cellJX.setCellValue(new HSSFRichTextString(srchRetState.get(iCnt).getBugCorresDate()));
            cellJX.setCellStyle(squareStyle);

            // KX 承認セルを作成
            HSSFCell cellKX = rowX.createCell(10);
            bugEndFlg = srchRetState.get(iCnt).getBugEndFlg();
            // Only "1" counts as approved; null or any other value shows the not-yet mark instead
            // of a blank.
            if ("1".equals(bugEndFlg)) {
                bugEndFlg = "済";
            } else {
                bugEndFlg = "未";
            }
            cellKX.setCellValue(new HSSFRichTextString(bugEndFlg));
            cellKX.setCellStyle(squareStyle);

        }
        // The workbook is returned unwritten; logic() sets the response headers and then streams
        // it.
        return wb;
    }
}
