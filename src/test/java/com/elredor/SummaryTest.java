/*
 * Checks the project summary page and two Excel downloads against a fixed set of eight troubles.
 * start creates project サマリ with s_mem as leader and member, then registers the troubles through
 * reg. Their dates come from day, relative to today, so the expected daily counts hold whenever
 * the test runs. download checks the attachment file name and parses the response body with POI's
 * HSSFWorkbook, returning the first sheet. An outsider and an unknown project id must both be
 * refused.
 */
package com.elredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.net.http.HttpResponse;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;

import com.elredor.TestServer.Browser;

/** サマリと Excel 出力 */
public class SummaryTest {

	/**
	 * Project name shared by every test; start creates it once.
	 */
	static final String PROJ = "サマリ";

	static Browser member;
	static String projId;

	/**
	 * Returns today's date moved by offset days as yyyy/MM/dd, e.g. day(-1) is yesterday;
	 * Calendar.add rolls over month and year ends.
	 */
	static String day(int offset) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, offset);
		return new SimpleDateFormat("yyyy/MM/dd").format(cal.getTime());
	}

	@BeforeClass
	public static void start() throws Exception {
		TestServer.start();
		TestServer.addUser("s_mem", 0, 0);
		TestServer.addUser("s_out", 0, 0);
		ProjTest.create(TestServer.as(TestServer.ADMIN), PROJ, "s_mem", "s_mem");
		projId = TestServer.projId(PROJ);
		member = TestServer.as("s_mem");
		// Four dated troubles: 済A was found two days ago and ended yesterday, 作業B was found today
		// with a deadline tomorrow, 未対応C was found ten days ago with a deadline in three days, and
		// 保留D was found six days ago.
		reg("済A", "1", "1", "1", "bugAccrualDate", day(-2), "bugEndDate", day(-1), "bugCharger", "s_mem");
		reg("作業B", "3", "2", "2", "bugAccrualDate", day(0), "bugCorresLimit", day(1), "bugCharger", "s_mem");
		reg("未対応C", "6", "1", "3", "bugAccrualDate", day(-10), "bugCorresLimit", day(3), "bugCharger", "s_mem");
		reg("保留D", "5", "", "2", "bugAccrualDate", day(-6));
		// Four more troubles with status 4 and no dates; the search Excel test expects exactly
		// these four.
		for (int i = 1; i <= 4; i++) {
			reg("未着手F" + i, "4", "", "2", "bugCharger", "s_mem");
		}
	}

	/**
	 * Builds five fixed pairs in ten slots, then appends the extra pairs. For example, 保留D passes
	 * one extra pair, so kv has 12 entries. Every trouble names s_mem as finder.
	 */
	static void reg(String title, String status, String cls, String priority, String... more) throws Exception {
		String[] kv = new String[10 + more.length];
		System.arraycopy(new String[] { "bugTitle", title, "bugStatus", status, "bugClass", cls, "bugPriority", priority,
				"bugFinder", "s_mem" }, 0, kv, 0, 10);
		System.arraycopy(more, 0, kv, 10, more.length);
		TroubTest.register(member, projId, PROJ, kv);
	}

	static HSSFSheet download(HttpResponse<byte[]> response, String prefix) throws Exception {
		String disposition = response.headers().firstValue("Content-Disposition").orElse("");
		// The file name must be the prefix, an underscore, exactly 14 digits and .xls, e.g.
		// summary_ followed by 14 digits.
		assertTrue(disposition, disposition.matches("attachment;filename=" + prefix + "_\\d{14}\\.xls"));
		return new HSSFWorkbook(new ByteArrayInputStream(response.body())).getSheetAt(0);
	}

	@Test
	public void summaryShowsCountsAndLists() throws Exception {
		String page = member.post("/viewSummary.do", "projId", projId, "projName", PROJ);
		// Eight troubles in all, and 12.5 % is 1 of 8.
		assertTrue(page, page.contains("<tr><td>8</td><td>1</td><td>5</td><td>1</td><td>12.5 %</td></tr>"));
		// 6 日前から当日まで: 発見数、発見累計 (6 日前までの件数から積み上げ)、修正数、修正累計
		int[][] week = { { 1, 2, 0, 0 }, { 0, 2, 0, 0 }, { 0, 2, 0, 0 }, { 0, 2, 0, 0 }, { 1, 3, 0, 0 },
				{ 0, 3, 1, 1 }, { 1, 4, 0, 1 } };
		// Traced from the data: 保留D gives day -6 a find, with cumulative 2 because 未対応C was found
		// at day -10. 済A adds day -2 (cumulative 3), and 作業B adds today (cumulative 4). The one
		// fix is 済A ending yesterday. Undated troubles never enter these counts.
		for (int i = 0; i < 7; i++) {
			String row = "<tr><td>" + day(i - 6) + "</td><td>" + week[i][0] + "</td><td>" + week[i][1] + "</td><td>"
					+ week[i][2] + "</td><td>" + week[i][3] + "</td></tr>";
			assertTrue(row, page.contains(row));
		}
		// The totals 2, 1 and 5 match the two troubles with class 1, the one with class 2 and the
		// five with no class.
		assertTrue(page, page.contains("<tr><td>ケアレスミス</td><td>1</td><td>1</td><td>2</td></tr>"));
		assertTrue(page, page.contains("<tr><td>コーディングミス</td><td>0</td><td>0</td><td>1</td></tr>"));
		assertTrue(page, page.contains("<tr><td>その他</td><td>0</td><td>0</td><td>5</td></tr>"));
		// 未完了 (ステータス 1, 5 以外) を期限順に 5 件まで
		String caution = page.substring(page.indexOf("対応期限の迫っているバグ"), page.indexOf("担当中のバグ"));
		// The open troubles are 作業B (deadline +1), 未対応C (+3) and four undated ones. The limit of
		// five therefore keeps 作業B, 未対応C and 未着手F1 to F3 and drops F4.
		assertTrue(caution, caution.indexOf("作業B") < caution.indexOf("未対応C") && caution.contains("未着手F3"));
		assertFalse(caution, caution.contains("未着手F4") || caution.contains("済A") || caution.contains("保留D"));
		assertTrue(caution, caution.contains("<td>中</td>\n      <td>姓s_mem名</td><td>" + day(0) + "</td><td>" + day(1) + "</td>"));
		String charge = page.substring(page.indexOf("担当中のバグ"));
		assertTrue(charge, charge.contains("<td>作業中</td>") && charge.contains("<td>未対応</td>") && !charge.contains("未着手F4"));
	}

	@Test
	public void summaryExcelHoldsAllOpenTroubles() throws Exception {
		// send returns the raw response, which download turns into the first sheet.
		HSSFSheet sheet = download(member.send("/summaryExcel.do", "projId", projId, "projName", PROJ), "summary");
		assertEquals("プロジェクト名：サマリ", sheet.getRow(0).getCell(0).getStringCellValue());
		assertEquals(8, (int) sheet.getRow(2).getCell(1).getNumericCellValue());
		assertEquals(12.5, sheet.getRow(3).getCell(1).getNumericCellValue(), 0);
		// 分類 8 行の後、対応期限の迫っているバグ (見出し 26 行目) に未完了の 6 件すべて
		assertEquals("対応期限の迫っているバグ", sheet.getRow(26).getCell(0).getStringCellValue());
		StringBuilder titles = new StringBuilder();
		for (int r = 28; r < 34; r++) {
			titles.append(sheet.getRow(r).getCell(1).getStringCellValue()).append(',');
		}
		assertEquals("作業B,未対応C,未着手F1,未着手F2,未着手F3,未着手F4,", titles.toString());
		assertEquals("担当中のバグ", sheet.getRow(35).getCell(0).getStringCellValue());
	}

	@Test
	public void searchExcelHoldsSearchRows() throws Exception {
		// A search with bugStatus 4 must return exactly the four undated troubles. Row 2 is 未着手F1,
		// through row 5, which is 未着手F4 and the last row.
		HSSFSheet sheet = download(member.send("/searchExcel.do", "actionCode", "2", "projId", projId, "projName", PROJ,
				"bugStatus", "4"), "bug");
		assertEquals("プロジェクト名：サマリ", sheet.getRow(0).getCell(0).getStringCellValue());
		assertEquals(5, sheet.getLastRowNum());
		for (int r = 2; r <= 5; r++) {
			assertEquals("未着手F" + (r - 1), sheet.getRow(r).getCell(1).getStringCellValue());
			assertEquals("未着手", sheet.getRow(r).getCell(7).getStringCellValue());
		}
	}

	@Test
	public void outsiderIsRefused() throws Exception {
		Browser out = TestServer.as("s_out");
		assertTrue(out.post("/viewSummary.do", "projId", projId, "projName", PROJ).contains("不正アクセス"));
		assertTrue(out.post("/summaryExcel.do", "projId", projId, "projName", PROJ).contains("不正アクセス"));
		assertTrue(out.post("/searchExcel.do", "actionCode", "2", "projId", projId, "projName", PROJ).contains("不正アクセス"));
		// A project id with no project must report the project as already deleted, even for a
		// valid member.
		assertTrue(member.post("/summaryExcel.do", "projId", "999", "projName", "無い").contains("プロジェクトは既に削除されています"));
	}
}
