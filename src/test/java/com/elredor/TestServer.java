/*
 * Starts one embedded Tomcat per JVM that serves src/main/webapp under /ElreDor on an OS-chosen
 * port. Before starting, it wipes the Derby database folder so each run begins empty, then
 * completes first-time setup with admin as both ID and password. Test classes call start from
 * their class setup, and later calls return at once, so all classes share one server, one database
 * and the rows that build up in it. The bound port is kept in a static field that every Browser
 * reads to build its URLs, so requests work only after start. Static helpers reach the same
 * database directly through Util.dbConnect, for seed data and for checks that have no screen.
 */
package com.elredor;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Comparator;
import java.util.stream.Stream;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;

import com.elredor.utility.Util;

/**
 * テスト用ハーネス: src/main/webapp を組み込み Tomcat 9 の /ElreDor として空きポートで起動する。
 * 作業ディレクトリ (target/it, pom.xml の surefire 設定) に webapps/ElreDor/LogFile を用意し、
 * テスト実行ごとに新しい Derby データベースを使う。初回の初期設定 (管理者 admin/admin) もここで行う。
 */
public final class TestServer {

	public static final String ADMIN = "admin";

	/**
	 * Stays zero until start has bound the connector, so it also serves as the started flag that
	 * makes start idempotent.
	 */
	private static int port;

	/** 初回の初期設定で返った画面 */
	public static String firstSetupPage;

	private TestServer() {
	}

	public static synchronized void start() throws Exception {
		if (port != 0) {
			return;
		}
		Path app = Path.of("webapps", "ElreDor");
		Path db = app.resolve("DerbyDatabases");
		if (Files.exists(db)) {
			try (Stream<Path> files = Files.walk(db)) {
				// Reverse order visits files before their parent folders, because File.delete
				// cannot remove a directory that still has entries.
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		Files.createDirectories(app.resolve("LogFile"));

		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(Files.createDirectories(Path.of("tomcat")).toAbsolutePath().toString());
		tomcat.setPort(0);
		// getConnector creates the default HTTP connector, which takes the port 0 set above so the
		// OS picks a free one.
		tomcat.getConnector();
		// From the target/it working directory the fallback ../.. is the project root; a basedir
		// system property is used instead when set.
		String docBase = new File(System.getProperty("basedir", "../.."), "src/main/webapp").getCanonicalPath();
		Context context = tomcat.addWebapp("/ElreDor", docBase);
		((StandardJarScanner) context.getJarScanner()).setScanManifest(false);
		tomcat.start();
		// Read only after start, when the connector has bound and can report the real port rather
		// than 0.
		port = tomcat.getConnector().getLocalPort();

		Browser browser = new Browser();
		// Submits the first-time setup form; the returned page is kept so tests can inspect it.
		firstSetupPage = browser.post("/initial.do", "adminidbox", ADMIN, "adminpassbox", ADMIN,
				"adminpassbox2", ADMIN, "adminfnamebox", "管理", "adminlnamebox", "太郎",
				"adminmailbox", "admin@example.com", "adminmailbox2", "admin@example.com");
		browser.post("/initialout.do");
	}

	/** データベースに直接 SQL を実行する (画面のない前提データ用) */
	public static void sql(String sql, Object... params) throws Exception {
		try (Connection conn = new Util().dbConnect(); PreparedStatement st = prepare(conn, sql, params)) {
			st.execute();
		}
	}

	/** SQL の結果の 1 行目 1 列目を返す (なければ null) */
	public static String query(String sql, Object... params) throws Exception {
		try (Connection conn = new Util().dbConnect(); PreparedStatement st = prepare(conn, sql, params);
				ResultSet rs = st.executeQuery()) {
			// Only the first row is read; an empty result gives null, and so does a SQL NULL read
			// through getString.
			return rs.next() ? rs.getString(1) : null;
		}
	}

	private static PreparedStatement prepare(Connection conn, String sql, Object... params) throws Exception {
		PreparedStatement st = conn.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			// JDBC placeholders are numbered from 1, so params[0] binds to the first ?.
			st.setObject(i + 1, params[i]);
		}
		return st;
	}

	/** ユーザを直接登録する (パスワードは ID と同じ、氏名は 姓ID 名) */
	public static void addUser(String userId, int sysFlg, int authFlg) throws Exception {
		// Values are positional and follow the table's column order: the ID, the ID again as
		// password, then surname and given name, so t_mem gets the display name 姓t_mem名 that
		// TroubTest expects.
		sql("INSERT INTO USER_INFO VALUES (?, ?, ?, '名', 'u@example.com', ?, ?, CURRENT_DATE, CURRENT_DATE)",
				userId, userId, "姓" + userId, sysFlg, authFlg);
	}

	/** ログインしたブラウザ (パスワードは ID と同じ) */
	public static Browser as(String userId) throws Exception {
		Browser browser = new Browser();
		// The password equals the ID, which holds for users made by addUser and for the setup
		// admin.
		browser.login(userId, userId);
		return browser;
	}

	public static String projId(String projName) throws Exception {
		return query("SELECT PROJECT_ID FROM PROJECT_INFO WHERE PROJECT_NAME = ?", projName);
	}

	/** Cookie (セッション) を保持する HTTP クライアント。post は pageEffectFlg=1 を付けて送る。 */
	public static class Browser {
		/**
		 * Each Browser has its own cookie store, so two instances hold separate sessions.
		 */
		private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

		public HttpResponse<byte[]> send(String path, String... kv) throws IOException, InterruptedException {
			// kv is read as key, value pairs, so an odd count fails at kv[i + 1]; for example
			// send("/login.do", "idbox", "a b") sends pageEffectFlg=1&idbox=a+b.
			StringBuilder body = new StringBuilder("pageEffectFlg=1");
			for (int i = 0; i < kv.length; i += 2) {
				body.append('&').append(URLEncoder.encode(kv[i], StandardCharsets.UTF_8)).append('=')
						.append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
			}
			HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/ElreDor" + path))
					.header("Content-Type", "application/x-www-form-urlencoded")
					.POST(HttpRequest.BodyPublishers.ofString(body.toString())).build();
			return client.send(request, HttpResponse.BodyHandlers.ofByteArray());
		}

		public String post(String path, String... kv) throws IOException, InterruptedException {
			// Decodes the body as UTF-8 whatever charset the response declares.
			return new String(send(path, kv).body(), StandardCharsets.UTF_8);
		}

		public String get(String path) throws IOException, InterruptedException {
			// A plain GET with no body, so unlike send it carries no pageEffectFlg.
			HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/ElreDor" + path)).build();
			return client.send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8)).body();
		}

		public String login(String userId, String pass) throws IOException, InterruptedException {
			return post("/login.do", "idbox", userId, "passbox", pass);
		}
	}
}
