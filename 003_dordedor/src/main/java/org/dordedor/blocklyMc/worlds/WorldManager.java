package org.dordedor.blocklyMc.worlds;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandException;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class WorldManager {
	private static final String NORMAL_WORLD_NAME = "normalWorld";
	private static final String FLAT_WORLD_NAME = "flatWorld";
	private static final String FLORENCE_WORLD_NAME = "Florence";
	private static final String NETHER_WORLD_NAME = "netherWorld";
	private static final Logger logger = Logger.getLogger(WorldManager.class.getName());
	// Dependency: Multiverse-Core plugin
	private static final String MULTIVERSE_PLUGIN_NAME = "Multiverse-Core";
	private static final Plugin multiverse = Bukkit.getPluginManager().getPlugin(MULTIVERSE_PLUGIN_NAME );
	private static final Gson gson = new Gson();

	/**
	 * Configuration data for the worlds managed by the plugin
	 */
	private static Hashtable worlds = new DefaultWorlds();

    
    /**
     * lists all pre-defined worlds as a String array in json format
     * Ignores the input
     * @param exchange
     * @throws IOException
     */
    public static void listWorlds(HttpExchange exchange) {
        List<String> list = new ArrayList<String>();
        for (Map.Entry<String,WorldConfig> entry:(Set<Map.Entry>)worlds.entrySet()) {
        	list.add(entry.getValue().getName());
        }
        String response = gson.toJson(list);
        try {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, response.getBytes(StandardCharsets.UTF_8).length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(response.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException ex) {
            throw sneakyThrow(ex);
        }
    }
    /**
     * Dispatches an HTTP request to a MultiVerse plugin command
     * @param exchange
     */
    public static void runWorldCommand(HttpExchange exchange) {
        // Convert JSON
        JsonObject json = readJsonBody(exchange);
        String command = json.get("command").getAsString();
        String worldName = json.get("world").getAsString();

        // Check Multiverse
        if (!isMultiverseInstalled()) {
            sendResponse(exchange, "error", "Multiverse-Core is not installed, Manager is disabled");
            return;
        }

        // Check world exists
        World world = Bukkit.getWorld(worldName);
        if (world == null) {
            sendResponse(exchange, "error", "World not found: " + worldName);
            return;
        }

        // Execute Multiverse commands
        
        String responseMsg;
        try {
               switch (command) {
                case "pvpOn":
                    dispatchMvCommand("mv modify set pvp true " + worldName);
                    responseMsg = "PVP enabled in "+worldName;
                    break;
                case "pvpOff":
                    dispatchMvCommand("mv modify set pvp false " + worldName);
                    responseMsg = "PVP disabled in "+worldName;
                    break;
                case "move":
                    dispatchMvCommand("mv tp @a " + worldName);
                    dispatchMvCommand("mv config firstspawnworld " + worldName);
                    dispatchMvCommand("mv modify set respawnWorld " + worldName);
                    responseMsg = "All players moved to "+worldName;
                    break;
                case "reset":
                	List savedLocations = savePlayerLocations(world);
                	String orgWorld = worldName+"_org";
                	// a configured world comes back with its own environment, any other as normal
                	WorldConfig config = (WorldConfig) worlds.get(worldName);
                	String environment = (config == null ? WorldEnvironment.NORMAL : config.getEnvironment()).toString().toLowerCase();
                    dispatchMvCommand("mv delete " + worldName);
                    dispatchMvCommand("mv confirm");
                    dispatchMvCommand("mv import " + orgWorld + " " + environment);
                    dispatchMvCommand("mv clone " + orgWorld + " " + worldName);
                    dispatchMvCommand("mv import " + worldName + " " + environment);            		
                    dispatchMvCommand("mv unload " + orgWorld);
                    // Execute some time later (so that the new world is ready)
                    Thread.sleep(10000);
                	restorePlayerLocations(savedLocations);	
                    responseMsg = "Resetted "+worldName;
                    break;
                default:
                    sendResponse(exchange, "error", "Invalid command: " + command);
                    return;
            }
        } catch(Exception ex) {
        	responseMsg = "Command "+command+" failed on Multiverse: " + ex.getMessage();
            logger.warning(responseMsg);		
            sendResponse(exchange, "error", responseMsg);
            return;
        }
        sendResponse(exchange, "success", responseMsg);
    	}

    /**
     * Playres that were saved by savePlayerLocations() are teleported to their saved places 
     * @param locations
     */
    protected static void restorePlayerLocations(List locations) {
    	for (Object object:locations) {
    		Map.Entry<Player, Location> entry = (Map.Entry<Player, Location>) object;
    		Player player = entry.getKey();
    		Location loc = entry.getValue();
    		// Adjust the world location
    		// TODO: check the only change is the world, coordenates don't change
            Location location = new Location(Bukkit.getWorld(loc.getWorld().getName()),loc.getX(),loc.getY(),loc.getZ());
            if (player.isOnline()) {
                Bukkit.getScheduler().runTask(multiverse, () -> {
                    player.teleport(location);
                    logger.info("location retrieved "+location);
                });
            }
    	}
    }
    
    /**
     * returns a list of entries with model AbstractMap.SimpleEntry <Player,Location> 
     * containing the player locations that were active on the world to be reset
     * @param world
     * @return
     */
    protected static List savePlayerLocations(World world) {
    	List locations = new ArrayList();
        for (Player player : world.getPlayers()) {       	
        	Location loc = player.getLocation(); // possibly this is a pointer to the location object, need to copy for later
        	// TODO: is this a copy or a pointer ???
        	locations.add(new AbstractMap.SimpleEntry<>(player,loc));
            logger.info("location stored "+loc);
        }
        return locations;
    }
	/**
	 * Dispatches to the console a MultiVerse command
	 * Dispatching is activated asynchronously through the plugin
	 * @param cmd
	 */
	protected static void dispatchMvCommand(String cmd) {
		logger.info("dispatching: "+cmd);
		Plugin plugin = Bukkit.getPluginManager().getPlugin("visualmodder");
		Bukkit.getScheduler().runTask(plugin, () -> {
        	Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
        });
    }

	/**
	 * Checks the existence of the MultiVerse plugin in the Bukkit plugin list
	 * @return true if exists, else false
	 */
    protected static boolean isMultiverseInstalled() {
        if (multiverse != null) {
            return true;
        }
        return false;
    }    

    /**
     * Creates the initial set of worlds configured by default 
     */
    protected static void createAllWorlds() {
    	if (isMultiverseInstalled()) {
	        for (Map.Entry<String,WorldConfig> entry:(Set<Map.Entry>)worlds.entrySet()) {
	        	createWorld(entry.getValue());
	        }
	    } else {
            logger.warning("Multiverse-Core is not installed. No manager functionality available");
        }
    }

    /**
     * Create a world using Multiverse plugin
     * @param worldConfig
     */
    protected static void createWorld(WorldConfig worldConfig) {
    	String worldName = worldConfig.getName();
    	boolean status = true;
    	String msg = "World "+worldName+"creation succesful";
    	try {
    		String mvCmd = "mv create "+worldName+" "+worldConfig.getEnvironment()+" -t "+worldConfig.getGenerator();
    		logger.info(mvCmd);
    		status = Bukkit.dispatchCommand(Bukkit.getConsoleSender(), mvCmd);
    	} catch(CommandException ex) {
        	msg = "creation of world "+worldName+" failed on Multiverse: " + ex.getMessage();
    	}
    	if (!status)
			msg = "creation of world "+worldName+" failed with Multiverse";
    	logger.info(msg);
    }
    
    private static JsonObject readJsonBody(HttpExchange exchange) {
        try (Scanner s = new Scanner(exchange.getRequestBody()).useDelimiter("\\A")) {
            String body = s.hasNext() ? s.next() : "";
            return gson.fromJson(body, JsonObject.class);
        }
    }

    private static void sendResponse(HttpExchange exchange, String status, String message) {
        String response = gson.toJson(Map.of("status", status, "message", message));
        try {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, response.getBytes(StandardCharsets.UTF_8).length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(response.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * Moves all players of a world to the spawn location of another world
     * @param worldFrom
     * @param worldTo
     */
	protected static void movePlayersToSpawn(World worldFrom, World worldTo) {
        if (worldFrom != null) {
            Location spawnLocation = worldTo.getSpawnLocation();
            for (Player player : worldFrom.getPlayers()) {
            	player.teleport(spawnLocation);
            }
        }
	}

	/**
	 * Rethrows an I/O exception without declaring it
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
 
}
