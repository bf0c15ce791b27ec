package org.dordedor.blocklyMc.world;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.logging.Logger;

import lombok.SneakyThrows;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandException;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Manages Minecraft worlds using Multiverse-Core.
 * <p>
 * Handles listing, resetting, creating and moving worlds, as well as toggling PVP.
 * Integrates with Multiverse-Core if available.
 * </p>
 */
public class WorldManager {
  private static final String NORMAL_WORLD = "normalWorld";
  private static final String FLAT_WORLD = "flatWorld";
  private static final String FLORENCE_WORLD = "Florence";
  private static final String NETHER_WORLD = "netherWorld";
  private static final Logger LOGGER = Logger.getLogger(WorldManager.class.getName());

  private static final String PLUGIN_NAME = "Multiverse-Core";
  private static final Plugin multiverse = Bukkit.getPluginManager().getPlugin(PLUGIN_NAME);
  private static final Gson GSON = new Gson();

  private static Hashtable worlds;

  static { worlds = new DefaultWorlds(); }

  @SneakyThrows
  static void sendWorldList(HttpExchange exchange) {
    List<String> worldNames = new ArrayList<>();
    for (Object config: worlds.entrySet())
      worldNames.add(((WorldConfig)((Map.Entry)config).getValue()).getName());
    String response = GSON.toJson(worldNames);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, response.getBytes(StandardCharsets.UTF_8).length);
    try (OutputStream os = exchange.getResponseBody()) {
      os.write(response.getBytes(StandardCharsets.UTF_8));
    }
  }

  static void handleCommand(HttpExchange exchange)  {
    JsonObject json = readRequestJson(exchange);
    String command = json.get("command").getAsString();
    String worldName = json.get("world").getAsString();
    String message;
    String status = "success";
    if (!isMultiverseInstalled()) {
      sendResponse(exchange, "error", "Multiverse-Core is not installed, Manager is disabled");
      return;
    }
    World world = Bukkit.getWorld(worldName);
    if (world == null) {
      sendResponse(exchange, "error", "World not found: " + worldName);
      return;
    }
    try {
      switch (command) {
        case "move" -> {
          runMultiverseCommand("mv tp @a " + worldName);
          runMultiverseCommand("mv config firstspawnworld " + worldName);
          runMultiverseCommand("mv modify set respawnWorld " + worldName);
          message = "All players moved to " + worldName;
        }
        case "reset" -> {
          List<Map.Entry<Player,Location>> locations = savePlayerLocations(world);
          String originalWorld = worldName + "_org";
          // A configured world is imported back with its own dimension, any other as normal.
          WorldConfig config = (WorldConfig) worlds.get(worldName);
          String dimension = (config == null ? Dimension.NORMAL : config.getType()).toString().toLowerCase();
          runMultiverseCommand("mv delete " + worldName);
          runMultiverseCommand("mv confirm");
          runMultiverseCommand("mv import " + originalWorld + " " + dimension);
          runMultiverseCommand("mv clone " + originalWorld + " " + worldName);
          runMultiverseCommand("mv import " + worldName + " " + dimension);
          runMultiverseCommand("mv unload " + originalWorld);
          Thread.sleep(10000);
          restorePlayerLocations(locations);
          message = "Resetted " + worldName;
        }
        case "pvpOff" -> {
          runMultiverseCommand("mv modify set pvp false " + worldName);
          message = "PVP disabled in " + worldName;
        }
        case "pvpOn" -> {
          runMultiverseCommand("mv modify set pvp true " + worldName);
          message = "PVP enabled in " + worldName;
        }
        default -> {
          sendResponse(exchange, "error", "Invalid command: " + command);
          return;
        }
      }
    } catch (Exception e) {
      message = "Command " + command + " failed on Multiverse: " + e.getMessage();
      status = "error";
      LOGGER.warning(message);
    }
    sendResponse(exchange, status, message);
  }

  /**
   * Restores players to their original locations after world reset.
   *
   * @param locations list of player-location pairs
   */
  static protected void restorePlayerLocations(List<Map.Entry<Player, Location>> locations) {
    for (Map.Entry<Player, Location> location : locations) {
      Player player = location.getKey();
      Location loc = location.getValue();
      Location finalLoc = new Location(Bukkit.getWorld(loc.getWorld().getName()), loc.getX(), loc.getY(), loc.getZ());
      if (player.isOnline())
        Bukkit.getScheduler().runTask(multiverse, () -> {
          player.teleport(finalLoc);
          LOGGER.info("location retrieved " + finalLoc);
        });
    }
  }

  /**
   * Saves the locations of players in the given world.
   *
   * @param world the world to save player locations from
   * @return list of player-location pairs
   */
  static protected List<Map.Entry<Player, Location>> savePlayerLocations(World world) {
    List<Map.Entry<Player, Location>> locations = new ArrayList<>();
    for (Player player : world.getPlayers()) {
      Location location = player.getLocation();
      locations.add(new AbstractMap.SimpleEntry<>(player, location));
      LOGGER.info("location stored " + location);
    }
    return locations;
  }

  /**
   * Runs a Multiverse-Core command through the server console.
   *
   * @param command the Multiverse-Core command to run
   */
  static protected void runMultiverseCommand(String command) {
    LOGGER.info("dispatching: " + command);
    Bukkit.getScheduler().runTask(Bukkit.getPluginManager().getPlugin("visualmodder"),
      () -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command));
  }

  /**
   * Checks if Multiverse-Core is installed.
   *
   * @return true if Multiverse-Core is present, false otherwise
   */
  static protected boolean isMultiverseInstalled() {
    if (multiverse != null)
      return true;
    else
      return false;
  }

  /**
   * Creates all configured worlds if Multiverse-Core is installed.
   */
  static protected void createAllWorlds() {
    if (isMultiverseInstalled()) {
      for (Object config: worlds.entrySet())
        createWorld(((WorldConfig)((Map.Entry)config).getValue()));
    } else
      LOGGER.warning("Multiverse-Core is not installed. No manager functionality available");
  }

  /**
   * Creates a world from the given configuration.
   *
   * @param worldConfig the world configuration
   */
  static protected void createWorld(WorldConfig worldConfig) {
    String name = worldConfig.getName();
    String message = "World " + name + "creation succesful";
    boolean success = true;
    try {
      String command = "mv create " + name + " " + worldConfig.getType() + " -t " + worldConfig.getGenerator();
      LOGGER.info(command);
      success = Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
    } catch (CommandException e) {
      message = "creation of world " + name + " failed on Multiverse: " + e.getMessage();
    }
    if (!success)
      message = "creation of world " + name + " failed with Multiverse";
    LOGGER.info(message);
  }

  /**
   * Reads the JSON body from the HTTP request.
   *
   * @param exchange the HTTP exchange
   * @return the parsed JSON object
   */
  private static JsonObject readRequestJson(HttpExchange exchange) {
    try (Scanner s = new Scanner(exchange.getRequestBody()).useDelimiter("\\A")) {
      String body = s.hasNext() ? s.next() : "";
      return GSON.fromJson(body, JsonObject.class);
    }
  }

  /**
   * Sends a JSON response to the HTTP client.
   *
   * @param exchange the HTTP exchange
   * @param status the status string
   * @param message the message string
   * @throws IOException if an I/O error occurs
   */
  @SneakyThrows
  private static void sendResponse(HttpExchange exchange, String status, String message) {
    String response = GSON.toJson(Map.of("status", status, "message", message));
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, response.getBytes(StandardCharsets.UTF_8).length);
    try (OutputStream os = exchange.getResponseBody()) {
      os.write(response.getBytes(StandardCharsets.UTF_8));
    }
  }

  /**
   * Moves all players from one world to the spawn location of another world.
   *
   * @param worldFrom the world to move players from
   * @param worldTo the world to move players to
   */
  protected static void movePlayersToSpawn(World worldFrom, World worldTo) {
    if (worldFrom != null) {
      Location spawnLocation = worldTo.getSpawnLocation();
      for (Player player : worldFrom.getPlayers())
        player.teleport(spawnLocation);
    }
  }
}
