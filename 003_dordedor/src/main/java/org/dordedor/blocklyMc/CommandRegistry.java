/*
 * Keeps two static in-memory maps: each player's command script, read from a text file in the
 * commands directory, and the function name bound to each player and event type pair. Each lookup
 * builds a fresh EventKey through keyFor, so finding an entry depends on EventKey's equals and
 * hashCode.
 */
package org.dordedor.blocklyMc;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.dordedor.blocklyMc.events.EventKey;
import org.dordedor.blocklyMc.events.EventType;
import org.dordedor.blocklyMc.events.PersistenceFiles;
import org.dordedor.blocklyMc.events.FileFormat;
import org.dordedor.blocklyMc.permission.Config;

public class CommandRegistry {
	private static final Logger LOGGER = Logger.getLogger(CommandRegistry.class.getName());

	private static HashMap commandsByPlayer = new HashMap();
	private static HashMap eventFunctions = new HashMap();

	public static String reloadCommands (String player) {
		String script = null;

		// When no path is built, the map is left untouched, so an earlier script for the player
		// stays and null is returned.
		Path path = PersistenceFiles.buildPath(player, Config.COMMANDS_DIRECTORY, FileFormat.TXT);
		if (path != null) {
			LOGGER.log(Level.FINE, "reloaded commands for player " + player);
			script = PersistenceFiles.readFile(path);
			commandsByPlayer.put(player, script);

		} else {
			LOGGER.log(Level.FINE, "rcould not load commands for player " + player);
		}
		return script;
	}

	public static String putValue(String player, EventType type, String funcionName) {
		EventKey key = keyFor(player, type);
		
		// Returns the function name bound to this player and event before this call, or null if
		// there was none.
		return (String) eventFunctions.put(key, funcionName);
	}

	public static String removeValue(String player, EventType type) {
		EventKey key = keyFor(player, type);
		
		return (String) eventFunctions.remove(key);
	}

	public static String getValue(String player, EventType type) {
		EventKey key = keyFor(player, type);
		
		return (String) eventFunctions.get(key);
	}

	public static EventKey keyFor(String player, EventType type) {
		return new EventKey(player, type);
	}
}
