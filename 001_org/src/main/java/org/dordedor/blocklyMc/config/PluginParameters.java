/*
 * Holds the plugin's configuration as static state, seeded with defaults and then replaced by
 * values read from a properties file. initParameters must run before the getters are trusted: it
 * writes a default file when none exists, then readProperties parses key=value lines into a map
 * and copies each required key into the static fields. The three per-player limits are arrays
 * indexed by the PermissionLevel the player holds for the matching PermissionName.
 * PermissionManager reads the permissions flag and the server mode to decide how its checks are
 * made.
 */
package org.dordedor.blocklyMc.config;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class PluginParameters {
	private final static String GAME_SERVERMODE = "GAME";
	private final static String LEARN_SERVERMODE = "LEARN";
	private final static String NORMAL_SERVERMODE = "NORMAL";

	/**
	 * readRowOfValues expands every row to this many entries, although PermissionLevel only ever
	 * indexes slots 0 to 2.
	 */
	private final static int MAX_LENGTH_PARAM_VALUES = 10;
	
	private static final Logger LOGGER = Logger.getLogger(PluginParameters.class.getName());
	
	/**
	 * Keys as they appear in the properties file; readSingleProperties upper-cases the keys it
	 * reads, so file keys match these whatever their case.
	 */
	private final static String SERVER_MODE = "SERVER_MODE";
	private final static String GAME_COMMANDS = "GAME_COMMANDS";
	private final static String LOGGING_LEVEL="LOGGING_LEVEL";
	private final static String HTTP_SITE_IP="HTTP_SITE_IP";
	private final static String HTTP_PORT="HTTP_PORT";
	private final static String PERMISSIONS_ENABLED="PERMISSIONS_ENABLED";
	private final static String MAX_EXECUTION_TIME_MILLISECS="MAX_EXECUTION_TIME_MILLISECS";
	private final static String MAX_ALLOWED_ENTITIES_PER_PLAYER="MAX_ALLOWED_ENTITIES_PER_PLAYER";
	private final static String MAX_BLOCK_CREATION_DISTANCE="MAX_BLOCK_CREATION_DISTANCE";

	public final static String DEFAULT_WORLD = "world";
	public final static String PLUGIN_VERSION = "2.0";
	public final static String PLUGINS_FOLDER = "./plugins/visualmodder/";
	private final static String PROPERTIES_FILE_PATH = PLUGINS_FOLDER + "visualmodder.properties";
	public final static String COMMANDS_PERSISTENCE_FILE_PATH = PLUGINS_FOLDER+"data/commands";
	public final static String PROGRAMS_PERSISTENCE_FILE_PATH = PLUGINS_FOLDER+"data/programs";
	public final static String LOG_DIR_PATH = PLUGINS_FOLDER+"logs";
	public final static String LOGGING_FILE_PATH = LOG_DIR_PATH + "/visualmodder";
	public final static String MODELS_FILE_PATH = PLUGINS_FOLDER+"/models/";
	public final static int DAWN_TIME = 0;
	public final static int DUSK_TIME = 12000;

	public final static Material[] OP_ONLY_MATERIALS_ARRAY = {Material.TNT, Material.TNT_MINECART, Material.LAVA, 
		Material.LAVA_BUCKET, Material.DRAGON_EGG, Material.WITHER_SKELETON_SPAWN_EGG};
	
	public final static EntityType[] OP_ONLY_ENTITY_ARRAY = {EntityType.ENDER_DRAGON, 
			EntityType.BLAZE, EntityType.WITHER, EntityType.WITHER_SKELETON, 
			EntityType.WITHER_SKULL, EntityType.GIANT};

	public final static int MIN_WORLD_ELEVATION = -63;
	public final static int MAX_WORLD_ELEVATION = 256;
	public final static int PLAYER_SPREAD_RADIUS_ON_JOINING=200;
	public final static int PLAYER_SPREAD_RADIUS_ON_JOINING_FOR_OP=10;
	
	public final static int DEFAULT_MAX_ALLOWED_ENTITIES_PER_PLAYER = 30;
	public final static int DEFAULT_MAX_EXECUTION_TIME_MILLISECS = 25000;
	public final static int DEFAULT_MAX_BLOCK_CREATION_DISTANCE = 50;

	public final static String DEFAULT_LOGGING_LEVEL = "INFO";
	public final static int DEFAULT_HTTP_PORT = 10273;
	public final static boolean DEFAULT_PERMISSIONS_ENABLED = false;
	public final static String DEFAULT_HTTP_SITE_IP = "http://203.0.113.10";
	public final static String DEFAULT_HTTP_INDEXPAGE = "/index.html";
	/**
	 * Built at class load from the default constants, so it does not follow the site address or
	 * port later read from the file.
	 */
	public final static String DEFAULT_HTTP_ADDRESS = DEFAULT_HTTP_SITE_IP +":"+DEFAULT_HTTP_PORT+DEFAULT_HTTP_INDEXPAGE;
	public final static int QUEUE_DELAY_BEFORE_CREATING_THE_NEXT_SET_OF_BLOCKS = 1;
	public final static int QUEUE_SIZE_OF_A_SET_OF_BLOCKS =100;
	public final static int QUEUE_MAX_BLOCKS_PER_PLAYER = 50000;

	/**
	 * These hold the defaults until readProperties fills them. They are indexed by
	 * PermissionLevel.getArrPosition(), so slots 0, 1 and 2 hold the LOW, MIDDLE and HIGH values.
	 */
	private static Integer[] maxAllowedEntitiesPerPlayerArray = {DEFAULT_MAX_ALLOWED_ENTITIES_PER_PLAYER, DEFAULT_MAX_ALLOWED_ENTITIES_PER_PLAYER, DEFAULT_MAX_ALLOWED_ENTITIES_PER_PLAYER};
	private static Integer[] maxExecutionTimeMillisecsArray = {DEFAULT_MAX_EXECUTION_TIME_MILLISECS, DEFAULT_MAX_EXECUTION_TIME_MILLISECS, DEFAULT_MAX_EXECUTION_TIME_MILLISECS};
	private static Integer[] maxBlockCreationDistanceArray = {DEFAULT_MAX_BLOCK_CREATION_DISTANCE, DEFAULT_MAX_BLOCK_CREATION_DISTANCE, DEFAULT_MAX_BLOCK_CREATION_DISTANCE};
	/**
	 * These fields keep their defaults until readProperties overwrites them one at a time, in the
	 * order it reads them.
	 */
	private static String loggingLevel = PluginParameters.DEFAULT_LOGGING_LEVEL;
	private static int httpPort = PluginParameters.DEFAULT_HTTP_PORT;
	private static boolean permissionsEnabled = PluginParameters.DEFAULT_PERMISSIONS_ENABLED;
	private static String httpSiteIP = PluginParameters.DEFAULT_HTTP_SITE_IP;
	/**
	 * Replaced by the SERVER_MODE value; any text is accepted, and only LEARN, compared ignoring
	 * case, changes behaviour here.
	 */
	private static String serverMode = NORMAL_SERVERMODE;
	/**
	 * Null until readProperties runs; afterwards it is an empty string when the file gives the key
	 * no value.
	 */
	private static String gameCommands = null;
	

	public static String getGameCommands() {
		return gameCommands;
	}
	
	public static boolean isLearnToProgramSession() {
		// Calling equalsIgnoreCase on the constant means "learn" or "Learn" in the file also
		// counts as a LEARN session.
		return LEARN_SERVERMODE.equalsIgnoreCase(serverMode);
	}
	
	/**
	 * Returns the maximum number of mobs which can be spawned by the player
	 * @param p the player
	 */
	public static int getMaxAllowedEntitiesPerPlayer(Player p) {
		// A player holding "visualmodder.maxallowedentities.high" gets slot 2 (HIGH); a player
		// with no level node gets LOW, slot 0, so with "30, 40, 50" in the file that player may
		// spawn 30 mobs.
		PermissionLevel level = PermissionLevel.getPermissionLevel(p, PermissionName.maxAllowedEntities);
		return maxAllowedEntitiesPerPlayerArray [level.getArrPosition()];
	}

	/**
	 * Returns the maximum time in milliseconds that a command can last
	 * @param p the player who launches the command
	 */
	public static int getMaxExecutionTimeMillisecs(Player p) {
		// Same lookup with the "visualmodder.maxexecutiontimemillisecs" nodes; with the generated
		// file every tier gets 25000.
		PermissionLevel level = PermissionLevel.getPermissionLevel(p, PermissionName.maxExecutionTimeMillisecs);
		return maxExecutionTimeMillisecsArray[level.getArrPosition()];
	}
	
	/**
	 * Returns the distance from player starting position where a block is allowed.
	 * @param p the player
	 */
	public static int getMaxBlockCreationDistance(Player p) {
		PermissionLevel level = PermissionLevel.getPermissionLevel(p, PermissionName.maxBlockCreationDistance);
		return maxBlockCreationDistanceArray[level.getArrPosition()];
	}
	
	/**
	 * Checks if the advanced permissions are requested
	 */
	public static boolean hasPermissionsEnabled () {
		return permissionsEnabled;
	}
		
	/**
	 * Returns the system logging level
	 */
	public static Level getLoggingLevel() {
		Level level;
		try {
			// Level.parse accepts level names such as INFO or FINE and integer values; any other
			// text falls back to INFO, and the fallback is logged on every call.
			level = Level.parse(loggingLevel);
		} catch (IllegalArgumentException e) {
			LOGGER.log(Level.INFO, "Logging level is not correct. Resetted it to INFO");
			level = Level.INFO;
		}
		return level;
	}

	/**
	 * Returns the port for the http server
	 */
	public static int getHttpPort() {
		return httpPort;
	}
	
	/**
	 * Returns the IP where to connect to the HTTP server.
	 */
	public static String getHttpSiteIP() {
		return httpSiteIP;
	}

	/**
	 * Reads properties from the file. If the file does not exists, it will be created.
	 * @throws IOException 
	 */
	public static void initParameters() throws IOException {
		// The path is relative to the process working directory, so the file is looked up under
		// ./plugins/visualmodder of the folder the server was started from.
		Path file = Paths.get(PluginParameters.PROPERTIES_FILE_PATH);
		System.out.println("--------------------------- Visualmodder V2.0 ---------------------------");
		System.out.println("Parameter file exists=" + Files.isRegularFile(file));
		
		// On a first run the file is written with defaults before reading, so readProperties finds
		// every key it requires.
		if (!Files.isRegularFile(file)) {
			createPropertiesFile(file);
		}
		readProperties(file);
	}
	
	/**
	 * Creates the properties file
	 * @throws IOException
	 */
	protected static void  createPropertiesFile(Path file) throws IOException {
		DateFormat df = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
		Date now = new Date();
		try {
			// The lines hold every key readProperties requires, each limit as three
			// comma-separated values for LOW, MIDDLE and HIGH; the entries beginning with "\n" add
			// a blank line before their comment, which the reader skips.
			List<String> lines = Arrays.asList("#Visualmodder plugin properties","#Version: " + PluginParameters.PLUGIN_VERSION,
					"#created: " + df.format(now),
					"\n#MAX_ALLOWED_ENTITIES_PER_PLAYER indicates how many mobs can be spawned by the player",
					MAX_ALLOWED_ENTITIES_PER_PLAYER+"=30, 30, 30",
					"\n#MAX_EXECUTION_TIME_MILLISECS indicates after how many millisec a command will be stopped",					
					MAX_EXECUTION_TIME_MILLISECS+"=25000, 25000, 25000",
					"\n#MAX_BLOCK_CREATION_DISTANCE indicates how far from the starting point can blocks be placed",					
					MAX_BLOCK_CREATION_DISTANCE+"=50, 50, 50",
					"\n#SERVER_MODE changes the behaviour of the server. values are NORMAL, LEARN, GAME",
					 SERVER_MODE+"=NORMAL",
					"\n#GAME_COMMANDS is used when SERVER_MODE=GAME to indicate which commandfile/playername contains the commands to be used for the game. A command 'init' is automatically issued by the server when the player joins",
					 GAME_COMMANDS+"=",
					 LOGGING_LEVEL+"="+loggingLevel,
					 HTTP_PORT+"="+httpPort, HTTP_SITE_IP+"="+httpSiteIP,
					 "\n#PERMISSIONS_ENABLED indicates that the permissions are handled by an external permissions plugin",
					 PERMISSIONS_ENABLED+"="+DEFAULT_PERMISSIONS_ENABLED
					 );
			// Creates the plugins folder and any missing parents; without this the write fails on
			// a server that has no such folder yet.
			Files.createDirectories(file.getParent());
			Files.write(file, lines, Charset.forName("UTF-8"));
		} catch (IOException e) {
			System.out.println("Could not create the properties file "+file.toString());
			throw e;
		}
		
	}
	
	/**
	 * Reads a property from the hashmap returned by readSingleProperties
	 * @throws IOException
	 */
	protected static String readProperty (HashMap <String, String> paramMap, String pName) throws IOException {
		// An empty value is returned as is; only a key that is absent from the map is an error.
		String parValue = paramMap.get(pName);
		if (parValue == null)
			throw new IOException("Incorrect Properties file: cannot read parameter " +pName);
		else
			return parValue;
	}
	
	protected static void readProperties(Path file) throws IOException {
		// An IOException from any missing key stops reading, is reported and is rethrown. A
		// NumberFormatException or NullPointerException is only printed, so fields after the
		// failing one keep their previous values (the arrays their defaults).
		try {
			HashMap <String, String> paramMap = readSingleProperties(file);
			try {
				httpSiteIP = readProperty(paramMap, HTTP_SITE_IP);
				System.out.println("Listening to address "+httpSiteIP);

				String portString = readProperty(paramMap, HTTP_PORT);
				// A non-numeric port throws NumberFormatException, which is caught below.
				httpPort = new Integer(portString).intValue();
				System.out.println("Listening to port "+httpPort);

				String enabled = readProperty(paramMap, PERMISSIONS_ENABLED);
				// Any text other than "true", ignoring case, gives false, so a misspelled value
				// leaves advanced permissions off.
				permissionsEnabled = new Boolean(enabled);
				System.out.println("Using advanced permissions "+permissionsEnabled);

				// Each row becomes a ten-entry array; if a later row fails to parse, the rows
				// already read keep their new values.
				maxAllowedEntitiesPerPlayerArray = readRowOfValues(paramMap, MAX_ALLOWED_ENTITIES_PER_PLAYER);
				maxExecutionTimeMillisecsArray = readRowOfValues(paramMap, MAX_EXECUTION_TIME_MILLISECS);
				maxBlockCreationDistanceArray = readRowOfValues(paramMap, MAX_BLOCK_CREATION_DISTANCE);
				
				// The mode is stored without validation; values other than LEARN behave like
				// NORMAL in the checks shown here.
				serverMode = readProperty(paramMap, SERVER_MODE);
				System.out.println("Server mode is = "+serverMode);
				
				gameCommands = readProperty(paramMap, GAME_COMMANDS);
				// readProperty has already rejected a missing key, so this branch reports an empty
				// GAME_COMMANDS entry such as the one in the generated file.
				if (gameCommands == null || gameCommands.length() <= 0) {
					System.out.println("Missing Game commands. Did you set the parameter "+GAME_COMMANDS+"?");
				} else {
					System.out.println("Game commands are stored using the fake player "+gameCommands);
				}
				
				// Only stored here, and parsed later by getLoggingLevel, so a bad level name does
				// not interrupt reading.
				loggingLevel = readProperty(paramMap, LOGGING_LEVEL);
				System.out.println(LOGGING_LEVEL+" = "+loggingLevel);
				
			} catch (NumberFormatException e) {
				System.out.println("Wrong numeric values in the properties file "+file.toString());
			} catch (NullPointerException e) {
				System.out.println("Missing parameter in the properties file "+file.toString());
			}
		} catch (IOException e) {
			System.out.println("Could not read the properties file "+file.toString());
			throw e;
		}		
	}

	/**
	 * Splits the comma list and repeats it cyclically to fill all ten slots: "30, 40" gives 30,
	 * 40, 30, 40, and so on, so LOW=30, MIDDLE=40 and HIGH=30; a single "50" fills every slot with
	 * 50. A token that is not a number throws NumberFormatException to the caller.
	 */
	public static Integer[] readRowOfValues(HashMap<String,String> paramMap, String paramName) throws IOException {
		Integer[] readValues = new Integer[MAX_LENGTH_PARAM_VALUES];
		String maxString = readProperty(paramMap, paramName);
		String[] maxStringValues = maxString.split(",");
		int len = maxStringValues.length;
		// split drops trailing empty strings, so only a value made of commas alone reaches the
		// else branch; an empty value instead yields one empty token, and new Integer("") throws
		// NumberFormatException.
		if (len > 0) {
			for (int i=0;i<MAX_LENGTH_PARAM_VALUES;i++) {
				readValues[i] = new Integer(maxStringValues[i%len].trim());
			}
			LOGGER.info("Loaded "+paramName+" with values "+readValues[0]+", "+readValues[1]+", "+readValues[2]);
		} else {
			throw new IOException("Incorrect Properties file: missing values for " + paramName);
		}
		return readValues;
	}
	
	/**
	 * Reads the properties and returns them in a map
	 * @throws IOException
	 */
	protected static HashMap<String, String> readSingleProperties(Path file) throws IOException {
		// Throws IOException when the file cannot be read, including bytes that are not valid
		// UTF-8; readProperties reports the failure and rethrows it.
		List<String> readlines = Files.readAllLines(file, Charset.forName("UTF-8"));
		HashMap <String, String> paramMap = new HashMap<>();
		for (String line : readlines) {
			if (!line.trim().startsWith("#") && line.trim().length () > 0) {
				int indexOfEqualSign = line.indexOf("=");
				// Requiring an index above zero rejects lines without '=' and lines that start
				// with it, such as "=5"; only the first '=' splits the line, so "A=b=c" maps A to
				// "b=c".
				if (indexOfEqualSign > 0) {
					// Keys are trimmed and upper-cased, so "http_port = 80" is stored under
					// HTTP_PORT with value "80"; when a key repeats, put keeps the last value.
					String param = line.substring(0, indexOfEqualSign).trim().toUpperCase();
					String value = line.substring(indexOfEqualSign + 1).trim();
					paramMap.put(param, value);
				} else {
					System.out.println("Missing equal sign in the properties file "+file.toString());
				}
			}
		}
		return paramMap;
	}


}
