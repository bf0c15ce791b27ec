package org.dordedor.blocklyMc;

import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.dordedor.blocklyMc.events.EventKey;
import org.dordedor.blocklyMc.events.EventType;
import org.dordedor.blocklyMc.events.PersistenceManager;

public class MapManager {

	private final static Logger LOGGER = Logger.getLogger(MapManager.class.getName());
	/** a simple cache of the commands of every player */
	private static HashMap<String, String> commandsMap = new HashMap<String, String>();
	private static HashMap<String, FileTime> commandsLastUpdateMap = new HashMap<String, FileTime>();
	/** variable combining event and user to get the Event List */
    private static HashMap<EventKey, String> eventScriptsMap = new HashMap<EventKey, String>();

	/**
	 * Requests a command for a player. This command must be in the
	 * plugins/visualmodder/data/commands/{{player}}.txt file.
	 *
	 * @param playerName
	 *            name of the player
	 * @return the code we get out the file. null if we do not find the file
	 *         corresponding the the playerName.txt
	 */
	public static String getCommands(String playerName) {
		// Returns null when the file has no modification time. The cached text is reused while its
		// recorded time is not older than the file's. Otherwise the file is reread and both maps
		// are refreshed.
		String commandCode = null;
		Path path = PersistenceManager.getPath(playerName, "./plugins/visualmodder/data/commands", PersistenceManager.FileType.TXT);
		FileTime fileOnDiskLastUpdateTime = PersistenceManager.getLastModifiedTime(path);
		if (fileOnDiskLastUpdateTime != null) {
			FileTime cachedCommandLastUpdateTime = commandsLastUpdateMap.get(playerName);
			if (null != cachedCommandLastUpdateTime  && cachedCommandLastUpdateTime.compareTo(fileOnDiskLastUpdateTime) >= 0) {
				// the cached command is up to date
				commandCode = commandsMap.get(playerName);
			} else {
				LOGGER.log(Level.FINE, "reloaded commands for player "+playerName);
				//we update both tha last written time and the command
				commandCode = PersistenceManager.readPersistenceFile( PersistenceManager.getPath(playerName, "./plugins/visualmodder/data/commands", PersistenceManager.FileType.TXT) );
				commandsMap.put(playerName, commandCode);
				// The stored time was read before the content. A write between the two reads
				// therefore leaves an older time, which triggers one more reload on the next call.
				commandsLastUpdateMap.put(playerName, fileOnDiskLastUpdateTime);
			}
		}
		return commandCode;
	}
	
	/**
	 * Returns the script previously stored for this player and event, or null.
	 */
	public static String putEventScripts(String playerName, EventType eventType, String value) {
		EventKey eventKey = createKey(playerName, eventType);
		return eventScriptsMap.put(eventKey, value);
	}
	
	public static String removeEventScripts(String playerName, EventType eventType) {
		EventKey eventKey = createKey(playerName, eventType);
		return eventScriptsMap.remove(eventKey);
	}

	public static String getEventScripts(String playerName, EventType eventType) {
		EventKey eventKey = createKey(playerName, eventType);
		return eventScriptsMap.get(eventKey);
	}

	/**
	 * to construct the variable used as key to manage all the events from
	 * various players
	 *
	 * @param playerName
	 * @param eventType
	 * @return the key combining player name and event type
	 */
	public static EventKey createKey(final String playerName, final EventType eventType) {
		// Each call builds a new key, so map lookups rely on EventKey equality rather than
		// identity.
		return new EventKey(playerName, eventType);
	}
}
