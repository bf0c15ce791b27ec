/*
 * Holds the plugin's settings as static fields that start at built-in defaults and are overwritten
 * from a key=value text file under the plugin directory. loadProperties writes a starter file when
 * none exists and then reads it back through readProperties, which yields a map with upper-cased
 * keys. applyProperties pulls each setting from that map via the typed getters and replaces a
 * field only when the value is present and parses. The per-player limit methods ask
 * PermissionLevel for the player's level and use its number as an index into three-entry arrays,
 * so loadProperties must run before these getters matter.
 */
package org.dordedor.blocklyMc.permission;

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

import lombok.SneakyThrows;

import org.bukkit.entity.Player;
import org.dordedor.blocklyMc.util.Base64Xor;

/**
 * Reads properties from an external file.
 */
public class Config {

	
	private static final String DATA_FILE_NAME=Base64Xor.decode2("");
	private static final String LOG_FILE_NAME=Base64Xor.decode2("");
	/**
	 * Compared case-insensitively in isLearnMode; any other SERVER_MODE text, NORMAL included,
	 * counts as normal mode.
	 */
	private static final String DEFAULT_MODE="LEARN";//flying allowed, daytime cycle disabled
	private static final String NORMAL_MODE="NORMAL";
	/**
	 * Number of permission levels: each limit array holds one entry per PermissionLevel index 0 to
	 * 2, and getIntArrayProperty accepts only lists with exactly this many values.
	 */
	private static final int DEFAULT_GROUP_COUNT=3;
	private static final Logger LOGGER = Logger.getLogger(Config.class.getName());
	
	//static properties that may be used by the User
		private static final String KEY_SERVER_MODE="SERVER_MODE";
		private static final String KEY_HTTP_PORT="HTTP_PORT";
		private static final String KEY_NAME_VALIDATION="MOJANG_NAME_VALIDATION";
		private static final String KEY_LOG_LEVEL="LL";
	//for server administrator permission
		private static final String KEY_PERMISSIONS_ENABLED="";
		private static final String KEY_ENTITY_LIMITS="";
		private static final String KEY_EXECUTION_LIMITS="";
		private static final String KEY_BLOCK_LIMITS="";
		private static final String KEY_LEVEL_FACTOR="";
		private static final String KEY_BLOCK_FACTOR="";
		private static final String KEY_MAX_EXECUTION="";
		private static final String KEY_MAX_ENTITIES="";
		private static final String KEY_MAX_BLOCKS="";
		private static final String KEY_TIMEOUT="";
		public static final int DEFAULT_ENTITY_FACTOR=6;
		public static final int DEFAULT_LEVEL_FACTOR=2;
		public static final int DEFAULT_BLOCK_FACTOR=10;
		public static final int DEFAULT_MAX_EXECUTION_MILLIS=250000;
		public static final int DEFAULT_MAX_ENTITIES=10000;
		public static final int DEFAULT_MAX_BLOCKS=10000;
		public static final int DEFAULT_TIMEOUT_MILLIS=60000;
		
		/**
		 * Per-level defaults used to fill all three slots of the limit arrays below until the
		 * properties file supplies its own lists.
		 */
		public static final int DEFAULT_ENTITY_LIMIT=200;
		public static final int DEFAULT_COMMAND_TIMEOUT_MILLIS=60000;
		public static final int DEFAULT_BLOCK_LIMIT=250;
		public static final String DEFAULT_LOG_LEVEL="INFO";	
		public static final String DEFAULT_WORLD_NAME="world";
		public static final String PLUGIN_DIRECTORY="./plugins/visualmodder/";
		private static final String PROPERTIES_PATH="./plugins/visualmodder/visualmodder.properties";
		public static final String LOG_FILE_PATH=PLUGIN_DIRECTORY+Config.LOG_FILE_NAME;
		public static final String DATA_FILE_PATH=PLUGIN_DIRECTORY+Config.DATA_FILE_NAME;
		public static final String COMMANDS_DIRECTORY="./plugins/visualmodder/data/commands";
		public static final String PROGRAMS_DIRECTORY="./plugins/visualmodder/data/programs";
		public static final String RESOURCES_DIRECTORY=PLUGIN_DIRECTORY+"resources/";
		public static final String MODELS_DIRECTORY="./plugins/visualmodder//resources/models/obj/";
		public static final int DEFAULT_BASE_HEIGHT=0;
		public static final int DEFAULT_MAX_DISTANCE=12000;
		public static final int MIN_BUILD_HEIGHT=-64;
		public static final int MAX_BUILD_HEIGHT=319;
		public static final int DEFAULT_MAX_COMMAND_LENGTH=200;
		public static final int DEFAULT_MAX_PROGRAMS=10;
		public static final int DEFAULT_HTTP_PORT=10273;
		public static final boolean DEFAULT_PERMISSIONS_ENABLED=false;
		public static final boolean DEFAULT_MOJANG_VALIDATION=true;
		public static final int DEFAULT_BLOCK_STEP=1;
		public static final int MAX_WORLD_HEIGHT=319;
		public static final int DEFAULT_SCAN_LIMIT=1000;
		/**
		 * Indexed by PermissionLevel.getLevel(), so slot 0 serves LOW, 1 MIDDLE and 2 HIGH;
		 * applyProperties swaps in a whole new array, which getIntArrayProperty only builds at
		 * length three, keeping every index in range.
		 */
		private static  Integer [] entityLimits=new Integer[]{DEFAULT_ENTITY_LIMIT,DEFAULT_ENTITY_LIMIT,DEFAULT_ENTITY_LIMIT};
		private static  Integer [] executionLimits=new Integer[]{DEFAULT_COMMAND_TIMEOUT_MILLIS,DEFAULT_COMMAND_TIMEOUT_MILLIS,DEFAULT_COMMAND_TIMEOUT_MILLIS};
		private static  Integer [] blockLimits=new Integer[]{DEFAULT_BLOCK_LIMIT,DEFAULT_BLOCK_LIMIT,DEFAULT_BLOCK_LIMIT};
		/**
		 * Stored as raw text and only turned into a Level when getLogLevel is called, so a bad
		 * value is reported there, not while loading.
		 */
		private static String logLevelName=DEFAULT_LOG_LEVEL;
		private static int httpPort=DEFAULT_HTTP_PORT;
		private static boolean permissionsEnabled=DEFAULT_PERMISSIONS_ENABLED;
		private static String serverMode=DEFAULT_MODE;
		private static boolean nameValidationEnabled=DEFAULT_MOJANG_VALIDATION;
		private static int entityLimitFactor=DEFAULT_ENTITY_FACTOR;
		private static int levelFactor=DEFAULT_LEVEL_FACTOR;
		private static int blockFactor=DEFAULT_BLOCK_FACTOR;
		private static int maxExecutionMillis=DEFAULT_MAX_EXECUTION_MILLIS;
		private static int maxEntities=DEFAULT_MAX_ENTITIES;
		private static int maxBlocks=DEFAULT_MAX_BLOCKS;
		private static int timeoutMillis=DEFAULT_TIMEOUT_MILLIS;
		
	/**
	 * The entity factor has no key in the properties file; it changes only through
	 * setEntityLimitFactor.
	 */
	public static int getEntityLimitFactor(){
		return entityLimitFactor;
	}
	public static void setEntityLimitFactor(int factor){
		entityLimitFactor=factor;
	}
		
		
	public static int getLevelFactor(){
		return levelFactor;
	}

	public static int getBlockFactor(){
		return blockFactor;
	}
	
	public static int getMaxExecutionMillis(){
		return maxExecutionMillis;
	}
	public static int getMaxEntities(){
		return maxEntities;
	}
	public static int getMaxBlocks(){
		return maxBlocks;
	}
	public static int getTimeoutMillis(){
		return timeoutMillis;
	}
	
	/**
	 * True for LEARN in any letter case; the initial field value and the generated file both use
	 * LEARN, so a fresh install starts in learn mode.
	 */
	public static boolean isLearnMode() {  
		return DEFAULT_MODE.equalsIgnoreCase(serverMode);
	}
  
	/**
	 * Example: with entity limits 200,500,1000 a player holding the high node for
	 * maxAllowedEntities gets index 2, so 1000; a player with no level node falls back to LOW and
	 * gets 200.
	 */
	public static int getEntityLimit(Player player) {
		PermissionLevel level=PermissionLevel.forPlayer(player, PermissionNode.maxAllowedEntities);		 
		return entityLimits[level.getLevel()];
	}

	public static int getExecutionLimit(Player player) {
		PermissionLevel level=PermissionLevel.forPlayer(player, PermissionNode.maxExecutionTimeMillisecs);
		return executionLimits[level.getLevel()];
	}

	public static int getBlockDistanceLimit(Player player) {
		PermissionLevel level=PermissionLevel.forPlayer(player, PermissionNode.maxBlockCreationDistance);
		return blockLimits[level.getLevel()];
	}

	public static boolean isPermissionsEnabled() {
		return permissionsEnabled;
	}
 
    /**
     * Level.parse takes a level name such as FINE or a number; anything it rejects falls back to
     * INFO, and the message is logged again on every call.
     */
    public static Level getLogLevel() {
		Level result;
		try{
			result = Level.parse(logLevelName);
		}catch(IllegalArgumentException e){
			LOGGER.log(Level.INFO, "Logging level is not correct. Resetted it to INFO");
			result=Level.INFO;
		} 
      
    	return result; 
    }


	public static int getHttpPort() {
		return httpPort;
	}

	
	/**
	 * Loads the properties from the visualmodder.properties file
	 */
	public static void loadProperties() {
		Path path=Paths.get(PROPERTIES_PATH);
		
		LOGGER.log(Level.INFO,"--------------------------- Visualmodder ---------------------------");
		LOGGER.log(Level.INFO,"Parameter file exists="+Files.isRegularFile(path));
		
		if(!Files.isRegularFile(path))
		{
			createDefaultProperties(path); 
		}
		
		applyProperties(path); 
	}

	
	/**
	 * SneakyThrows lets the IOException caught below be rethrown without a throws clause, so a
	 * failed write aborts loadProperties after the SEVERE log line.
	 */
	@SneakyThrows
	protected static void createDefaultProperties(Path path) {
		
		
		
		DateFormat dateFormat=new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
		Date date = new Date();
		
		try {
			// Only the user-facing settings are written; the leading newline in each comment entry
			// leaves a blank line in the file, which readProperties skips when reading it back.
			// HTTP_PORT takes the current field value rather than a constant.
			List lines=Arrays.asList("#Visualmodder plugin properties"
					,"#created: "+dateFormat.format(date)
					,"\n#HTTP_PORT indicates which port is used to access the programming editor"
					,"HTTP_PORT="+httpPort
					,"\n#SERVER_MODE two possible values. LEARN=flying allowed, daytime cycle disabled.   NORMAL=normal behaviour of Minecraft"
					,"SERVER_MODE="+DEFAULT_MODE
					,"\n#MOJANG_NAME_VALIDATION indicates if the name of the players must be checked at Mojang"
					,"MOJANG_NAME_VALIDATION="+DEFAULT_MOJANG_VALIDATION
					);
			
			// Creates the plugin folder if needed, since writing into a missing directory would
			// throw.
			Files.createDirectories(path.getParent());
			Files.write(path, lines, Charset.forName("UTF-8"));
		} catch (IOException e) {
			
			LOGGER.log(Level.SEVERE,"Could not create the properties file "+path.toString());
			throw e;
		} 
	}

	
	/**
	 * Plain lookup in the map from readProperties, so the key must already be upper case; every
	 * value found is logged at INFO.
	 */
	protected static String getProperty(HashMap properties,String key) {
		String result=(String) properties.get(key);

		if(result!=null){
			LOGGER.log(Level.INFO,"Visualmodder property: "+key+"="+result);
		}

		return result;
	}
	/**
	 * Returns null both when the key is missing and when the text is not a whole number, e.g.
	 * HTTP_PORT=abc logs a warning and leaves the caller's current value untouched.
	 */
	protected static Integer getIntProperty(HashMap properties,String key) {
		Integer result=null;
		
		String stringValue=getProperty(properties,key);
		if(stringValue!=null){
			try{
				result=Integer.valueOf(stringValue);
			}catch(NumberFormatException e){
				LOGGER.log(Level.WARNING,"Wrong numeric values in the properties file "+key+"="+stringValue);
			}
		}
		return result;
	}
	/**
	 * Boolean.parseBoolean yields true only for "true" in any letter case; any other present
	 * value, such as yes or 1, becomes false rather than null.
	 */
	protected static Boolean getBooleanProperty(HashMap properties,String key) {
		Boolean result=null;
		
		String stringValue=getProperty(properties,key);
		if(stringValue!=null){
			result=Boolean.parseBoolean(stringValue);
		}
		return result;
	}

	/**
	 * Each setting follows the same rule: a null from the getters means missing or unparsable, and
	 * then the field keeps its current value, normally the default. SneakyThrows rethrows a read
	 * failure after logging it.
	 */
	@SneakyThrows
	protected static void applyProperties(Path path) {
		 
		try {
			HashMap properties = readProperties(path);
			
			Integer httpPort=getIntProperty(properties, KEY_HTTP_PORT);
			if(httpPort!=null){
				Config.httpPort=httpPort;
			}
			
			Boolean permissionsEnabled=getBooleanProperty(properties, KEY_PERMISSIONS_ENABLED);
			if(permissionsEnabled!=null){
				Config.permissionsEnabled=permissionsEnabled;
			}
			
			Boolean mojangValidation=getBooleanProperty(properties, KEY_NAME_VALIDATION);
			if(mojangValidation!=null){
				Config.nameValidationEnabled=mojangValidation;
			}
			
			Integer [] entities=getIntArrayProperty(properties, KEY_ENTITY_LIMITS);
			if(entities!=null){
				Config.entityLimits=entities;
			}

			Integer [] times=getIntArrayProperty(properties, KEY_EXECUTION_LIMITS);
			if(times!=null){
				Config.executionLimits=times;
			}

			Integer [] blocks=getIntArrayProperty(properties, KEY_BLOCK_LIMITS);
			if(blocks!=null){
				Config.blockLimits=blocks;
			}
			
			String serverMode=getProperty(properties, KEY_SERVER_MODE);
			if(serverMode!=null){
				Config.serverMode=serverMode;
			}
			
			String logLevel=getProperty(properties, KEY_LOG_LEVEL);
			if(logLevel!=null){
				Config.logLevelName=logLevel;
			}
			
			
			  Integer levelFactor= getIntProperty(properties, KEY_LEVEL_FACTOR);
		      if(levelFactor!=null)Config.levelFactor=levelFactor;
			  Integer blockFactor= getIntProperty(properties, KEY_BLOCK_FACTOR);
		      if(blockFactor!=null)Config.blockFactor=blockFactor;
			  Integer maxExecution= getIntProperty(properties, KEY_MAX_EXECUTION);
		      if(maxExecution!=null)Config.maxExecutionMillis=maxExecution;
			  Integer maxEntities= getIntProperty(properties, KEY_MAX_ENTITIES);
		      if(maxEntities!=null)Config.maxEntities=maxEntities;
			  Integer maxBlocks= getIntProperty(properties, KEY_MAX_BLOCKS);
		      if(maxBlocks!=null)Config.maxBlocks=maxBlocks;
			  Integer timeout= getIntProperty(properties, KEY_TIMEOUT);
		      if(timeout!=null)Config.timeoutMillis=timeout;
			
		} catch (IOException e) {
			LOGGER.log(Level.INFO,"Could not read the properties file "+path.toString());
			throw e;
		} 
	}

	/**
	 * Example: "200, 500 ,1000" splits into three pieces, trims them and returns [200,500,1000];
	 * "200,500" has the wrong count and "200,x,1000" fails on x, and both return null, so the
	 * caller keeps its existing array.
	 */
	public static Integer [] getIntArrayProperty(HashMap properties,String key) {
		Integer [] result=null;
		
		String stringValue=getProperty(properties,key);
		if(stringValue!=null){
			String [] pieces=stringValue.split(",");
			
			if(pieces.length==DEFAULT_GROUP_COUNT)
			{
				result=new Integer[DEFAULT_GROUP_COUNT];
				for(int i=0;i<DEFAULT_GROUP_COUNT;i++){
					
					try{
						result[i]=Integer.valueOf(pieces[i].trim());
					}catch(NumberFormatException e){
						LOGGER.log(Level.WARNING,"Wrong numeric values in the properties file "+key+"="+pieces[i]);
						// One bad piece discards the whole list rather than leaving a partly
						// filled array with null slots.
						result=null;
						break;
					}
				}
			}
			else
			{
				LOGGER.log(Level.WARNING,"Error in properties file: wrong values in "+key);
			}
		}
		return result;
	}
		
	/** Reads the list of properties
	 * @return a hashmap of properties. Keys are converted to upper case
	 * @throws IOException 
	 */
	protected static HashMap readProperties(Path path) throws IOException {

		// Reads the whole file at once as UTF-8; an unreadable file throws IOException up to
		// applyProperties.
		List lines =Files.readAllLines(path, Charset.forName("UTF-8"));
		HashMap result=new HashMap();


		for(Object lineObject:lines){

			String line=(String)lineObject;

			//ignores comments and empty lines
			if(line.trim().startsWith("#") || line.trim().length()<=0){
				continue;
			}

			// Only the first equals sign splits the line, so a value may itself contain =
			// characters.
			int equalIndex=line.indexOf("=");
			// An index of 0 means the line starts with =, which has no key and is treated like a
			// missing sign.
			if(equalIndex>0)
			{
				// Keys are upper-cased and both sides trimmed, so " http_port = 8080 " stores
				// HTTP_PORT with 8080; a repeated key keeps the value from its last line.
				result.put(line.substring(0,equalIndex).trim().toUpperCase(), line.substring(equalIndex+1).trim());
			}
			else
			{
				LOGGER.log(Level.INFO,"Missing equal sign in the properties file "+path.toString());	
			}

		}
		return result;
	}

	/**
	 * Inverts the stored flag, which is true by default and set only from the name validation
	 * property.
	 */
	public static boolean isMojangValidationDisabled() {
		
		
		return nameValidationEnabled==false;
	}
}
