package org.dordedor.blocklyMc;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.bukkit.Location;
import org.bukkit.Material;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import standin.Multiverse;
import standin.SPlayer;
import standin.StandinServer;

/**
 * Starts the stand-in server once for all tests, with the stand-in Multiverse-Core and the plug-in
 * loaded from target/classes, and runs commands as players.
 */
public abstract class StandinTest {

	protected static StandinServer server;
	protected static final StringBuffer log = new StringBuffer();

	@BeforeAll
	static synchronized void startServer() throws IOException {
		if (server == null) {
			deleteTree(Path.of("plugins"));
			System.setProperty("visualmodder.metrics.url", "http://127.0.0.1:1/none");
			server = StandinServer.start();
			server.setTrace(line -> log.append(line).append('\n'));
			Logger.getLogger("").addHandler(new Handler() {
				public void publish(LogRecord record) { log.append(record.getMessage()).append('\n'); }
				public void flush() { }
				public void close() { }
			});
			server.loadPlugin(StandinServer.class.getResource(Multiverse.PLUGIN_YML));
			server.loadPlugin(new File("target/classes"));
		}
	}

	/** Moves the class's players out of "world": the licence counts the players of a world. */
	@AfterAll
	static void leaveTheWorld() {
		server.callSync(() -> {
			Location lobby = server.createWorld("lobby").getSpawnLocation();
			server.getOnlinePlayers().forEach(player -> player.teleport(lobby));
			return null;
		});
	}

	static void deleteTree(Path path) throws IOException {
		if (Files.exists(path)) {
			try (Stream<Path> walk = Files.walk(path)) {
				walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
	}

	/** Stores the player's Python program where the web upload puts it. */
	protected static void storeProgram(String player, String code) throws IOException {
		Path path = Path.of("plugins/visualmodder/data/commands", player.toLowerCase() + ".txt");
		Files.createDirectories(path.getParent());
		Files.writeString(path, code);
	}

	/**
	 * Runs the command line and waits for the Python run to end (its success, error or time-out
	 * message) and the block queue to empty; returns the messages the player got from it.
	 */
	protected static List<String> runScript(SPlayer player, String line) throws InterruptedException {
		int before = player.getMessages().size();
		server.command(player, line);
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end) {
			List<String> messages = player.getMessages();
			List<String> got = messages.subList(before, messages.size());
			if (got.stream().anyMatch(m -> m.contains("Python script") || m.contains("timed out"))) {
				server.waitIdle(10, 20000);
				messages = player.getMessages();
				return messages.subList(before, messages.size());
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no end of run for " + line + ": " + player.getMessages());
	}

	/** Waits up to the given time for the condition to hold; returns whether it holds. */
	protected static boolean within(long millis, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		return condition.getAsBoolean();
	}

	/** Waits up to 60 s for the text to appear in the log. */
	protected static boolean logShows(String text) throws InterruptedException {
		return within(60000, () -> log.toString().contains(text));
	}

	protected static Material blockAt(int x, int y, int z) {
		return server.callSync(() -> server.getWorld(StandinServer.MAIN_WORLD).getBlockAt(x, y, z).getType());
	}
}
