/*
 * Handles the vm, vmu and vmtp commands: it parses the sender's arguments, then either teleports
 * the player or runs a named JavaScript function from a stored program in a shared Nashorn engine.
 * onCommand calls executeCommand, which calls startVmCommand and then the static vmCommand.
 * vmCommand fills the engine bindings through getEngine and then calls executeJavaScript, which
 * reads the time limit and start time back out of those bindings, so getEngine must run first. The
 * engine and the per-player end-time map are static, so every instance and every player shares
 * them.
 */
package org.dordedor.blocklyMc;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.script.ScriptEngine;
import javax.script.ScriptException;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.util.Vector;
import org.dordedor.blocklyMc.config.PermissionManager;
import org.dordedor.blocklyMc.config.PluginParameters;
import org.dordedor.blocklyMc.utils.LogHandler;
import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;

public class CommandKit implements CommandExecutor {
	/**
	 * Limit, in blocks, on the absolute x and z accepted by the coordinate form of vmtp.
	 */
	private static final int MAX_TELEPORT_DISTANCE = 30000;
	private static final String ARGUMENTS_SEPARATOR = ", ";
	private static final String PARAM_PLAYERNAME = "-p";
	private static final String PARAM_MAXTIME = "-m";
	/**
	 * Bounds of the downward scan that teleportPlayer makes to find ground at a given x and z.
	 */
	private static final int MINIMUM_MINECRAFT_HEIGHT = 1;
	private static final int MAXIMUM_MINECRAFT_HEIGHT = 255;
	private static final String ERR_NO_COMMAND = "I can't find your command: ";

	/**
	 * Binding names under which getEngine stores the start time and the time limit as strings;
	 * executeJavaScript parses them back.
	 */
	private static final String START_CMD_TIME = "startCmdTime";
	private static final String MAX_EXEC_TIME_FOR_PLAYER = "maxExecTime";
	private static final ClassLoader CLASSLOADER = VisualModderPlugin.class.getClassLoader();
	/**
	 * Created by getEngine on first use and reused after that, so its bindings hold the values of
	 * the most recent call.
	 */
	private static ScriptEngine scriptingEngine = null;
	private VisualModderPlugin plugin = null;
	/**
	 * Time in milliseconds at which a command last finished for each player name, written by
	 * executeJavaScript.
	 */
	private static HashMap<String, Long> endTimeOfLastPlayerCommand = new HashMap<String, Long>();
	private static final Logger LOGGER = Logger.getLogger(CommandKit.class.getName());

	/**
	 * @param plugin
	 */
	public CommandKit(VisualModderPlugin plugin) {
		this.plugin = plugin;
	}

	public CommandKit() {
		this(null);
	}

	/**
	 * Any Exception or Error from the command is reported to the sender and printed, and false is
	 * returned, so nothing propagates to the server.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] arguments) {
		try {
			return executeCommand(sender, label, arguments);

		} catch (Exception e) {
			PlayerCommunication.sendMessage(sender, "GENERAL EXCEPTION: " + e.toString());
			e.printStackTrace();

		} catch (Error e) {
			PlayerCommunication.sendMessage(sender, "GENERAL ERROR: " + e.toString());
			e.printStackTrace();
		}
		return false;
	}

	protected static String getCommandName(String[] arguments) {
		return arguments[0];
	}

	/**
	 * Returns the word after the first -p that has one. If -p is the last word, a message is sent
	 * and the scan goes on, falling back to the sender's name. Example: arguments build, -p, Bob
	 * give "Bob".
	 */
	protected static String getCommandOwner(String[] arguments, CommandSender sender) {
		for (int i = 0; i < arguments.length; i++) {
			String arg = arguments[i];
			if (PARAM_PLAYERNAME.equals(arg)) {
				if (arguments.length > i + 1) {
					return arguments[i + 1];
				} else {
					PlayerCommunication.sendMessage(sender, "the " + PARAM_PLAYERNAME + " parameter needs to be followed by a name");
				}
			}
		}
		return sender.getName();
	}

	/**
	 * Returns the number after the first -m that has one, or null when there is no such option. If
	 * that number does not parse, the sender is told and null is returned. Example: -m, 2000 give
	 * 2000; -m, abc give null.
	 */
	protected static Integer getCommandMaxExecTime(String[] arguments, CommandSender sender) {
		Integer maxExecTime = null;
		for (int i = 0; i < arguments.length; i++) {
			String arg = arguments[i];
			if (PARAM_MAXTIME.equals(arg)) {
				if (arguments.length > i + 1) {
					String param = arguments[i + 1];
					try {
						maxExecTime = Integer.parseInt(param);
					} catch (NumberFormatException e) {
						PlayerCommunication.sendMessage(sender, "the second parameter is not a number");
					}
					return maxExecTime;
				} else {
					PlayerCommunication.sendMessage(sender, "the " + PARAM_MAXTIME + " parameter needs to be followed by a number");
				}
			}
		}
		return maxExecTime;
	}

	/**
	 * Dispatches on the command label. vmu first undoes the sender's earlier changes and then runs
	 * like vm; an unknown label returns false.
	 */
	protected boolean executeCommand(CommandSender sender, String label, String[] rawArguments) {
		boolean success = false;
		switch (label) {
		case "vm":
			success = startVmCommand(sender, label, rawArguments, success);
			break;
		case "vmu":
			success = UndoManager.undoPlayerChanges(sender);
			success = startVmCommand(sender, label, rawArguments, success);
			break;
		case "vmtp":
			success = teleportPlayer(sender, rawArguments);
			break;
		default:
			PlayerCommunication.sendMessage(sender, "unknown command");
		}
		return success;
	}

	/**
	 * The first argument is the function name; with no arguments the passed success value is
	 * returned unchanged.
	 */
	protected boolean startVmCommand(CommandSender sender, String label, String[] rawArguments, boolean success) {
		if ((rawArguments != null) && (rawArguments.length > 0)) {
			String commandName = getCommandName(rawArguments);
			String commandOwner = getCommandOwner(rawArguments, sender);
			Integer maxExecTime = getCommandMaxExecTime(rawArguments, sender);

			String cleanArguments = removeCommandOptionsFromInputArguments(rawArguments);

			String message = "running command " + label + " " + commandName + " " + cleanArguments + "as " + commandOwner;
			if (maxExecTime == null) {
				PlayerCommunication.sendMessage(sender, message);
			} else {
				PlayerCommunication.sendMessage(sender, message + " stop at " + maxExecTime + " ms");
			}

			success = vmCommand(commandName, commandOwner, sender, null, cleanArguments, null, false, maxExecTime);
		}
		return success;
	}

	/**
	 * Joins the arguments after the function name into one comma-separated string, dropping -p and
	 * -m with their values and rejoining quoted words that were split at spaces. Example: build,
	 * "hello, world", -p, Bob, 3 give "hello world", 3 with the quotes kept.
	 */
	protected String removeCommandOptionsFromInputArguments(String[] rawArguments) {
		StringBuffer cleanArguments = new StringBuffer();
		boolean isInAString = false;
		for (int i = 1; i < rawArguments.length; i++) {
			String arg = rawArguments[i];
			// Skips the option and the word after it.
			if (arg.equals(PARAM_PLAYERNAME) || arg.equals(PARAM_MAXTIME)) {
				i++;
			} else {

				// A word that opens a quote without closing it starts a quoted run, whose words
				// are joined by a single space instead of the separator; a lone quote mark also
				// counts as an opening.
				if (arg.startsWith("\"") && (arg.length() == 1 || !arg.endsWith("\""))) {
					isInAString = true;
				} else if (arg.endsWith("\"")) {
					isInAString = false;
				}

				cleanArguments.append(arg);

				if (isInAString) {
					cleanArguments.append(" ");
				} else {
					cleanArguments.append(ARGUMENTS_SEPARATOR);
				}
			}
		}
		String retArgs = cleanArguments.toString();
		// Removes the separator left after the last argument.
		if (retArgs.endsWith(ARGUMENTS_SEPARATOR)) {
			retArgs = retArgs.substring(0, retArgs.length() - ARGUMENTS_SEPARATOR.length());
		}
		return retArgs;
	}

	/**
	 * With one argument, teleports the sender to the online player of that name and then onto the
	 * top via PlayerFunctions. With two, it reads x and z and lands on the highest non-empty
	 * block. Each form needs its own permission, and a sender that is not a player is refused.
	 */
	protected boolean teleportPlayer(CommandSender sender, String[] arguments) {
		boolean success = false;
		Player myself = PlayerCommunication.getPlayer(sender);
		if (myself != null) {
			if (arguments != null && arguments.length == 1) {
				if (PermissionManager.canTeleportToPlayer(myself)) {
					String playerName = arguments[0];

					Collection<? extends Player> players = getOnlinePlayers();
					boolean found = false;
					for (Player player : players) {
						if (playerName.equals(player.getName())) {

							myself.teleport(player);
							
							PlayerCommunication.sendMessage(sender, "teleported to player " + player.getName());
							found = true;

							PlayerFunctions.putPlayerOnTop(myself);

							success = true;
						}
					}
					if (!found) {
						PlayerCommunication.sendMessage(sender, "cannot find player " + playerName);
					}
				} else {
					PlayerCommunication.sendMessage(myself, "You don't have the permission to teleport to another player");
				}
			} else if (arguments != null && arguments.length == 2) {
				if (PermissionManager.canTeleportToCoordinate(myself)) {
					try {
						double x = Double.parseDouble(arguments[0]);
						double z = Double.parseDouble(arguments[1]);
						if (Math.abs(x) <= MAX_TELEPORT_DISTANCE && Math.abs(z) <= MAX_TELEPORT_DISTANCE) {
							Location newLoc = new Location(myself.getWorld(), x, MAXIMUM_MINECRAFT_HEIGHT, z);
							// Walks down from height 255 while the block is empty, stopping at
							// height 1. Example: if the topmost solid block at that x and z is at
							// y 64, the loop stops at 64 and the next step lifts the player to 65.
							while (newLoc.getBlockY() > MINIMUM_MINECRAFT_HEIGHT && newLoc.getBlock().isEmpty()) {
								newLoc = newLoc.add(new Vector(0, -1, 0));
							}
							newLoc = newLoc.add(new Vector(0, 1, 0));

							myself.teleport(newLoc);
							PlayerCommunication.sendMessage(sender, "teleported to coordinates " + newLoc.getBlockX() + " " + newLoc.getBlockZ() + " " + newLoc.getBlockY());

							success = true;
						} else {
							PlayerCommunication.sendMessage(sender, "Cannot teleport so far. The max distance is " + MAX_TELEPORT_DISTANCE);
						}
					} catch (NumberFormatException e) {
						PlayerCommunication.sendMessage(sender, "Cannot teleport: wrong coordinates ");
					}
				} else {
					PlayerCommunication.sendMessage(myself, "You don't have the permission to teleport to another position");
				}
			} else {
				PlayerCommunication.sendMessage(sender, "Missing or incorrect player name or location coordinates");
			}
		} else {
			PlayerCommunication.sendMessage(sender, "you must be a player to be able to teleport yourself");
		}
		return success;
	}

	/**
	 * Handle a command which was triggered (by a command or by an event). Creates
	 * scriptengine (if not created yet), Creates logfile, executes the command,
	 * Close logfile
	 *
	 * @param command           command to executed
	 * @param commandOwnerName  player whose program should be executed.
	 * @param sender
	 * @param executeLocation   the location where to point the execute cursor
	 * @param arguments         arguments to pass to the command
	 * @param event             when command was triggered (e.g. by a
	 *                          PlayerMoveEvent or BlockBreakEvent,...)
	 * @param keepSilent        when true, repetitive messages (such as
	 *                          location) should not be printed
	 * @return
	 */
	public static boolean vmCommand(String command, String commandOwnerName, CommandSender sender, Location executeLocation, String arguments, Event event, boolean keepSilent, Integer maxExecTime) {
		// Taken first; it is reported as elapsed time and is also put into the engine bindings,
		// from which executeJavaScript passes it to Parser.addThreadControl.
		long startTimeMillis = System.currentTimeMillis();
		Player player = PlayerCommunication.getPlayer(sender);
		if (player != null) {
			String playerName = player.getName();
			try {
				// get and/or create engine
				ScriptEngine engine = getEngine(startTimeMillis, player, executeLocation, event, maxExecTime);

				// The log file opened here is closed in the finally block, so it is also closed
				// when the script fails.
				LogHandler.openLogFile("./plugins/visualmodder/logs", playerName);

				// The program comes from commandOwnerName, while the player and location bindings
				// come from the sender, so with -p a sender runs another player's functions on
				// themselves.
				String code = MapManager.getCommands(commandOwnerName);
				UndoManager.resetStacks(playerName);
				executeJavaScript(player, engine, command, arguments, code, keepSilent);
				MClibrary.giveAirToPlayer(player);

			} catch (ScriptException e) {
				// A script error returns false, yet the finally block still reports the time and
				// closes the log.
				PlayerCommunication.sendMessage(sender, "SCRIPT ERROR: " + e.toString());
				return false;

			} finally {
				long elapsedTime = System.currentTimeMillis() - startTimeMillis;
				if (!keepSilent) {
					PlayerCommunication.sendMessage(sender, "command: " + command + " of player " + player.getName() + " lasted " + elapsedTime + " millisec ---");
				}

				LogHandler.closeLogFile("./plugins/visualmodder/logs", playerName);
			}

		} else {
			PlayerCommunication.sendMessage(sender, "you must be a player to use this command");
			return false;
		}
		return true;
	}

	/**
	 * Get the JavaScript engine, create it if not created yet
	 * 
	 * @param startCmdTime
	 * @param player
	 * @param executeLocation
	 * @param event
	 * @param maxExecTime      the max allowed exec time if lower than the one
	 *                         specified in the server configuration
	 * @return
	 */
	protected static ScriptEngine getEngine(Long startCmdTime, Player player, Location executeLocation, Event event, Integer maxExecTime) {
		// The engine is built with EngineFilterClass, which exposes only MClibrary to scripts.
		if (scriptingEngine == null) {
			Thread.currentThread().setContextClassLoader(CLASSLOADER);
			NashornScriptEngineFactory factory = new NashornScriptEngineFactory();
			scriptingEngine = factory.getScriptEngine(new EngineFilterClass());
		}
		scriptingEngine.put(START_CMD_TIME, startCmdTime.toString());
		scriptingEngine.put("player", player);
		// Without an explicit location, the script starts at the player's position.
		if ((executeLocation != null)) {
			scriptingEngine.put("executeLocation", executeLocation);
		} else {
			scriptingEngine.put("executeLocation", player.getLocation());
		}

		// prefer to use the max exec time of the server, unless the player has fixed a
		// smaller value
		int maxExecutionTimeToUse = PluginParameters.getMaxExecutionTimeMillisecs(player);

		// The limit used is the smaller of the server limit and the player's -m value. Example: a
		// server limit of 5000 with -m 2000 gives 2000; with -m 8000 it stays 5000.
		if ((maxExecTime != null) && (maxExecTime < maxExecutionTimeToUse)) {
			maxExecutionTimeToUse = maxExecTime;
		}

		scriptingEngine.put(MAX_EXEC_TIME_FOR_PLAYER, maxExecutionTimeToUse + "");

		scriptingEngine.put("event", event);

		return scriptingEngine;
	}

	/**
	 * Builds a script from a prelude, the owner's code and a call to functionName with the given
	 * arguments, then evaluates it. With null code the player is told no command is found, and
	 * with a null function name nothing is evaluated. Otherwise the call is appended only when the
	 * text contains "function name(".
	 */
	protected static void executeJavaScript(Player player, ScriptEngine engine, String functionName, String arguments, String code, boolean keepSilent) throws ScriptException {

		if (code != null) {
			StringBuffer codeExecutable = new StringBuffer();

			// Rewrites calls to window.alert as calls to MClibrary.windowAlert, with the player
			// added as the first argument.
			code = code.replaceAll("window.alert\\(", "CMD.windowAlert(player,");

			// The prelude binds CMD to MClibrary and sets the start, next and mark locations from
			// the executeLocation binding before the user code runs.
			codeExecutable.append("var CMD = Java.type('org.dordedor.blocklyMc.MClibrary');\n");

			codeExecutable.append("var startLocation = CMD.setStartLocation(executeLocation, 0, 0);\n");
			codeExecutable.append("var nextLocation = CMD.copyLocation(startLocation, 0, 0);\n");
			codeExecutable.append("var markLocation = CMD.copyLocation(startLocation, 0, 0);\n");

			// add thread control, to the arguments as well, since they are evaluated with the code
			int maxExecTime = Integer.parseInt((String) engine.get(MAX_EXEC_TIME_FOR_PLAYER));
			long startCmdTime = Long.parseLong((String) engine.get(START_CMD_TIME));
			code = Parser.addThreadControl(code, maxExecTime, startCmdTime);
			codeExecutable.append(code);

			if (functionName != null) {
				// only when the function exist execute the command
				if (codeExecutable.indexOf("function " + functionName + "(") >= 0) {
					// The arguments also pass through addThreadControl, since they are evaluated
					// as code together with the call.
					codeExecutable.append(functionName + "(" + Parser.addThreadControl(arguments, maxExecTime, startCmdTime) + ");\n");

					if (!keepSilent) {
						player.getAddress();
						LOGGER.log(Level.FINE, "executing command: " + functionName + " for player " + player.getName() + " at location " + player.getLocation());
					}

					Logger playerLog = LogHandler.getPlayerLogger(player.getName());

					try {
						LogHandler.logPlayerMessage(playerLog, "\n--- PROGRAM OUTPUT ---\n");
						engine.eval(codeExecutable.toString());
						LogHandler.logPlayerMessage(playerLog, "\n--- END PROGRAM OUTPUT ---\n");

					} catch (Exception e) {
						// An evaluation whose cause is a TimeoutException is only logged, so a
						// timed-out command still counts as completed; any other failure is
						// rethrown to vmCommand.
						if (e.getCause() != null && e.getCause().getClass().equals(TimeoutException.class)) {
							LOGGER.log(Level.WARNING, "Command stopped with timeout");
						} else {
							LOGGER.log(Level.WARNING, "ERROR evaluating code");
							throw e;
						}

					} finally {
						// Runs whether or not evaluation succeeded, so the code and end time are
						// logged for failed runs as well.
						logProgram(playerLog, functionName, codeExecutable);
						endTimeOfLastPlayerCommand.put(player.getName(), System.currentTimeMillis());
					}

				} else {
					PlayerCommunication.sendMessage(player, ERR_NO_COMMAND + functionName);
				}
			}

		} else {
			LOGGER.log(Level.INFO, "no command loaded yet.");
			PlayerCommunication.sendMessage(player, ERR_NO_COMMAND + functionName);
		}
		// Also written when there is no code or no matching function, so every call records an end
		// time.
		endTimeOfLastPlayerCommand.put(player.getName(), System.currentTimeMillis());
	}

	/**
	 * Writes the evaluated script numbered from 1, starting at its second line, so the first
	 * prelude line, which binds CMD, is left out.
	 */
	protected static void logProgram(Logger playerLog, String functionName, StringBuffer codeExecutable) {
		String[] lines = codeExecutable.toString().split("\n");
		LogHandler.logPlayerMessage(playerLog, "\n--- PROGRAM CODE --- \n");
		for (int i = 1; i < lines.length; i++) {
			LogHandler.logPlayerMessage(playerLog, i + "\t" + lines[i]);
		}
		LogHandler.logPlayerMessage(playerLog, "\n--- END PROGRAM CODE ---\n");
	}

	/**
	 * Depends on the plugin passed to the constructor.
	 */
	public Collection<? extends Player> getOnlinePlayers() {
		return plugin.getServer().getOnlinePlayers();
	}
}
