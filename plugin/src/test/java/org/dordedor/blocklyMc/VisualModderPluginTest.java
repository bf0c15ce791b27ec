/*
 * Checks that the plug-in started completely: the interpreter is ready, LEARN mode is written to
 * its properties file, no disabling message is logged, its HTTP port accepts a connection, and a
 * joined player's Python run ends with the interpreter's undefined-name error.
 */
package org.dordedor.blocklyMc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.dordedor.blocklyMc.permission.Config;
import org.junit.jupiter.api.Test;

import standin.SPlayer;

class VisualModderPluginTest extends StandinTest {

	@Test
	void startEnablesEverything() throws Exception {
		assertTrue(logShows("Python interpreter initialized correctly"));
		assertTrue(Files.readString(Path.of("plugins/visualmodder/visualmodder.properties")).contains("SERVER_MODE=LEARN"));
		assertFalse(log.toString().contains("DISABLING VISUALMODDER PLUGIN"));
		try (Socket socket = new Socket("127.0.0.1", Config.getHttpPort())) {
			assertTrue(socket.isConnected());
		}
		SPlayer steve = server.join("steve");
		assertTrue(runScript(steve, "vm hello").stream().anyMatch(m -> m.contains("name 'hello' is not defined")));
	}
}
