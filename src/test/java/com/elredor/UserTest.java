/*
 * Tests user administration as the setup admin and password change as a plain user, checking
 * rendered list rows, stored columns and refusal messages. Class setup logs the admin browser in
 * once, and every test shares it and the one database, so each test uses its own user IDs.
 * lastAdministratorKeepsFlag clears SYS_FLG for every other user, then restores it for the two
 * users that other tests make administrators.
 */
package com.elredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.elredor.TestServer.Browser;

/** ユーザ管理とパスワード変更 */
public class UserTest {

	private static Browser admin;

	@BeforeClass
	public static void start() throws Exception {
		TestServer.start();
		admin = TestServer.as(TestServer.ADMIN);
	}

	/**
	 * Sends the full user form, with the ID also used as given name so list rows read surname plus
	 * ID. When sysFlg is null only the first 16 entries are sent, which stops before the
	 * userAuthFlg and userSysFlg pairs.
	 */
	static String register(String actionCode, String userId, String sysFlg, String authFlg) throws Exception {
		String[] kv = { "actionCode", actionCode, "userId", userId, "userPass1", "pw", "userPass2", "pw",
				"userFName", "山田", "userLName", userId, "userMail1", "m@example.com", "userMail2", "m@example.com",
				"userAuthFlg", authFlg, "userSysFlg", sysFlg };
		// userSysFlg はチェックボックス: 未チェックなら送らない
		return admin.post("/regUser.do", sysFlg == null ? java.util.Arrays.copyOf(kv, 16) : kv);
	}

	@Test
	public void adminCreatesUsersShownWithFlags() throws Exception {
		assertTrue(admin.post("/newUser.do").contains("ユーザ新規登録"));
		register("1", "u_norm", null, "0");
		String page = register("1", "u_adm", "true", "1");
		// Expected row layout: ID, name, then two flag cells, which are empty when unset and ○
		// when set.
		assertTrue(page, page.contains("<td>u_norm</td>\n    <td>山田u_norm</td>\n    <td></td>\n    <td></td>"));
		assertTrue(page, page.contains("<td>u_adm</td>\n    <td>山田u_adm</td>\n    <td>○</td>\n    <td>○</td>"));
	}

	@Test
	public void editChangesUserAndDuplicateIdIsRefused() throws Exception {
		register("1", "u_edit", null, "0");
		String page = admin.post("/editUser.do", "userId", "u_edit");
		assertTrue(page, page.contains("value=\"山田\""));
		// u_edit was created without userSysFlg, so its checkbox is rendered unchecked.
		assertTrue(page, page.contains("name=\"userSysFlg\" value=\"true\" >"));
		// The update sends one password and one mail field, with no confirmation fields.
		page = admin.post("/regUser.do", "actionCode", "2", "userId", "u_edit", "userPass1", "pw", "userFName", "佐藤",
				"userLName", "花子", "userMail1", "new@example.com", "userSysFlg", "true", "userAuthFlg", "1");
		assertTrue(page, page.contains("<td>u_edit</td>\n    <td>佐藤花子</td>\n    <td>○</td>\n    <td>○</td>"));
		assertEquals("new@example.com", TestServer.query("SELECT MAIL_ADDR FROM USER_INFO WHERE USER_ID = 'u_edit'"));
		assertTrue(admin.post("/editUser.do", "userId", "u_edit").contains("value=\"true\" checked>"));

		// Registering an existing ID with actionCode 1 is refused.
		assertTrue(register("1", "u_edit", null, "0").contains("そのユーザIDは既に使われています"));
		page = admin.post("/editUser.do", "userId", "nobody");
		// An unknown ID returns the user list along with a deleted-user message.
		assertTrue(page, page.contains("ユーザは既に削除されています") && page.contains("ユーザ一覧"));
	}

	@Test
	public void lastAdministratorKeepsFlag() throws Exception {
		// Leaves admin as the only system administrator, so leaving out userSysFlg below would
		// demote the last one.
		TestServer.sql("UPDATE USER_INFO SET SYS_FLG = 0 WHERE USER_ID <> 'admin'");
		try {
			String page = admin.post("/regUser.do", "actionCode", "2", "userId", "admin", "userPass1", "admin",
					"userFName", "管理", "userLName", "太郎", "userMail1", "admin@example.com", "userAuthFlg", "1");
			assertTrue(page, page.contains("最後のシステム管理者を一般ユーザにすることはできません"));
			assertEquals("1", TestServer.query("SELECT SYS_FLG FROM USER_INFO WHERE USER_ID = 'admin'"));
		} finally {
			// Runs even when assertions fail, so other tests keep their administrators; users not
			// yet created are simply not matched.
			TestServer.sql("UPDATE USER_INFO SET SYS_FLG = 1 WHERE USER_ID IN ('u_adm', 'u_edit')");
		}
	}

	@Test
	public void deleteRefusesLeadersFindersAndChargers() throws Exception {
		register("1", "u_del", null, "0");
		register("1", "u_lead", null, "0");
		register("1", "u_find", null, "0");
		ProjTest.create(admin, "ユーザ削除用", "u_lead", "u_find");
		String projId = TestServer.projId("ユーザ削除用");
		// The trouble row is inserted directly with u_find as finder, because this test drives no
		// trouble screen.
		TestServer.sql("INSERT INTO TROUBLE_INFO (PROJECT_ID, TITLE, FINDER, REGIST_DATE, UP_DATE)"
				+ " VALUES (" + projId + ", 't', 'u_find', CURRENT_DATE, CURRENT_DATE)");

		// u_del leads nothing and found nothing, so it is deleted and its row drops out of the
		// returned list.
		assertFalse(admin.post("/delUser.do", "userId", "u_del").contains("<td>u_del</td>"));
		assertTrue(admin.post("/delUser.do", "userId", "u_lead").contains("プロジェクトのリーダーであるユーザは削除できません"));
		assertTrue(admin.post("/delUser.do", "userId", "u_find").contains("トラブルの発見者または担当者であるユーザは削除できません"));
		// Both refused users must still exist.
		assertEquals("2", TestServer.query("SELECT COUNT(*) FROM USER_INFO WHERE USER_ID IN ('u_lead', 'u_find')"));
	}

	@Test
	public void normalUserHasNoUserScreens() throws Exception {
		// Plain user with SYS_FLG 0 and AUTH_FLG 1; a fresh Browser is used so the login page
		// itself can be checked for the user management link.
		TestServer.addUser("u_plain", 0, 1);
		Browser b = new Browser();
		assertFalse(b.login("u_plain", "u_plain").contains("ユーザ管理"));
		assertTrue(b.post("/viewUser.do").contains("不正アクセス"));
		assertTrue(b.post("/regUser.do", "actionCode", "1", "userId", "x").contains("不正アクセス"));
	}

	@Test
	public void passwordChange() throws Exception {
		TestServer.addUser("u_pass", 0, 0);
		Browser b = TestServer.as("u_pass");
		// The password form, fetched by GET in the logged-in session, is expected to be prefilled
		// with the session's user ID.
		assertTrue(b.get("/regPass.jsp").contains("name=\"userId\" value=\"u_pass\""));
		assertTrue(b.post("/regPass.do", "userId", "u_pass", "passchgbox", "新pw", "passchgbox2", "新pw")
				.contains("パスワードを変更しました"));
		b.post("/logout.do");
		// Fresh browsers carry no session, so the old password must now fail and the new one, sent
		// UTF-8 encoded, must reach the project list.
		assertTrue(new Browser().login("u_pass", "u_pass").contains("ユーザIDまたはパスワードが正しくありません"));
		assertTrue(new Browser().login("u_pass", "新pw").contains("プロジェクト一覧"));
	}
}
