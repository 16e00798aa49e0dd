/*
 * Builds an Excel (.xls) download of the summary screen for one Struts request. logic checks a
 * page-transition flag on the form, derives a timestamped file name, asks ViewSummaryLogic for a
 * ViewSummaryState, and streams the workbook from getHSSFWorkbook to the response. getHSSFWorkbook
 * lays out one sheet from top to bottom: project name, overall counts, a week of daily figures,
 * per-classification counts, then two tables of bug rows. The start rows of those two tables shift
 * with the sizes of the classification and caution lists. The only state shared between the
 * methods is the viewSummaryForm field, which logic sets before anything reads it.
 */
package com.elredor.summaryExcel;

import com.elredor.except.AccessException;
import com.elredor.except.DelException;
import com.elredor.except.EmptyException;
import com.elredor.viewSummary.Caution;
import com.elredor.viewSummary.ChargeBug;
import com.elredor.viewSummary.Classification;
import com.elredor.viewSummary.ViewSummaryForm;
import com.elredor.viewSummary.ViewSummaryLogic;
import com.elredor.viewSummary.ViewSummaryState;

import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.hssf.util.Region;
import org.apache.struts.action.ActionForm;

/**
 * まとめ画面の内容をEXCELファイルとして出力する
 */

public class SummaryExcelLogic
{
    /**
     * Set from the ActionForm at the start of each logic call and read there for the page flag and
     * for building the summary state; getHSSFWorkbook does not use it.
     */
    private ViewSummaryForm viewSummaryForm; 
    
    /**
     * Rejects the request with AccessException unless the form's page flag is 1, then builds the
     * workbook and writes it as an attachment. Exceptions from ViewSummaryLogic and from writing
     * the stream propagate to the caller, and nothing is written to the response body before the
     * workbook is complete.
     */
    public void logic(ActionForm f , HttpServletRequest req , HttpServletResponse res)
    throws DelException, IOException, SQLException, EmptyException, ClassNotFoundException, AccessException
    {
        //★★★★　ここの処理の場所移動させない事！　★★★★
        viewSummaryForm = (ViewSummaryForm)f;
        // The flag must be exactly 1 to go on; any other value, including 0, ends the request on
        // the next line.
        int pageEffectFlg = this.viewSummaryForm.getPageEffectFlg(); //画面遷移チェック
        // The request attribute is set to 1 before throwing, so the rejected path and the accepted
        // path leave the same attribute value for whatever renders next.
        if (pageEffectFlg != 1) { req.setAttribute( "pageEffectFlg", 1 ); throw new AccessException(); }
        req.setAttribute( "pageEffectFlg", 1 );//フラグ更新
        
        
        //■■■■■　今の時刻をファイル名に入れたい　■■■■■
        Calendar ca = Calendar.getInstance();
        // The pattern below only reaches seconds, so clearing milliseconds does not change the
        // text; two downloads within the same second get the same name.
        ca.set(Calendar.MILLISECOND, 0); //ミリ秒を0にする
        // Fourteen digits from year to second, so the names sort in time order as plain text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String strDate = sdf.format(ca.getTime());
        // An 8-character prefix, the 14 digits and the extension; the prefix plus digits alone, 22
        // characters, also becomes the sheet name, which stays under Excel's 31-character
        // sheet-name limit.
        String fileName = "summary_"+strDate+".xls";
        
        //■■■■■　EXCEL作成　■■■■■
        ViewSummaryLogic            viewSummaryLogic    = new ViewSummaryLogic(); //まとめ画面で必要な値が入っている
        // Every figure in the sheet comes from this state object; the form and request are passed
        // through unchanged.
        ViewSummaryState viewSummaryState = viewSummaryLogic.getViewSummaryState(viewSummaryForm, req);
        // The whole workbook is built in memory before any response header is set.
        HSSFWorkbook wb = getHSSFWorkbook( viewSummaryState, "summary_"+strDate );//EXCEL本体作成
        
        //ダウンロード用のヘッダを設定して出力
        byte[] sjis = fileName.getBytes( "Shift_JIS" );
        // Reinterprets the Shift_JIS bytes one-to-one as ISO-8859-1 characters, so the container
        // passes the raw bytes into the header; every character of this name is ASCII, so the
        // bytes and the text are the same.
        fileName = new String(sjis, "ISO8859_1");
        // attachment makes the browser save the file rather than show it; the name goes in
        // unquoted, which this timestamped name allows because it has no spaces, semicolons or
        // quotes.
        res.setHeader("Content-Disposition", "attachment;filename="+fileName );
        res.setContentType("application/vnd.ms-excel");
        // Headers and content type must be set before this call, because writing to the output
        // stream can commit the response and later headers would be ignored.
        wb.write(res.getOutputStream()); 
    }
    
    /**
     * Places fixed rows for the top sections and computed rows for the lower ones, and returns the
     * unsaved workbook; fileName is used only as the sheet name. Each list in the state is walked
     * once, so the list sizes decide how far down the sheet reaches.
     */
    private HSSFWorkbook getHSSFWorkbook( ViewSummaryState viewSummaryState , String fileName )
    {
        //■■■■■　各場所の設定　■■■■■
        
        //　★XX縦に順番に並んでる　→　上から少しずつ増やしていく
        int ROW_PROJECT_NAME            = 0;
        // Row indexes are zero-based, so row 2 is the third Excel row; row 1 is left empty as a
        // gap after the project name.
        int ROW_SYNTHESIS_TOTALBUG      = 2;
        int ROW_SYNTHESIS_COPERATE      = 3;
        int ROW_SYNTHESIS_UNCOPE        = 4;
        int ROW_SYNTHESIS_REVISION      = 5;
        int ROW_SYNTHESIS_COPED         = 6;
        //　１週間の推移
        int ROW_TRANSITIONWEEK_NAME        = 8;
        // The weekly rows are fixed at 9 through 13, with row 8 as the section title and row 7
        // left blank.
        int ROW_TRANSITIONWEEK_DATE        = 9;  //日付行
        int ROW_TRANSITIONWEEK_BUGTOTALDAY = 10; //バグ件数の行
        int ROW_TRANSITIONWEEK_BUGTOTAL    = 11; //バグ件数累計の行
        int ROW_TRANSITIONWEEK_REVISION    = 12; //バグ修正数の行
        int ROW_TRANSITIONWEEK_REVISIONTOTAL = 13; //バグ修正数累計の行
        //　★分類別のバグ　→　分類の数に応じて以降の行がずれる
        int ROW_CLASSIFICATION_NUM         = viewSummaryState.getEachClassificationBug().getClassification().size();//分類種類の数
        // Classification data rows start one below the header, at row 17, and end at 16 plus the
        // classification count.
        int ROW_CLASSIFICATION_NAME        = 15;
        int ROW_CLASSIFICATION_HEADER      = 16;
        //　余裕を持たせる
        int ROW_SPACE = 2;
        //　★対応期限の迫っているバグ　→　結局前の縦の幅を加算していく
        int ROW_TOTAL_NUM      = ROW_CLASSIFICATION_NUM + ROW_CLASSIFICATION_HEADER + ROW_SPACE;
        //　残りは法則性に乗っ取って不動にでなく決めておける
        int ROW_CAUTION_NAME   = ROW_TOTAL_NUM;
        int ROW_CAUTION_HEADER = ROW_CAUTION_NAME + 1;
        // Moves past the caution section: its header row, one row per caution, and the gap.
        // Example with 3 classifications and 4 cautions: the first total is 3+16+2 = 21, so the
        // caution title is row 21, its header row 22 and its data rows 23 to 26; then 21+4+1+2 =
        // 28, so the charge-bug title lands on row 28 with row 27 blank.
        ROW_TOTAL_NUM = ROW_TOTAL_NUM + viewSummaryState.getCaution().size() + 1 + ROW_SPACE;
       //　ＸＸ担当中のバグ　→　結局前の縦の幅を加算していく
        int ROW_CHARGEBUG_NAME   = ROW_TOTAL_NUM;
        // Charge-bug data rows run from one below this header to the end of the list; nothing is
        // placed after them, so this section can grow without moving anything.
        int ROW_CHARGEBUG_HEADER = ROW_CHARGEBUG_NAME + 1;
        
        
        
        //■■■■■　EXCEL作成　■■■■■
        HSSFWorkbook wb = new HSSFWorkbook();
        // The sheet is named with the timestamped file name minus the extension.
        HSSFSheet sheet = wb.createSheet( fileName );
        HSSFRow row;
        //　列幅の設定
        //　１列目
        sheet.setColumnWidth(   0 , 7000 );//　Ａ幅を指定　( 0～255 )列番号
        //　Ｊ～Ｍ列の幅を調整
        sheet.setColumnWidth(   9 , 3000 );//　Ｊ幅を指定　( 0～255 )列番号　
        // Widths are in 1/256ths of a character, so 3000 is about 11.7 characters for the date
        // columns J to M and 7000 is about 27 for column A; other columns keep the default width.
        sheet.setColumnWidth(  10 , 3000 );//　Ｋ幅を指定　( 0～255 )列番号
        sheet.setColumnWidth(  11 , 3000 );//　Ｌ幅を指定　( 0～255 )列番号
        sheet.setColumnWidth(  12 , 3000 );//　Ｍ幅を指定　( 0～255 )列番号
        
        //　見出し用のセルスタイル（太字）
        HSSFCellStyle titleFont = wb.createCellStyle();
        // This one bold font backs titleFont, which goes on the project name and the four section
        // titles.
        HSSFFont hsfont = wb.createFont();
        hsfont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);//太字
        titleFont.setFont( hsfont );
        
        //　上罫線、左罫線、下罫線、右罫線、背景色
        HSSFCellStyle bgColorStyle = wb.createCellStyle();
        //　背景色（水色）
        HSSFPalette palette = wb.getCustomPalette(); 
        // Redefines the palette's LIGHT_BLUE slot to the given RGB, so every style that uses
        // LIGHT_BLUE, including dateStyle below, shows this shade instead of the default one.
        palette.setColorAtIndex(HSSFColor.LIGHT_BLUE.index, (byte)0x99,(byte)0xCC,(byte)0xFF);
        bgColorStyle.setFillForegroundColor(HSSFColor.LIGHT_BLUE.index); 
        // SOLID_FOREGROUND is needed for the foreground color to show; without a fill pattern the
        // cell stays unfilled.
        bgColorStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND ); 
        //　罫線の色
        bgColorStyle.setRightBorderColor(HSSFColor.BLACK.index);
        //　各罫線
        bgColorStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
        bgColorStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
        bgColorStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        bgColorStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
        //　結合セル用（左罫線なし）、背景色
        HSSFCellStyle bgColorStyle2 = wb.createCellStyle();
        //　背景色（水色）
        HSSFPalette palette2 = wb.getCustomPalette(); 
        // Writes the same palette slot with the same RGB as above, so the shade stays the same.
        palette2.setColorAtIndex(HSSFColor.LIGHT_BLUE.index, (byte)0x99,(byte)0xCC,(byte)0xFF);
        bgColorStyle2.setFillForegroundColor(HSSFColor.LIGHT_BLUE.index); 
        bgColorStyle2.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND ); 
        //　罫線の色
        bgColorStyle2.setRightBorderColor(HSSFColor.BLACK.index);
        //　各罫線
        bgColorStyle2.setBorderTop(HSSFCellStyle.BORDER_THIN);
        // No left border: bgColorStyle2 goes on cells inside a merged header range, so only the
        // first cell of the range draws a left edge and the inner joins stay hidden.
        bgColorStyle2.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        bgColorStyle2.setBorderRight(HSSFCellStyle.BORDER_THIN);
        //　上罫線、左罫線、下罫線、右罫線、背景色、右揃え
        HSSFCellStyle dateStyle = wb.createCellStyle();
        // Same fill and borders as bgColorStyle plus right alignment, used for the MM/dd date
        // headers of the weekly section.
        dateStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);//右揃え
        dateStyle.setFillForegroundColor(HSSFColor.LIGHT_BLUE.index); 
        dateStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND ); 
        //　罫線の色
        dateStyle.setRightBorderColor(HSSFColor.BLACK.index);
        //　各罫線
        dateStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
        dateStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
        dateStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        dateStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
        //　上罫線、左罫線、下罫線、右罫線、右揃え
        HSSFCellStyle da = wb.createCellStyle();
        // Unfilled, bordered and right-aligned; used for the date text cells in both bug tables so
        // the dates line up on the right.
        da.setAlignment(HSSFCellStyle.ALIGN_RIGHT);//右揃え
        //　罫線の色
        da.setRightBorderColor(HSSFColor.BLACK.index);
        //　各罫線
        da.setBorderTop(HSSFCellStyle.BORDER_THIN);
        da.setBorderRight(HSSFCellStyle.BORDER_THIN);
        da.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        da.setBorderLeft(HSSFCellStyle.BORDER_THIN);
        //　上罫線、左罫線、下罫線、右罫線（四角いマス）
        HSSFCellStyle squareStyle = wb.createCellStyle();
        //　罫線の色
        squareStyle.setRightBorderColor(HSSFColor.BLACK.index);
        //　各罫線
        squareStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
        // Plain bordered box for the numeric and text data cells.
        squareStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
        squareStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        squareStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
        //　上罫線、下罫線、右罫線
        HSSFCellStyle topAndBottomStyle = wb.createCellStyle();
        //　罫線の色
        topAndBottomStyle.setRightBorderColor(HSSFColor.BLACK.index);
        //　各罫線
        topAndBottomStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
        // Top, bottom and right borders only, with no fill, for the inner cells of merged data
        // ranges.
        topAndBottomStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        topAndBottomStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);

        // i tracks the column within the weekly rows and j the row within the list sections; each
        // is reset before it is used.
        int i = 0 ,j = 0;
            //　　■■■■■　１行目　プロジェクト名　■■■■■　
            row = sheet.createRow( ROW_PROJECT_NAME );
            HSSFCell cellA1 = row.createCell(0);//プロジェクト名だけ１行目
            // The label and project name share one cell in column A, so a long name spills into
            // the empty cells to its right.
            cellA1.setCellValue( new HSSFRichTextString( "プロジェクト名：" + viewSummaryState.getProjectName() ) );
            cellA1.setCellStyle( titleFont );

        
        //　◆◆◆◆◆　１行空ける　◆◆◆◆◆
        
        //　バグ総数
        row = sheet.createRow( ROW_SYNTHESIS_TOTALBUG );
        HSSFCell cellA3 = row.createCell(0);
        cellA3.setCellValue( new HSSFRichTextString( "バグ総数：" ) );
        HSSFCell cellB3 = row.createCell(1);
        // Counts go in column B as numeric cells and their unit labels go in column C as separate
        // text.
        cellB3.setCellValue( viewSummaryState.getSynthesis().getTotalBug() );
        HSSFCell cellC3 = row.createCell(2);
        cellC3.setCellValue( new HSSFRichTextString( "件" ) );
        //　バグの対応率
        row = sheet.createRow( ROW_SYNTHESIS_COPERATE );
        HSSFCell celA4 = row.createCell(0);
        celA4.setCellValue( new HSSFRichTextString( "バグの対応率：" ) );
        HSSFCell celB4 = row.createCell(1);
        // The rate is a plain number with the percent sign as separate text in column C; no
        // percent format is applied, so the value appears just as the state returns it.
        celB4.setCellValue( viewSummaryState.getSynthesis().getCopeRate() );
        HSSFCell celC4 = row.createCell(2);
        celC4.setCellValue( new HSSFRichTextString( "%" ) );
        //　未対応
        row = sheet.createRow( ROW_SYNTHESIS_UNCOPE );
        HSSFCell celA5 = row.createCell(0);
        celA5.setCellValue( new HSSFRichTextString( "未対応：" ) );
        HSSFCell celB5 = row.createCell(1);
        celB5.setCellValue( viewSummaryState.getSynthesis().getUnCope() );
        HSSFCell celC5 = row.createCell(2);
        celC5.setCellValue( new HSSFRichTextString( "件" ) );
        //　修正済・作業中・未着手
        row = sheet.createRow( ROW_SYNTHESIS_REVISION );
        HSSFCell celA6 = row.createCell(0);
        celA6.setCellValue( new HSSFRichTextString( "修正済・作業中・未着手：" ) );
        HSSFCell celB6 = row.createCell(1);
        celB6.setCellValue( viewSummaryState.getSynthesis().getRevision() );
        HSSFCell celC6 = row.createCell(2);
        celC6.setCellValue( new HSSFRichTextString( "件" ) );
        //　対応済み
        row = sheet.createRow( ROW_SYNTHESIS_COPED );
        HSSFCell celA7 = row.createCell(0);
        celA7.setCellValue( new HSSFRichTextString( "対応済み：" ) );
        HSSFCell celB7 = row.createCell(1);
        celB7.setCellValue( viewSummaryState.getSynthesis().getCoped() );
        HSSFCell celC7 = row.createCell(2);
        celC7.setCellValue( new HSSFRichTextString( "件" ) );
        
        
        //　◆◆◆◆◆　１行空ける　◆◆◆◆◆
        //　　■■■■■　１週間の推移　■■■■■
       //　名前のみ
        row = sheet.createRow( ROW_TRANSITIONWEEK_NAME );
        HSSFCell cellA9 = row.createCell(0);
        cellA9.setCellValue( new HSSFRichTextString( "１週間の推移" ) );
        cellA9.setCellStyle( titleFont );
        
        //　"日付"の行
        row = sheet.createRow( ROW_TRANSITIONWEEK_DATE );
        HSSFCell cellA10 = row.createCell(0);
        cellA10.setCellStyle( bgColorStyle );//背景色付き
        // Column A holds the filled row label; the values start in column B.
        cellA10.setCellValue( new HSSFRichTextString( "日付" ) );
        //　Ｂ列から日付の数だけ
        i = 1;//Ｂセルからだから+1から
        // Month and day only, written as text to fit the narrow weekly columns.
        SimpleDateFormat sd = new SimpleDateFormat("MM/dd");
        // One column per date. Each value row below starts again at column B and runs for the
        // length of its own list, so the columns line up only while all five lists are the same
        // length.
        for(Date date: viewSummaryState.getTransitionWeek().getDate())
        {
            HSSFCell cellB10_H10 = row.createCell(i);
            cellB10_H10.setCellValue( new HSSFRichTextString( sd.format(date) ) );
            cellB10_H10.setCellStyle( dateStyle );//背景色付き
            i++;
        }
        //　"バグ件数"の行
        row = sheet.createRow( ROW_TRANSITIONWEEK_BUGTOTALDAY );
        HSSFCell cellA11 = row.createCell(0);
        cellA11.setCellStyle( bgColorStyle );//背景色付き
        cellA11.setCellValue( new HSSFRichTextString( "バグ件数" ) );
        //　Ｂ列から値の数だけ
        i = 1;//Ｂセルからだから+1から
        for(Integer bugTotalDay: viewSummaryState.getTransitionWeek().getBugTotalDay())
        {
            HSSFCell cellB11_H11 = row.createCell(i);
            // The Integer is unboxed for setCellValue, so a null element in the list throws
            // NullPointerException.
            cellB11_H11.setCellValue( bugTotalDay );
            cellB11_H11.setCellStyle( squareStyle );//背景色なし
            i++;
        }
        //　"バグ件数累計"の行
        row = sheet.createRow( ROW_TRANSITIONWEEK_BUGTOTAL );
        HSSFCell cellA12 = row.createCell(0);
        cellA12.setCellStyle( bgColorStyle );//背景色付き
        cellA12.setCellValue( new HSSFRichTextString( "バグ件数累計" ) );
        //　Ｂ列から値の数だけ
        i = 1;//Ｂセルからだから+1から
        for(Integer bugTotal: viewSummaryState.getTransitionWeek().getBugTotal())
        {
            HSSFCell cellB12_H12 = row.createCell(i);
            cellB12_H12.setCellValue( bugTotal );
            cellB12_H12.setCellStyle( squareStyle );//背景色なし
            i++;
        }
        //　"バグ修正数"の行
        row = sheet.createRow( ROW_TRANSITIONWEEK_REVISION );
        HSSFCell cellA13 = row.createCell(0);
        cellA13.setCellStyle( bgColorStyle );//背景色付き
        cellA13.setCellValue( new HSSFRichTextString( "バグ修正数" ) );
        //　Ｂ列から値の数だけ
        i = 1;//Ｂセルからだから+1から
        // Daily fix counts here and running totals on the next row are both written as given; no
        // totals are computed in this method.
        for(Integer revision: viewSummaryState.getTransitionWeek().getRevision())
        {
            HSSFCell cellB13_H13 = row.createCell(i);
            cellB13_H13.setCellValue( revision );
            cellB13_H13.setCellStyle( squareStyle );//背景色なし
            i++;
        }
        //　"バグ修正数累計"の行
        row = sheet.createRow( ROW_TRANSITIONWEEK_REVISIONTOTAL );
        HSSFCell cellA14 = row.createCell(0);
        cellA14.setCellStyle( bgColorStyle );//背景色付き
        cellA14.setCellValue( new HSSFRichTextString( "バグ修正数累計" ) );
        //　Ｂ列から値の数だけ
        i = 1;//Ｂセルからだから+1から
        for(Integer revisionTotal: viewSummaryState.getTransitionWeek().getRevisionTotal())
        {
            HSSFCell cellB14_H14 = row.createCell(i);
            cellB14_H14.setCellValue( revisionTotal );
            cellB14_H14.setCellStyle( squareStyle );//背景色なし
            i++;
        }
        
        
        
        //　◆◆◆◆◆　１行空ける　◆◆◆◆◆
        //　　■■■■■　分類別のバグ　■■■■■
        //　名前のみ
        row = sheet.createRow( ROW_CLASSIFICATION_NAME );
        HSSFCell cellA16 = row.createCell(0);
        cellA16.setCellValue( new HSSFRichTextString( "分類別のバグ" ) );
        cellA16.setCellStyle( titleFont );
        //　名前(タイトル行)
        row = sheet.createRow( ROW_CLASSIFICATION_HEADER );
        HSSFCell cellA17 = row.createCell(0);
        cellA17.setCellStyle( bgColorStyle );//背景色付き
        cellA17.setCellValue( new HSSFRichTextString( "分類" ) );
        HSSFCell cellB17 = row.createCell(1);
        cellB17.setCellStyle( bgColorStyle );//背景色付き
        cellB17.setCellValue( new HSSFRichTextString( "未対応件数" ) );
        HSSFCell cellC17 = row.createCell(2);
        cellC17.setCellStyle( bgColorStyle );//背景色付き
        cellC17.setCellValue( new HSSFRichTextString( "対応済件数" ) );
        HSSFCell cellD17 = row.createCell(3);
        cellD17.setCellStyle( bgColorStyle );//背景色付き
        cellD17.setCellValue( new HSSFRichTextString( "総数" ) );
        
        //　分類ごとの行
        ArrayList<Classification> classification = viewSummaryState.getEachClassificationBug().getClassification();
        j = ROW_CLASSIFICATION_HEADER + 1;
        for(Classification classes: classification)
        {
            row = sheet.createRow( j );
            //　分類名
            HSSFCell cellA18 = row.createCell(0);
            cellA18.setCellStyle( bgColorStyle );//背景色付き
            // The class name keeps the header fill so the first column reads as a row label.
            cellA18.setCellValue( new HSSFRichTextString( classes.getBugClassName() ) );
            //　未対応件数
            HSSFCell cellA18_D18 = row.createCell(1);
            cellA18_D18.setCellValue( classes.getUnCope() );
            cellA18_D18.setCellStyle( squareStyle );
            //　対応済件数
            cellA18_D18 = row.createCell(2);
            cellA18_D18.setCellValue( classes.getCoped() );
            cellA18_D18.setCellStyle( squareStyle );
            //　総数
            cellA18_D18 = row.createCell(3);
            // The total is taken from the Classification as it is and is not recomputed from the
            // two counts beside it.
            cellA18_D18.setCellValue( classes.getTotal() );
            cellA18_D18.setCellStyle( squareStyle );
            // j ends one past the last classification row; the caution section does not use it,
            // since its rows come from the indexes computed earlier.
            j++;
        }
        
        //　◆◆◆◆◆　１行空ける　◆◆◆◆◆
        //　　■■■■■　対応期限の迫っているバグ　■■■■■
        //　名前のみ
        HSSFRow rowCaution = sheet.createRow( ROW_CAUTION_NAME );
        HSSFCell cellCaution = rowCaution.createCell(0);
        cellCaution.setCellValue( new HSSFRichTextString( "対応期限の迫っているバグ" ) );
        cellCaution.setCellStyle( titleFont );
        //　名前(タイトル行)
        HSSFRow rowCautionHeader = sheet.createRow( ROW_CAUTION_HEADER );
        sheet.addMergedRegion( new Region( ROW_CAUTION_HEADER , (short)1 , ROW_CAUTION_HEADER , (short)5 ) );//B～F
        sheet.addMergedRegion( new Region( ROW_CAUTION_HEADER , (short)7 , ROW_CAUTION_HEADER , (short)8 ) );//H～I
        //
        HSSFCell cellACH = rowCautionHeader.createCell(0);
        cellACH.setCellStyle( bgColorStyle );//背景色付き
        cellACH.setCellValue( new HSSFRichTextString( "ID" ) );
        HSSFCell cellBCH = rowCautionHeader.createCell(1);
        cellBCH.setCellStyle( bgColorStyle );//背景色付き
        cellBCH.setCellValue( new HSSFRichTextString( "タイトル" ) );
        // Cells inside a merged range are still created and styled so the merged block shows fill
        // and top, bottom and right borders across its whole width; only the first cell holds
        // text.
        HSSFCell cellBCH2 = rowCautionHeader.createCell(2);
        cellBCH2.setCellStyle( bgColorStyle2 );//結合セル用の罫線
        HSSFCell cellBCH3 = rowCautionHeader.createCell(3);
        cellBCH3.setCellStyle( bgColorStyle2 );//結合セル用の罫線
        HSSFCell cellBCH4 = rowCautionHeader.createCell(4);
        cellBCH4.setCellStyle( bgColorStyle2 );//結合セル用の罫線
        HSSFCell cellBCH5 = rowCautionHeader.createCell(5);
        cellBCH5.setCellStyle( bgColorStyle2 );//結合セル用の罫線
        //
        HSSFCell cellGCH = rowCautionHeader.createCell(6);
        cellGCH.setCellStyle( bgColorStyle );//背景色付き
        cellGCH.setCellValue( new HSSFRichTextString( "優先度" ) );
        HSSFCell cellHCH = rowCautionHeader.createCell(7);
        cellHCH.setCellStyle( bgColorStyle );//背景色付き
        cellHCH.setCellValue( new HSSFRichTextString( "発見者" ) );
        //
        HSSFCell cellICH = rowCautionHeader.createCell(8);
        cellICH.setCellStyle( bgColorStyle2 );//結合セル用の罫線
        //
        HSSFCell cellJCH = rowCautionHeader.createCell(9);
        cellJCH.setCellStyle( bgColorStyle );//背景色付き
        cellJCH.setCellValue( new HSSFRichTextString( "発生日" ) );
        //
        HSSFCell cellKCH = rowCautionHeader.createCell(10);
        cellKCH.setCellStyle( bgColorStyle );//背景色付き
        cellKCH.setCellValue( new HSSFRichTextString( "対応期限" ) );
        //　データ行
        ArrayList<Caution> caution = viewSummaryState.getCaution();
        // Year, month and day as text; this same formatter serves both bug tables.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        j = ROW_CAUTION_HEADER + 1;
        for(Caution ca: caution)
        {
            row = sheet.createRow( j );
            // Each data row gets its own pair of merges, so the number of merged regions grows by
            // two for each caution and each charge bug.
            sheet.addMergedRegion( new Region( j , (short)1 , j , (short)5 ) );//B～F
            sheet.addMergedRegion( new Region( j , (short)7 , j , (short)8 ) );//H～I
            //　ＩＤ
            HSSFCell cellAXX_KYY = row.createCell(0);
            // Bug numbers are stored as numeric cells; a string that is not a decimal integer, or
            // null, makes Integer.parseInt throw NumberFormatException and stops the whole export.
            cellAXX_KYY.setCellValue( Integer.parseInt( ca.getBugNo() ) );
            cellAXX_KYY.setCellStyle( squareStyle );
            //　タイトル
            cellAXX_KYY = row.createCell(1);
            cellAXX_KYY.setCellValue( new HSSFRichTextString(ca.getTitle()) );
            cellAXX_KYY.setCellStyle( squareStyle );
           //
            cellAXX_KYY = row.createCell(2);
            cellAXX_KYY.setCellStyle( topAndBottomStyle );//結合セル用の罫線
            cellAXX_KYY = row.createCell(3);
            cellAXX_KYY.setCellStyle( topAndBottomStyle );//結合セル用の罫線
            cellAXX_KYY = row.createCell(4);
            cellAXX_KYY.setCellStyle( topAndBottomStyle );//結合セル用の罫線
            cellAXX_KYY = row.createCell(5);
            cellAXX_KYY.setCellStyle( topAndBottomStyle );//結合セル用の罫線
            //　優先度
            cellAXX_KYY = row.createCell(6);
            cellAXX_KYY.setCellValue( new HSSFRichTextString(ca.getPriority()) );
            cellAXX_KYY.setCellStyle( squareStyle );
            //　発見者
            cellAXX_KYY = row.createCell(7);
            cellAXX_KYY.setCellValue( new HSSFRichTextString(ca.getFinder()) );
            cellAXX_KYY.setCellStyle( squareStyle );
            //
            cellAXX_KYY = row.createCell(8);
            cellAXX_KYY.setCellStyle( topAndBottomStyle );//結合セル用の罫線
            
            //  発生日
            HSSFCell cell_DATE_FORMAT = row.createCell(9);
            cell_DATE_FORMAT.setCellStyle( da );
            Date d = ca.getAccrualDate();
            if( d != null )
            {
                // Written as formatted text rather than as an Excel date value, so Excel treats it
                // as a string when sorting or filtering.
                cell_DATE_FORMAT.setCellValue( new HSSFRichTextString( sdf.format(ca.getAccrualDate()) ) );
            }
            cellAXX_KYY.setCellStyle( squareStyle );
            //　対応期限
            cell_DATE_FORMAT = row.createCell(10);
            cell_DATE_FORMAT.setCellStyle( da );
            d = ca.getPeriod();
            if( d != null )
            {
                cell_DATE_FORMAT.setCellValue( new HSSFRichTextString( sdf.format(ca.getPeriod()) ) );
            }
            cellAXX_KYY.setCellStyle( squareStyle );
            // The number of rows written in this loop equals the caution list size that was used
            // earlier to place the charge-bug section.
            j++;
        }
        
        
        
        //　◆◆◆◆◆　１行空ける　◆◆◆◆◆
        //　　■■■■■　担当中のバグ　■■■■■
        //　名前のみ
        HSSFRow rowChargeBug = sheet.createRow( ROW_CHARGEBUG_NAME );
        // Sits at the row computed from the classification and caution sizes, so it follows the
        // caution table after one blank row.
        HSSFCell cellChargeBug = rowChargeBug.createCell(0);
        cellChargeBug.setCellValue( new HSSFRichTextString( "担当中のバグ" ) );
        cellChargeBug.setCellStyle( titleFont );
        //　名前(タイトル行)
        HSSFRow rowChargeBugHeader = sheet.createRow( ROW_CHARGEBUG_HEADER );
        // Same merges as the caution table; this header adds two more columns, L for the set day
        // and M for the status.
        sheet.addMergedRegion( new Region( ROW_CHARGEBUG_HEADER , (short)1 , ROW_CHARGEBUG_HEADER , (short)5 ) );//B～F
        sheet.addMergedRegion( new Region( ROW_CHARGEBUG_HEADER , (short)7 , ROW_CHARGEBUG_HEADER , (short)8 ) );//H～I
        //
        HSSFCell cellACBH = rowChargeBugHeader.createCell(0);
        cellACBH.setCellStyle( bgColorStyle );//背景色付き
        cellACBH.setCellValue( new HSSFRichTextString( "ID" ) );
        HSSFCell cellBCBH = rowChargeBugHeader.createCell(1);
        cellBCBH.setCellStyle( bgColorStyle );//背景色付き
        cellBCBH.setCellValue( new HSSFRichTextString( "タイトル" ) );
        HSSFCell cellGCBH2 = rowChargeBugHeader.createCell(2);
        cellGCBH2.setCellStyle( bgColorStyle2 );//結合セル用の罫線
        HSSFCell cellGCBH3 = rowChargeBugHeader.createCell(3);
        cellGCBH3.setCellStyle( bgColorStyle2 );//結合セル用の罫線
        HSSFCell cellGCBH4 = rowChargeBugHeader.createCell(4);
        cellGCBH4.setCellStyle( bgColorStyle2 );//結合セル用の罫線
        HSSFCell cellGCBH5 = rowChargeBugHeader.createCell(5);
        cellGCBH5.setCellStyle( bgColorStyle2 );//結合セル用の罫線
        //
        HSSFCell cellGCBH = rowChargeBugHeader.createCell(6);
        cellGCBH.setCellStyle( bgColorStyle );//背景色付き
        cellGCBH.setCellValue( new HSSFRichTextString( "優先度" ) );
        HSSFCell cellHCBH = rowChargeBugHeader.createCell(7);
        cellHCBH.setCellStyle( bgColorStyle );//背景色付き
        cellHCBH.setCellValue( new HSSFRichTextString( "発見者" ) );
        //
        HSSFCell cellICBH = rowChargeBugHeader.createCell(8);
        cellICBH.setCellStyle( bgColorStyle2 );//結合セル用の罫線
        //
        HSSFCell cellJCBH = rowChargeBugHeader.createCell(9);
        cellJCBH.setCellStyle( bgColorStyle );//背景色付き
        cellJCBH.setCellValue( new HSSFRichTextString( "発生日" ) );
        //
        HSSFCell cellKCBH = rowChargeBugHeader.createCell(10);
        cellKCBH.setCellStyle( bgColorStyle );//背景色付き
        cellKCBH.setCellValue( new HSSFRichTextString( "対応期限" ) );
        //
        HSSFCell cellLCBH = rowChargeBugHeader.createCell(11);
        cellLCBH.setCellStyle( bgColorStyle );//背景色付き
        cellLCBH.setCellValue( new HSSFRichTextString( "対応日" ) );
        //
        HSSFCell cellMCBH = rowChargeBugHeader.createCell(12);
        cellMCBH.setCellStyle( bgColorStyle );//背景色付き
        // The status header fills column M, the last of the four widened columns J to M.
        cellMCBH.setCellValue( new HSSFRichTextString( "ステータス" ) );
        //　データ行
        ArrayList<ChargeBug> chargeBug = viewSummaryState.getChargeBug();
        j = ROW_CHARGEBUG_HEADER + 1;
        // Each ChargeBug fills one row, columns A to M, in list order; these are the last rows
        // written to the sheet.
        for(ChargeBug cb: chargeBug)
        {
            row = sheet.createRow( j );
            sheet.addMergedRegion( new Region( j , (short)1 , j , (short)5 ) );//B～F
            sheet.addMergedRegion( new Region( j , (short)7 , j , (short)8 ) );//H～I
            //　ＩＤ
            HSSFCell cellCHARGEBUG_XX_KYY = row.createCell(0);
            // Same bug-number rule as in the caution table: a string that is not an integer stops
            // the export with NumberFormatException.
            cellCHARGEBUG_XX_KYY.setCellValue( Integer.parseInt( cb.getBugNo() ) );
            cellCHARGEBUG_XX_KYY.setCellStyle( squareStyle );
            //　タイトル
            cellCHARGEBUG_XX_KYY = row.createCell(1);
            cellCHARGEBUG_XX_KYY.setCellValue( new HSSFRichTextString(cb.getTitle()) );
            cellCHARGEBUG_XX_KYY.setCellStyle( squareStyle );
            //
            cellCHARGEBUG_XX_KYY = row.createCell(2);
            cellCHARGEBUG_XX_KYY.setCellStyle( topAndBottomStyle );//結合セル用の罫線
            cellCHARGEBUG_XX_KYY = row.createCell(3);
            cellCHARGEBUG_XX_KYY.setCellStyle( topAndBottomStyle );//結合セル用の罫線
            cellCHARGEBUG_XX_KYY = row.createCell(4);
            cellCHARGEBUG_XX_KYY.setCellStyle( topAndBottomStyle );//結合セル用の罫線
            cellCHARGEBUG_XX_KYY = row.createCell(5);
            cellCHARGEBUG_XX_KYY.setCellStyle( topAndBottomStyle );//結合セル用の罫線
            //　優先度
            cellCHARGEBUG_XX_KYY = row.createCell(6);
            cellCHARGEBUG_XX_KYY.setCellValue( new HSSFRichTextString(cb.getPriority()) );
            cellCHARGEBUG_XX_KYY.setCellStyle( squareStyle );
            //　発見者
            cellCHARGEBUG_XX_KYY = row.createCell(7);
            cellCHARGEBUG_XX_KYY.setCellValue( new HSSFRichTextString(cb.getFinder()) );
            cellCHARGEBUG_XX_KYY.setCellStyle( squareStyle );
            //
            cellCHARGEBUG_XX_KYY = row.createCell(8);
            cellCHARGEBUG_XX_KYY.setCellStyle( topAndBottomStyle );//結合セル用の罫線
            
            //  発生日
            HSSFCell cell_DATE_FORMAT = row.createCell(9);
            cell_DATE_FORMAT.setCellStyle( da );
            Date d = cb.getAccrualDate();
            if( d != null )
            {
                cell_DATE_FORMAT.setCellValue( new HSSFRichTextString( sdf.format(cb.getAccrualDate()) ) );
            }
            
            //  対応期限
            cell_DATE_FORMAT = row.createCell(10);
            cell_DATE_FORMAT.setCellStyle( da );
            d = cb.getPeriod();
            if( d != null )
            {
                cell_DATE_FORMAT.setCellValue( new HSSFRichTextString( sdf.format(cb.getPeriod()) ) );
            }
            cellCHARGEBUG_XX_KYY.setCellStyle( squareStyle );
            //　対応日
            cell_DATE_FORMAT = row.createCell(11);
            cell_DATE_FORMAT.setCellStyle( da );
            d = cb.getSetDay();
            if( d != null )
            {
                cell_DATE_FORMAT.setCellValue( new HSSFRichTextString( sdf.format(cb.getSetDay()) ) );
            }
            //　ステータス
            cellCHARGEBUG_XX_KYY = row.createCell(12);
            // A null status leaves the cell empty, but the cell is still boxed by squareStyle.
            String s = cb.getEndCheck();
            if( s != null )
            {
                cellCHARGEBUG_XX_KYY.setCellValue( new HSSFRichTextString( cb.getEndCheck() ) );
            }
            cellCHARGEBUG_XX_KYY.setCellStyle( squareStyle );
            j++;
        }
        
        // The workbook is returned unwritten; logic streams it to the response.
        return wb;
    }
    
}
