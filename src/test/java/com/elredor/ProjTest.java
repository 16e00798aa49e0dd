/*
 * Checks project registration, editing, deletion, listing and access rules end to end over HTTP.
 * start adds three users and keeps one logged-in admin Browser that every test shares. create
 * builds the regProj.do parameters for a new project and returns the page the server sends back.
 * Tests confirm what the pages show by reading the database through TestServer.projId and
 * TestServer.query. All tests share one server and database, so each uses project names of its own
 * to keep its assertions independent.
 */
package com.elredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.BeforeClass;
import org.junit.Test;

import com.elredor.TestServer.Browser;

/** プロジェクトの登録・編集・削除と権限 */
public class ProjTest {

	/**
	 * Shared by every test here, including the concurrent one, which sends the requests with even
	 * i through it.
	 */
	private static Browser admin;

	@BeforeClass
	public static void start() throws Exception {
		TestServer.start();
		TestServer.addUser("p_lead", 0, 0);
		TestServer.addUser("p_mem", 0, 0);
		TestServer.addUser("p_sys", 1, 0);
		admin = TestServer.as(TestServer.ADMIN);
	}

	/**
	 * Builds a flat name/value array: six fixed pairs fill the first twelve slots, then one
	 * projInUserList pair follows per member. For two members the array has 12 + 2 * 2 = 16
	 * entries, with the member ids at indexes 13 and 15.
	 */
	static String create(Browser b, String name, String leader, String... members) throws Exception {
		String[] kv = new String[12 + members.length * 2];
		// actionCode 1 asks for a new project; the fixed dates let list assertions match exact
		// cells.
		String[] fixed = { "actionCode", "1", "projName", name, "projInfo", "概要", "projStart", "2026/01/05",
				"projEnd", "2026/12/20", "projLeader", leader };
		System.arraycopy(fixed, 0, kv, 0, 12);
		for (int i = 0; i < members.length; i++) {
			kv[12 + i * 2] = "projInUserList";
			kv[13 + i * 2] = members[i];
		}
		return b.post("/regProj.do", kv);
	}

	@Test
	public void adminCreatesProjectsShownInList() throws Exception {
		// The new-project screen must offer p_lead as an option labelled 姓p_lead名.
		assertTrue(admin.post("/newProj.do").contains("value=\"p_lead\">姓p_lead名</option>"));
		create(admin, "一覧A", "p_lead", "p_lead", "p_mem");
		String page = create(admin, "一覧B", "p_mem", "p_mem");
		// Only the page returned by the second create is checked, and it must list both projects;
		// 一覧A shows count 2 for its two members.
		assertTrue(page, page.contains("一覧A</td>\n    <td>姓p_lead名</td>\n    <td>2</td>\n    <td>2026/01/05</td>\n    <td>2026/12/20</td>"));
		assertTrue(page, page.contains("一覧B</td>\n    <td>姓p_mem名</td>\n    <td>1</td>"));
	}

	@Test
	public void editShowsDataAndSavesChanges() throws Exception {
		create(admin, "編集前", "p_lead", "p_mem");
		String id = TestServer.projId("編集前");
		String page = admin.post("/editProj.do", "projId", id);
		assertTrue(page, page.contains("value=\"編集前\""));
		assertTrue(page, page.contains("value=\"2026/01/05\""));
		assertTrue(page, page.contains("<option value=\"p_lead\">姓p_lead名</option>"));
		assertTrue(page, page.contains("value=\"p_mem\" checked>"));

		// An edit with actionCode 2 and projId that switches the leader to p_mem and lists only
		// p_sys as a member.
		page = admin.post("/regProj.do", "actionCode", "2", "projId", id, "projName", "編集後", "projInfo", "",
				"projStart", "2026/01/05", "projEnd", "2026/12/20", "projLeader", "p_mem", "projInUserList", "p_sys");
		// The list then shows count 2, the leader plus p_sys, and p_sys's membership row must
		// carry LEADER_FLG 0.
		assertTrue(page, page.contains("編集後</td>\n    <td>姓p_mem名</td>\n    <td>2</td>"));
		assertEquals("1", TestServer.query("SELECT COUNT(*) FROM MEMBER_INFO WHERE PROJECT_ID = " + id
				+ " AND USER_ID = 'p_sys' AND LEADER_FLG = 0"));
	}

	@Test
	public void duplicateAndEmptyNamesAreRefused() throws Exception {
		create(admin, "重複", "p_lead");
		// Registering the same name a second time must be refused.
		assertTrue(create(admin, "重複", "p_lead").contains("そのプロジェクト名は既に使われています"));
		create(admin, "別名", "p_lead");
		// Renaming a different project to an existing name through an edit must be refused as
		// well.
		String page = admin.post("/regProj.do", "actionCode", "2", "projId", TestServer.projId("別名"),
				"projName", "重複", "projInfo", "", "projStart", "", "projEnd", "", "projLeader", "p_lead");
		assertTrue(page, page.contains("そのプロジェクト名は既に使われています"));
		// An empty project name must give the unexpected-error page.
		assertTrue(create(admin, "", "p_lead").contains("予期しないエラー"));
		assertTrue(create(admin, "消えたメンバ", "p_lead", "nobody").contains("選択されたメンバは既に削除されています"));
		// projId returns null when no project has the name, so the refused request stored nothing.
		assertNull(TestServer.projId("消えたメンバ"));
	}

	@Test
	public void deleteRemovesProject() throws Exception {
		create(admin, "削除対象", "p_lead", "p_mem");
		String id = TestServer.projId("削除対象");
		// After deletion the returned list lacks the name, the database row is gone, and opening
		// the old id reports the project as already deleted.
		assertFalse(admin.post("/delProj.do", "projId", id).contains("削除対象"));
		assertNull(TestServer.projId("削除対象"));
		assertTrue(admin.post("/editProj.do", "projId", id).contains("プロジェクトは既に削除されています"));
	}

	@Test
	public void normalUserSeesOwnProjectsAndEditsOnlyLedOnes() throws Exception {
		// In the three projects below, p_lead leads the first, is a plain member of the second and
		// is absent from the third.
		create(admin, "リーダー側", "p_lead", "p_mem");
		create(admin, "メンバ側", "p_mem", "p_lead");
		create(admin, "無関係", "p_mem");
		Browser lead = new Browser();
		String page = lead.login("p_lead", "p_lead");
		assertTrue(page, page.contains("リーダー側") && page.contains("メンバ側"));
		// A normal user must see neither unrelated projects nor the new-project and delete
		// controls.
		assertFalse(page, page.contains("無関係") || page.contains("新規プロジェクト") || page.contains("value=\"削除\""));

		String led = TestServer.projId("リーダー側");
		String member = TestServer.projId("メンバ側");
		// The leader may open its own project but is refused for one it only belongs to, both for
		// the edit screen and for a direct regProj.do post.
		assertTrue(lead.post("/editProj.do", "projId", led).contains("プロジェクト編集"));
		assertTrue(lead.post("/editProj.do", "projId", member).contains("不正アクセス"));
		assertTrue(lead.post("/regProj.do", "actionCode", "2", "projId", member, "projName", "乗っ取り", "projInfo", "",
				"projStart", "", "projEnd", "", "projLeader", "p_lead").contains("不正アクセス"));
		// Deletion and every new-project request are refused to a normal user, even for a project
		// that user leads.
		assertTrue(lead.post("/delProj.do", "projId", led).contains("不正アクセス"));
		assertTrue(lead.post("/newProj.do").contains("不正アクセス"));
		assertTrue(create(lead, "一般の新規", "p_lead").contains("不正アクセス"));
		// Saving the led project under a new name must succeed, shown by the new name in the
		// returned list.
		assertTrue(lead.post("/regProj.do", "actionCode", "2", "projId", led, "projName", "リーダー側2", "projInfo", "",
				"projStart", "", "projEnd", "", "projLeader", "p_lead").contains("リーダー側2"));
	}

	@Test
	public void concurrentRequestsEachGetTheirOwnResult() throws Exception {
		// アクションは 1 インスタンスで共有される: 同時の要求が互いの接続や登録結果を取り違えないこと
		TestServer.addUser("p_conc", 0, 0);
		// A second admin Browser, so the requests alternate between two Browser objects.
		Browser other = TestServer.as(TestServer.ADMIN);
		ExecutorService pool = Executors.newFixedThreadPool(12);
		List<Future<String>> pages = new ArrayList<>();
		// Each of the 120 requests gets its kind from i % 3, which picks the project list, the
		// user list or a create with a unique name. i % 2 picks which Browser sends it, so each
		// kind runs 40 times. For example, i = 5 is a create sent through other.
		for (int i = 0; i < 120; i++) {
			Browser b = i % 2 == 0 ? admin : other;
			int kind = i % 3;
			String name = "同時" + i;
			pages.add(pool.submit(() -> kind == 0 ? b.post("/viewProj.do")
					: kind == 1 ? b.post("/viewUser.do") : create(b, name, "p_conc")));
		}
		for (int i = 0; i < 120; i++) {
			String page = pages.get(i).get();
			// Each response must be the page its own request asked for: the user list for kind 1,
			// and the project list for kinds 0 and 2, since a create returns the project list.
			assertTrue(page, page.contains(i % 3 == 1 ? "<title>ElreDor ユーザ一覧" : "<title>ElreDor プロジェクト一覧"));
		}
		pool.shutdown();
		// Exactly 40 creates ran, so 40 rows must exist, and none may lack a membership row.
		assertEquals("40", TestServer.query("SELECT COUNT(*) FROM PROJECT_INFO WHERE PROJECT_NAME LIKE '同時%'"));
		assertEquals("0", TestServer.query("SELECT COUNT(*) FROM PROJECT_INFO P WHERE PROJECT_NAME LIKE '同時%'"
				+ " AND NOT EXISTS (SELECT * FROM MEMBER_INFO M WHERE M.PROJECT_ID = P.PROJECT_ID)"));
	}

	@Test
	public void systemAdminWithoutAuthReachesOnlyOwnProjects() throws Exception {
		// The project has leader p_lead only, so p_sys has no membership in it.
		create(admin, "権限なし", "p_lead");
		Browser sys = new Browser();
		// p_sys must not see the project in its list, must be refused both edit and delete, and
		// the project must still exist afterwards.
		assertFalse(sys.login("p_sys", "p_sys").contains("権限なし"));
		String id = TestServer.projId("権限なし");
		assertTrue(sys.post("/editProj.do", "projId", id).contains("不正アクセス"));
		assertTrue(sys.post("/delProj.do", "projId", id).contains("不正アクセス"));
		assertTrue(TestServer.projId("権限なし") != null);
	}
}
