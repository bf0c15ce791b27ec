package org.dordedor.blocklyMc.network;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.regex.Pattern;

import org.bukkit.Location;
import org.bukkit.Material;
import org.dordedor.blocklyMc.StandinTest;
import org.dordedor.blocklyMc.permission.Config;
import org.junit.jupiter.api.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

import standin.SPlayer;
import standin.StandinServer;
import standin.SWorld;

/** The web editor's calls through real HTTP on loopback. */
class WebServerTest extends StandinTest {

	private static final String COMMANDS = "plugins/visualmodder/data/commands/";

	private static <T> HttpResponse<T> call(String method, String path, String body, HttpResponse.BodyHandler<T> handler)
			throws Exception {
		return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + Config.getHttpPort() + path))
				.method(method, BodyPublishers.ofString(body)).timeout(Duration.ofSeconds(30)).build(), handler);
	}

	private static String post(String path, String body) throws Exception {
		return call("POST", path, body, BodyHandlers.ofString()).body();
	}

	/** The editor's form: fields as multipart form data, each ended by the boundary line. */
	private static String form(String... namesAndValues) {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			body.append("-----------------------------4711\r\nContent-Disposition: form-data; name=\"").append(namesAndValues[i])
					.append("\"\r\n\r\n").append(namesAndValues[i + 1]).append("\r\n");
		}
		return body.append("-----------------------------4711--\r\n").toString();
	}

	private static String upload(String player, String code) throws Exception {
		return post("/EXE", form("Playername", player, "EXECODE", code, "XMLCODE", "<xml>" + code.length() + "</xml>", "langsel", "en"));
	}

	@Test
	void uploadStoresTheProgramThatVmRunsAndTabCompletes() throws Exception {
		SPlayer webby = server.join("webby");
		String code = "import math\nsize = None\ndef webbyHello():\n    print('hello ' + str(math.floor(2.5)))\n\ndef webbyOther(n):\n    pass\n";
		assertEquals("OK: Player is online", upload("webby", code));
		assertTrue(runScript(webby, "vm webbyHello").stream().anyMatch(m -> m.contains("hello 2")), () -> webby.getMessages().toString());
		assertEquals(List.of("webbyHello", "webbyOther"), server.tabComplete(webby, "vm "));
		assertEquals(List.of("webbyOther"), server.tabComplete(webby, "vmu oth"));
		// the XML program is kept with a backup of the one before
		assertEquals("OK: Player is online", upload("webby", code + "\n"));
		assertEquals("<xml>" + (code.length() + 1) + "</xml>", Files.readString(Path.of("plugins/visualmodder/data/programs/webby.xml")).trim());
		assertEquals("<xml>" + code.length() + "</xml>", Files.readString(Path.of("plugins/visualmodder/data/programs/webby_BKP0.xml")).trim());
		assertEquals("WARN: Player not online", upload("webbyAway", "def away():\n    pass\n"));
		assertTrue(Files.readString(Path.of(COMMANDS + "webbyaway.txt")).contains("def away():"));
	}

	/** The names of the fields that the page's form for the action sends as multipart form data, in their order. */
	private static List<String> fieldsOfForm(String page, String action) {
		for (String form : page.split("</form>")) {
			if (form.contains("<form action=\"" + action + "\" method=\"post\" enctype=\"multipart/form-data\">")) {
				return Pattern.compile("name=\"([^\"]+)\"").matcher(form).results().map(m -> m.group(1)).toList();
			}
		}
		return List.of();
	}

	@Test
	void theEditorPageStoresAProgramThatVmRunsAndAsksForTheLog() throws Exception {
		HttpResponse<String> page = call("GET", "/editor/minecraft/index.html", "", BodyHandlers.ofString());
		assertEquals("text/html", page.headers().firstValue("Content-Type").orElse(""));
		assertEquals(List.of("Playername", "EXECODE", "XMLCODE"), fieldsOfForm(page.body(), "/EXE"));
		assertEquals(List.of("Playername"), fieldsOfForm(page.body(), "/LOG"));
		SPlayer webby = server.join("webbypage");
		server.callSync(() -> webby.teleport(new Location(server.getWorld(StandinServer.MAIN_WORLD), 1200.5, 65, 0.5)));
		// as a browser sends the form: the text area's lines end in CR LF, the hidden XML field is empty
		assertEquals("OK: Player is online", post("/EXE",
				form("Playername", "webbypage", "EXECODE", "def webbyPage():\r\n    vm.createBlock(['b.STONE'])\r\n", "XMLCODE", "")));
		assertTrue(runScript(webby, "vm webbyPage").stream().anyMatch(m -> m.contains("Python script success!")));
		assertEquals(Material.STONE, blockAt(1200, 65, 0));
		assertTrue(post("/LOG", form("Playername", "webbypage")).contains("def webbyPage():"));
	}

	@Test
	void logAnswersTheCodeOutputAndLogOfTheLastRun() throws Exception {
		SPlayer webby = server.join("webbylog");
		upload("webbylog", "def webbyLog():\n    print('logged by webby')\n");
		runScript(webby, "vm webbyLog");
		String log = post("/LOG", form("Playername", "webbylog"));
		assertTrue(log.contains("def webbyLog():") && log.contains("logged by webby") && log.contains("Python script success!"), log);
	}

	@Test
	void worldListAndPvpCommandGoThroughMultiverse() throws Exception {
		SWorld world = server.createWorld("webbyWorld");
		String list = call("GET", "/WORLDS", "", BodyHandlers.ofString()).body();
		for (String name : List.of("\"normalWorld\"", "\"flatWorld\"", "\"netherWorld\"", "\"Florence\"")) {
			assertTrue(list.contains(name), list);
		}
		assertTrue(post("/WORLDCMD", "{\"command\":\"pvpOff\",\"world\":\"webbyNone\"}").contains("World not found: webbyNone"));
		assertTrue(post("/WORLDCMD", "{\"command\":\"pvpOff\",\"world\":\"webbyWorld\"}").contains("PVP disabled in webbyWorld"));
		server.waitTicks(5);
		assertFalse(world.getPVP());
	}

	@Test
	void ftpLinkUploadsTheProgramToTheRemoteServer() throws Exception {
		FakeFtpServer ftp = new FakeFtpServer();
		ftp.setServerControlPort(21);
		ftp.setFileSystem(new UnixFakeFileSystem());
		ftp.getFileSystem().add(new DirectoryEntry("/home"));
		ftp.addUserAccount(new UserAccount("webbyftp", "secret", "/home"));
		ftp.start();
		try {
			String code = "def webbyRemote():\n    pass\n";
			assertEquals("OK: Commands are uploaded to the remote server",
					post("/EXE", form("Playername", "webbyFtp", "EXECODE", code, "XMLCODE", "<xml/>", "FtpLink", "ftp://webbyftp:secret@127.0.0.1/")));
			FileEntry uploaded = (FileEntry) ftp.getFileSystem().getEntry("/home/plugins/visualmodder/data/commands/webbyftp.txt");
			try (InputStream in = uploaded.createInputStream()) {
				assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(code));
			}
			assertFalse(Files.exists(Path.of(COMMANDS + "webbyftp.txt")));
			assertEquals("ERROR: Could not upload commands to the remote server",
					post("/EXE", form("Playername", "webbyFtp", "EXECODE", code, "XMLCODE", "<xml/>", "FtpLink", "ftp://webbyftp:wrong@127.0.0.1")));
		} finally {
			ftp.stop();
		}
	}

	@Test
	void otherPathsServeTheFilesOfThePluginJar() throws Exception {
		String path = "/org/dordedor/blocklyMc/network/WebServerMC.class";
		try (InputStream in = WebServerMC.class.getResourceAsStream(path)) {
			assertArrayEquals(in.readAllBytes(), call("GET", path, "", BodyHandlers.ofByteArray()).body());
		}
		HttpResponse<String> missing = call("GET", "/editor/minecraft/webby.html?x=1", "", BodyHandlers.ofString());
		assertEquals(404, missing.statusCode());
		assertEquals("", missing.body());
		assertTrue(logShows("Could not load the resource: /editor/minecraft/webby.html"));
	}

	@Test
	void refusesWhatTheHandlerChecks() throws Exception {
		assertEquals("ERROR: Invalid player name", upload("../webby", "def x():\n    pass\n"));
		assertFalse(Files.exists(Path.of("plugins/visualmodder/data/webby.txt")));
		assertEquals("ERROR: Invalid player name", post("/LOG", form("Playername", "../webby")));
		assertEquals("ERROR: Program too long. Max is 1000000 chars", upload("webbybig", "#".repeat(1000000)));
		assertEquals("ERROR: Missing player name", post("/EXE", form("EXECODE", "def x():\n    pass\n", "XMLCODE", "")));
		assertEquals("ERROR: Invalid call parameters", post("/EXE", form("Playername", "webby")));
		assertEquals("invalid call", call("GET", "/EXE", "", BodyHandlers.ofString()).body());
		assertEquals("invalid call", call("GET", "/LOG", "", BodyHandlers.ofString()).body());
	}
}
