/*
 * Drives the trouble screens end to end over HTTP as a project member, checking search,
 * registration, editing, deletion and refusals through page text and direct database reads. Class
 * setup creates two users and one project whose name holds an ampersand. Every test then shares
 * that project, its id and one logged-in member browser. Because rows build up across tests, each
 * test uses its own title prefix so title searches see only its own troubles. register fills in
 * every form field, so a test lists only the fields it changes.
 */
package com.elredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import com.elredor.TestServer.Browser;

/** トラブルの検索・登録・編集・削除 */
public class TroubTest {

	/**
	 * The & checks form encoding on the way in and HTML escaping on the way out, which the first
	 * test sees as &amp;.
	 */
	static final String PROJ = "障害&検索";

	static Browser member;
	static String projId;

	/**
	 * Both users are plain (flags 0, 0); only t_mem is passed to ProjTest.create, so t_out has no
	 * place in this project and serves as the outsider.
	 */
	@BeforeClass
	public static void start() throws Exception {
		TestServer.start();
		TestServer.addUser("t_mem", 0, 0);
		TestServer.addUser("t_out", 0, 0);
		ProjTest.create(TestServer.as(TestServer.ADMIN), PROJ, "t_mem", "t_mem");
		projId = TestServer.projId(PROJ);
		member = TestServer.as("t_mem");
	}

	/** 画面の全項目を送るトラブル登録 (kv で上書き) */
	static String register(Browser b, String projId, String projName, String... kv) throws Exception {
		List<String> p = new ArrayList<>(Arrays.asList("actionCode", "1", "projId", projId, "projName", projName,
				"bugTitle", "", "bugProcess", "", "bugFinder", "", "bugAccrualDate", "", "bugEventContents", "",
				"bugEventFile", "", "bugTrbNotes", "", "bugPriority", "2", "bugCorresLimit", "", "bugNeedDay", "",
				"bugCharger", "", "bugCorresPlace", "", "bugCorresDate", "", "bugCorresContents", "",
				"bugCorresFile", "", "bugConfirmContents", "", "bugConfirmFile", "", "bugChkNotes", "",
				"bugClass", "", "bugCorresDay", "", "bugStatus", "6", "bugEndDate", ""));
		for (int i = 0; i < kv.length; i += 2) {
			// indexOf finds the first match, and an even index means the match is a key rather
			// than a value. For example bugTitle sits at index 6, so its value at 7 is replaced,
			// while bugNo is not in the list and is appended with its value.
			int at = p.indexOf(kv[i]);
			if (at >= 0 && at % 2 == 0) {
				p.set(at + 1, kv[i + 1]);
			} else {
				p.add(kv[i]);
				p.add(kv[i + 1]);
			}
		}
		return b.post("/regTroub.do", p.toArray(new String[0]));
	}

	static String search(Browser b, String... kv) throws Exception {
		// Search always targets this class's project with actionCode 2, which returns results;
		// actionCode 1 returns the empty search form.
		String[] fixed = { "actionCode", "2", "projId", projId, "projName", PROJ };
		String[] all = Arrays.copyOf(fixed, fixed.length + kv.length);
		System.arraycopy(kv, 0, all, fixed.length, kv.length);
		return b.post("/search.do", all);
	}

	static List<String> titles(String page) {
		List<String> found = new ArrayList<>();
		// Matches a number cell, a newline, four spaces and the next cell, and takes that cell as
		// the title. The lazy group stops at the first </td>, so a cell holding <br> is still
		// captured whole, but any change to the list markup's spacing stops it matching.
		Matcher m = Pattern.compile("<td>\\d+</td>\n    <td>(.*?)</td>").matcher(page);
		while (m.find()) {
			found.add(m.group(1));
		}
		return found;
	}

	static String bugNo(String title) throws Exception {
		// Looks up by title alone across every project, so each test registers distinct titles;
		// returns null when none matches.
		return TestServer.query("SELECT BUG_NO FROM TROUBLE_INFO WHERE TITLE = ?", title);
	}

	@Test
	public void memberRegistersTroublesAndEmptySearchListsThem() throws Exception {
		String page = member.post("/newTroub.do", "projId", projId, "projName", PROJ);
		// The option text is the surname, ID and given name that addUser stores.
		assertTrue(page, page.contains("<option value=\"t_mem\">姓t_mem名</option>"));
		assertTrue(page, page.contains("<option value=\"8\">その他</option>"));
		page = register(member, projId, PROJ, "bugTitle", "登録1", "bugPriority", "1", "bugStatus", "1", "bugClass", "1");
		assertTrue(page, page.contains("トラブルを登録しました") && page.contains("value=\"障害&amp;検索\""));
		register(member, projId, PROJ, "bugTitle", "登録2", "bugPriority", "2", "bugStatus", "3", "bugClass", "2");
		register(member, projId, PROJ, "bugTitle", "登録3", "bugPriority", "3", "bugStatus", "6");
		// 登録3 was sent with an empty bugClass, and its stored class number is expected to be 8,
		// the value of the class option checked above.
		assertEquals("8", TestServer.query("SELECT CLASS_NO FROM TROUBLE_INFO WHERE TITLE = '登録3'"));

		assertTrue(member.post("/search.do", "actionCode", "1", "projId", projId, "projName", PROJ).contains("name=\"bugTitle\""));
		page = search(member, "bugTitle", "登録");
		// Results are expected in registration order.
		assertEquals(Arrays.asList("登録1", "登録2", "登録3"), titles(page));
		// Expects priority, status and class to be shown as labels rather than raw codes.
		assertTrue(page, page.contains("<td>高</td>") && page.contains("<td>対応済</td>") && page.contains("<td>ケアレスミス</td>"));
	}

	@Test
	public void searchConditionsNarrowResults() throws Exception {
		register(member, projId, PROJ, "bugTitle", "条件A", "bugPriority", "1", "bugStatus", "4", "bugAccrualDate", "2026/03/01");
		// Only 条件B is sent bugEndFlg=true, which makes it the single approved trouble for the
		// approval filters below.
		register(member, projId, PROJ, "bugTitle", "条件B", "bugPriority", "3", "bugStatus", "5", "bugAccrualDate", "2026/04/15",
				"bugEndFlg", "true");
		register(member, projId, PROJ, "bugTitle", "条件C", "bugPriority", "3", "bugStatus", "4", "bugAccrualDate", "2026/05/30");
		assertEquals(Arrays.asList("条件A", "条件C"), titles(search(member, "bugTitle", "条件", "bugStatus", "4")));
		assertEquals(Arrays.asList("条件B", "条件C"), titles(search(member, "bugTitle", "条件", "bugPriority", "3")));
		// 件B checks that the title filter matches inside a title, not only at its start.
		assertEquals(Arrays.asList("条件B"), titles(search(member, "bugTitle", "件B")));
		// This range has no title filter, so it depends on no other trouble in the project having
		// an accrual date inside it; both bounds are inclusive, which takes the first two dates
		// but not the third.
		assertEquals(Arrays.asList("条件A", "条件B"),
				titles(search(member, "bugAccrualDateStart", "2026/03/01", "bugAccrualDateEnd", "2026/04/15")));
		// 承認: "1" は未承認 (END_CHECK 0)、"2" は承認済 (END_CHECK 1)
		assertEquals(Arrays.asList("条件B"), titles(search(member, "bugTitle", "条件", "bugEndFlg", "2")));
		assertEquals(Arrays.asList("条件A", "条件C"), titles(search(member, "bugTitle", "条件", "bugEndFlg", "1")));
	}

	@Test
	public void editShowsStoredValuesAndSaves() throws Exception {
		// bugReproductFlg is not among the default fields, so register appends it.
		register(member, projId, PROJ, "bugTitle", "編集元", "bugPriority", "1", "bugStatus", "3", "bugClass", "4",
				"bugAccrualDate", "2026/02/03", "bugCorresLimit", "2026/02/10", "bugCharger", "t_mem", "bugReproductFlg", "true");
		String no = bugNo("編集元");
		String page = member.post("/editTroub.do", "projId", projId, "projName", PROJ, "bugNo", no);
		assertTrue(page, page.contains("value=\"編集元\"") && page.contains("value=\"2026/02/03\"")
				&& page.contains("<option value=\"4\" selected=\"selected\">設計上の不備</option>")
				&& page.contains("name=\"bugReproductFlg\" value=\"true\" checked>"));
		// The first save resends unchanged values and only checks that saving succeeds.
		page = register(member, projId, PROJ, "actionCode", "2", "bugNo", no, "bugTitle", "編集元", "bugPriority", "1",
				"bugStatus", "3", "bugClass", "4", "bugAccrualDate", "2026/02/03", "bugCorresLimit", "2026/02/10",
				"bugCharger", "t_mem", "bugReproductFlg", "true");
		assertTrue(page, page.contains("トラブルを登録しました"));
		// The second save leaves out bugReproductFlg, as an unticked checkbox would, so the
		// reproduction column is expected to become 0 while the status and end date change.
		register(member, projId, PROJ, "actionCode", "2", "bugNo", no, "bugTitle", "編集後", "bugStatus", "1",
				"bugAccrualDate", "2026/02/03", "bugEndDate", "2026/02/11");
		// Derby's CHAR of a DATE gives yyyy-mm-dd, and TRIM drops the padding that CHAR adds to an
		// integer, so the value reads status|date|flag.
		assertEquals("1|2026-02-11|0", TestServer.query("SELECT STATUS || '|' || CHAR(END_DATE) || '|' || TRIM(CHAR(REPRODUCTION))"
				+ " FROM TROUBLE_INFO WHERE BUG_NO = " + no));
		assertEquals("編集後", TestServer.query("SELECT TITLE FROM TROUBLE_INFO WHERE BUG_NO = " + no));
	}

	@Test
	public void tickedTroublesAreDeleted() throws Exception {
		register(member, projId, PROJ, "bugTitle", "削除1");
		register(member, projId, PROJ, "bugTitle", "削除2");
		register(member, projId, PROJ, "bugTitle", "削除3");
		// Repeating bugNo sends several ticked troubles in one request; 削除2 is left out and must
		// remain.
		String page = member.post("/delTroub.do", "projId", projId, "projName", PROJ,
				"bugNo", bugNo("削除1"), "bugNo", bugNo("削除3"));
		assertTrue(page, page.contains("チェックしたトラブルを削除しました"));
		assertEquals(Arrays.asList("削除2"), titles(search(member, "bugTitle", "削除")));
	}

	@Test
	public void longAsciiTitleIsBrokenIntoLines() throws Exception {
		register(member, projId, PROJ, "bugTitle", "NullPointerExceptionAtStartupOfServer");
		String page = search(member, "bugTitle", "NullPointer");
		// NullPointerException is 20 characters long, and the expected cell breaks the line right
		// after it.
		assertTrue(page, page.contains("<td>NullPointerException<br>AtStartupOfServer</td>"));
	}

	@Test
	public void troubleOfAnotherProjectIsNeitherShownNorChanged() throws Exception {
		ProjTest.create(TestServer.as(TestServer.ADMIN), "別プロジェクト", "t_out", "t_out");
		String other = TestServer.projId("別プロジェクト");
		register(TestServer.as("t_out"), other, "別プロジェクト", "bugTitle", "他所の障害");
		String no = bugNo("他所の障害");
		// Asks for another project's trouble through this project's id; the page must report it as
		// deleted and must not reveal its title.
		String page = member.post("/editTroub.do", "projId", projId, "projName", PROJ, "bugNo", no);
		assertTrue(page, page.contains("トラブルは既に削除されています") && !page.contains("他所の障害"));
		page = register(member, projId, PROJ, "actionCode", "2", "bugNo", no, "bugTitle", "書換");
		assertTrue(page, page.contains("トラブルは既に削除されています"));
		// The row must still carry its own title and project, which shows the update was not
		// applied.
		assertEquals("他所の障害|" + other, TestServer.query("SELECT TITLE || '|' || TRIM(CHAR(PROJECT_ID))"
				+ " FROM TROUBLE_INFO WHERE BUG_NO = " + no));
	}

	@Test
	public void outsiderIsRefused() throws Exception {
		Browser out = TestServer.as("t_out");
		// t_out has no place in PROJ, so every entry point (the search form, search results, the
		// new form and saving) is expected to refuse it.
		assertTrue(out.post("/search.do", "actionCode", "1", "projId", projId, "projName", PROJ).contains("不正アクセス"));
		assertTrue(search(out).contains("不正アクセス"));
		assertTrue(out.post("/newTroub.do", "projId", projId, "projName", PROJ).contains("不正アクセス"));
		assertTrue(register(out, projId, PROJ, "bugTitle", "部外者").contains("不正アクセス"));
		// A member is refused as well when the finder names a user that does not exist.
		assertTrue(register(member, projId, PROJ, "bugFinder", "nobody").contains("選択されたメンバは既に削除されています"));
		// 999 is taken to be no project's id; saving into it reports the trouble as deleted, while
		// opening its search form reports the project as deleted.
		assertTrue(register(member, "999", "無い", "bugTitle", "x").contains("トラブルは既に削除されています"));
		assertTrue(member.post("/search.do", "actionCode", "1", "projId", "999", "projName", "無い").contains("プロジェクトは既に削除されています"));
	}
}
