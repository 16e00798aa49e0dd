/*
 * Drives the running web application over HTTP through TestServer and its Browser helper. It
 * checks first-time setup, login, logout, the login log, and the refusal of pages without a
 * session. start launches the server once for the class. Each test uses new Browser objects, which
 * the refusal checks rely on to begin without a logged-in session.
 */
package com.elredor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import com.elredor.TestServer.Browser;

/** 初期設定、ログイン、ログアウト、プロジェクト一覧 */
public class LoginTest {

	@BeforeClass
	public static void start() throws Exception {
		TestServer.start();
	}

	@Test
	public void setupCreatesAdminAndRefusesSecondRun() throws Exception {
		// The setup page captured when the server started must report completion; the page is the
		// failure message if not.
		assertTrue(TestServer.firstSetupPage, TestServer.firstSetupPage.contains("初期設定完了"));

		Browser b = new Browser();
		// A second setup run must fail with a database error, and the user it tried to create must
		// not be able to log in.
		String page = b.post("/initial.do", "adminidbox", "other", "adminpassbox", "x", "adminfnamebox", "a",
				"adminlnamebox", "b", "adminmailbox", "m");
		assertTrue(page, page.contains("データベースエラー"));
		assertTrue(new Browser().login("other", "x").contains("ユーザIDまたはパスワードが正しくありません"));
	}

	@Test
	public void completePageLeadsToLogin() throws Exception {
		Browser b = new Browser();
		// The admin account uses its id as its password.
		b.login(TestServer.ADMIN, TestServer.ADMIN);
		// ログイン中の初期設定はログインエラー、初期設定終了でログアウトされログイン画面へ
		assertTrue(b.post("/initial.do", "adminidbox", "x").contains("既にユーザがログインしています"));
		String page = b.post("/initialout.do");
		assertTrue(page, page.contains("action=\"/ElreDor/login.do\""));
		assertTrue(b.post("/viewProj.do").contains("不正アクセス"));
	}

	@Test
	public void adminLoginShowsProjectList() throws Exception {
		String page = new Browser().login(TestServer.ADMIN, TestServer.ADMIN);
		assertTrue(page, page.contains("プロジェクト一覧"));
		assertTrue(page, page.contains("管理太郎"));
	}

	@Test
	public void wrongPasswordAndEmptyIdShowErrors() throws Exception {
		String page = new Browser().login(TestServer.ADMIN, "wrong");
		assertTrue(page, page.contains("ユーザIDまたはパスワードが正しくありません"));
		// Empty credentials must give the unexpected-error page, and the Exception check confirms
		// no exception text reaches the page.
		page = new Browser().login("", "");
		assertTrue(page, page.contains("予期しないエラー"));
		assertFalse(page, page.contains("Exception"));
	}

	@Test
	public void logoutEndsSessionAndWritesLog() throws Exception {
		// A Browser that never logged in is refused the project list.
		assertTrue(new Browser().get("/viewProj.do").contains("不正アクセス"));

		Browser b = new Browser();
		b.login(TestServer.ADMIN, TestServer.ADMIN);
		assertTrue(b.post("/logout.do").contains("action=\"/ElreDor/login.do\""));
		assertTrue(b.post("/viewProj.do").contains("不正アクセス"));

		// The log file name carries the current date as yyyyMMdd, so the file read is the one for
		// the day the test runs.
		String log = Files.readString(Path.of("webapps/ElreDor/LogFile/ElreDor_"
				+ new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log"), StandardCharsets.UTF_8);
		assertTrue(log, log.contains("ユーザID「admin」がログインしました。"));
		assertTrue(log, log.contains("ユーザID「admin」がログアウトしました。"));
	}
}
