/*
 * Handles the plugin's chat commands and tab completion. dispatch routes by command label: vmspeed
 * sets per-player block speed, vm and vmu run a named script function (vmu undoes the player's
 * earlier changes first), vmtp teleports, and vmmonitor logs queue state for operators. Script
 * runs go from runScript to execute, which reloads the target player's commands and hands them to
 * PythonRunner. startScript wraps stored commands in a JavaScript prelude and evaluates it on a
 * separate thread, recording the run time in lastRunTimes.
 */
package org.dordedor.blocklyMc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.script.ScriptEngine;
import javax.script.ScriptException;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.dordedor.blocklyMc.permission.Config;
import org.dordedor.blocklyMc.blockqueue.BlockQueueManager;
import org.dordedor.blocklyMc.util.FunctionNames;
import org.dordedor.scripting.PythonRunner;

public class BlocklyCommand implements CommandExecutor, TabCompleter {
	
	private static final String LICENSE_MESSAGE = "not enough licenses";
	/**
	 * Java class exposed to scripts as CMD through Java.type in the prelude built by startScript.
	 */
	static final String LIBRARY_CLASS = "org.dordedor.blocklyMc.MClibrary";
	private static final double LOAD_FACTOR = 0.5;
	private static final String LIST_SEPARATOR = ", ";
	private static final String PLAYER_FLAG = "-p";
	private static final String MAX_TIME_FLAG = "-m";
	private static final String UNKNOWN_COMMAND_MSG = "I can't find your command: ";
	private static final String START_TIME_KEY = "startCmdTime";
	private static final String MAX_EXEC_KEY = "maxExecTime";
	private static final ClassLoader CLASS_LOADER = VisualModderPlugin.class.getClassLoader();
	private static ScriptEngine scriptEngine = null;
	/**
	 * Maps a player name to the System.currentTimeMillis() of that player's most recent
	 * startScript call.
	 */
	private static HashMap lastRunTimes = new PlayerSettingsMap();
	private static final Logger LOGGER = Logger.getLogger(BlocklyCommand.class.getName());


	/**
	 * Any Exception or Error from a command is reported to the sender and printed, and the command
	 * returns false.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] parameters) {
		try {
			return dispatch(sender, label, parameters);
		} catch (Exception ex) {
			CommandUtils.sendMessage(sender, "GENERAL EXCEPTION: " + ex.toString());
			ex.printStackTrace();
			return false;
		} catch (Error errex) {
			CommandUtils.sendMessage(sender, "GENERAL ERROR: " + errex.toString());
			errex.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Assumes at least one parameter; runScript checks this before calling.
	 */
	protected static String getSubcommand(String[] parameters) {
		return parameters[0];
	}
	
	/**
	 * Returns the value after the first -p that has one, lower-cased; a trailing -p only sends a
	 * message, and with no usable -p the sender's own name is used. Example: "tower -p Alex" gives
	 * "alex".
	 */
	protected static String getTargetPlayerName(String[] args, CommandSender sender) {
		for(int i = 0; i < args.length; i++) {
			if(PLAYER_FLAG.equals(args[i])) {
				if(args.length > (i+1)) {
					return args[i+1].toLowerCase();
				} else {
					CommandUtils.sendMessage(sender, "the -p parameter needs to be followed by a name");
				}
			}
		}
		return sender.getName();
	}
	
	/**
	 * Only the first -m that has a following value is read: a number is returned, while a
	 * non-number sends a message and returns null. Without such a flag the result is null, and no
	 * time limit is passed on.
	 */
	protected static Integer parseMaxTime(String[] args, CommandSender sender) {
		Integer time = null;
		for(int i = 0; i < args.length; i++) {
			if(MAX_TIME_FLAG.equals(args[i])) {
				if(args.length > (i+1)) {
					String sValue = args[i+1];
					try {
						time = Integer.parseInt(sValue);
					} catch(NumberFormatException nex) {
						CommandUtils.sendMessage(sender, "the second parameter is not a number");
					}
					return time;
				} else {
					CommandUtils.sendMessage(sender, "the -m parameter needs to be followed by a number");
				}
			}
		}
		return time;
	}

	protected boolean dispatch(CommandSender sender, String label, String[] parameters) {
		boolean status = false;
		switch(label) {
		case "vmspeed":
			status = setSpeed(sender, parameters);
			break;
		case "vm":
			// status is still false here, so runScript returns false when no parameters are given.
			status = runScript(sender, label, parameters, status);
			break;
		case "vmu":
			// The undo result is passed into runScript, which returns it unchanged when there are
			// no parameters and otherwise replaces it with the execute result.
			status = UndoManager.undoPlayerChanges(sender);
			status = runScript(sender, label, parameters, status);
			break;
		case "vmtp":
			status = TeleportCommand.teleport(sender, parameters);
			break;
		case "vmmonitor":
			if(sender.isOp()) {
				LOGGER.log(Level.INFO, BlockQueueManager.describeAll());
			} else {
				CommandUtils.sendMessage(sender, "You must be OP to run this command");
			}
			break;
		default:
			CommandUtils.sendMessage(sender, "unknown command");
			break;
		}
		return status;
	}
	
	/**
	 * Needs a player sender and exactly one integer parameter; with no parameters or several, the
	 * current speed and blocks per tick are reported instead.
	 */
	protected boolean setSpeed(CommandSender sender, String[] parameters) {
		boolean status = false;
		if(sender instanceof Player) {
			Player player = (Player)sender;
			if(parameters != null &&  parameters.length == 1) {
				String sVal = parameters[0];
				try {
					int intVal = Integer.parseInt(sVal);
					BlockQueueManager.setSpeedPercent(player, intVal);
					status = true;
					CommandUtils.sendMessage(sender, "Succesfully set speed at " + BlockQueueManager.getSpeedPercent(player) + "%  - Creating " + BlockQueueManager.getBlocksPerTick(player) + " block(s) per run");
				} catch(NumberFormatException nex) {
					CommandUtils.sendMessage(sender, "Invalid value: allowed range is 1-100");
				}
			} else {
				CommandUtils.sendMessage(sender, "Expecting one value: allowed range is 1-100");
				CommandUtils.sendMessage(sender, "Current speed is " + BlockQueueManager.getSpeedPercent(player) + "%  - Creating " + BlockQueueManager.getBlocksPerTick(player) + " block(s) per run");
			}
		} else {
			CommandUtils.sendMessage(sender, "You must be a player to run this command");
		}
		return status;
	}

	protected boolean runScript(CommandSender sender, String commandLabel, String[] parameters, boolean status) {
		if(parameters != null && parameters.length > 0) {
			String localFunctionName = getSubcommand(parameters); 
			// The sanitized name is the one that gets called; the raw name appears only in the
			// status message.
			String functionName = FunctionNames.sanitize(localFunctionName);
			String playerName = getTargetPlayerName(parameters, sender);
			Integer maxTime = parseMaxTime(parameters, sender);
		    String args = joinArgs(parameters);
		    String msg = "running command " + commandLabel + " " + 
		    		localFunctionName + " " + args + "as " + playerName;
		    if(maxTime == null) {
		    	CommandUtils.sendMessage(sender, msg);
		    } else {
		    	CommandUtils.sendMessage(sender, msg + " stop at " + maxTime + " ms");
		    }
			status = execute(functionName, playerName, sender, null, args, null, false, maxTime);
		}
		return status;
	}
	
	/**
	 * Builds the argument string from the parameters after the function name, dropping -p and -m
	 * together with the value after each. Tokens from one starting with a quote to one ending with
	 * a quote are joined by spaces, and all others by ", ". Example: build "hello world" 3 -m 500
	 * gives "hello world", 3 with the quotes kept. A token that both starts and ends with a quote
	 * counts as a closed string.
	 */
	protected String joinArgs(String[] parameters) {
		StringBuffer list = new StringBuffer();
		boolean isString = false;
		for(int i = 1; i < parameters.length; i++) {
			String e = parameters[i];
			if(e.equals(PLAYER_FLAG) || e.equals(MAX_TIME_FLAG)) {
				// skip the flag and its value
				i++;
			} else {
				if(e.startsWith("\"")) {
					isString = true;
				}
				if(e.endsWith("\"")) {
					isString = false;
				}
				list.append(e);
				if(isString) list.append(" ");
				else         list.append(LIST_SEPARATOR);
			}
		}
		String buf = list.toString();
		// Removes the separator left after the last token.
		if(buf.endsWith(LIST_SEPARATOR)) buf = buf.substring(0, buf.length()-LIST_SEPARATOR.length());
		return buf;
	}

	/**
	 * Runs only for a player sender, and only while the world's player count is at most
	 * Config.getEntityLimitFactor(); otherwise the license message is sent. The target player's
	 * commands are reloaded, but the undo stacks are reset for the sender. A true result means the
	 * script was handed to PythonRunner, not that it succeeded.
	 */
	public static boolean execute(String command, String targetPlayer,
			CommandSender sender, Location loc, Object argsList, Event event, boolean isAsync, Integer maxTime) {
		boolean status = false;
		Player player = CommandUtils.getPlayer(sender);
		if(player != null) {
			if(player.getWorld().getPlayers().size() <= Config.getEntityLimitFactor()) {
        		String playerName = player.getName();
					String commands = CommandRegistry.reloadCommands(targetPlayer);
					
					UndoManager.resetStacks(playerName);
					// Callers pass null to start from the player's current position.
					if(loc == null) {
						loc = getStartLocation(player);
					}
					PythonRunner.runScript(player, loc, command, argsList, commands, event, isAsync, maxTime);
					status = true;
			} else {
				CommandUtils.sendMessage(sender, LICENSE_MESSAGE);
			}
    	} else {
    		CommandUtils.sendMessage(sender, "you must be a player to use this command");
    	}
		
		return status;
	}

	/**
	 * The location is cloned so that zeroing yaw and pitch does not change the player's own
	 * location.
	 */
	protected static Location getStartLocation(Player player) {
		Location loc = player.getLocation().clone();
		loc.setYaw(0);
		loc.setPitch(0);
		return loc;
	}

	protected static void startScript(Player player, ScriptEngine engine,
			String functionName, String argsList, String commands, boolean isAsync) {
		if(commands != null) {
			StringBuffer script = new StringBuffer();
			// Rewrites alert calls into the library method, with player as the first argument.
			commands = commands.replaceAll("window.alert\\(", "CMD.windowAlert(player,");
			script.append("var CMD = Java.type('" + LIBRARY_CLASS + "');\n");
			// startLocation is derived from executeLocation, and nextLocation and markLocation
			// start as copies of it.
			script.append("var startLocation = CMD.setStartLocation(executeLocation, 0, 0);\n");
			script.append("var nextLocation = CMD.copyLocation(startLocation, 0, 0);\n");
			script.append("var markLocation = CMD.copyLocation(startLocation, 0, 0);\n");
			script.append("var infiniteLoopCounter = 0;\n");
			script.append(commands);
			if(functionName != null) {
				// The call is appended only if the assembled script declares the function with
				// this exact spelling; otherwise the player gets the unknown-command message and
				// nothing runs. A null functionName runs nothing and sends no message.
				if(script.indexOf("function " + functionName + "(") >= 0) {
					
					script.append(functionName).append("(").append(argsList).append(");\n");
					if(!isAsync) {
						player.getAddress();
						LOGGER.log(Level.FINE, "executing command: " + functionName + " for player " + player.getName() +
								" at location " + String.valueOf(player.getLocation()));
					}
					// Evaluation happens on its own thread, so the command returns without waiting
					// for the script.
					EngineEvalJSScriptThread thread = new EngineEvalJSScriptThread(script.toString(), engine, player, isAsync);
					thread.start();
				} else {
					CommandUtils.sendMessage(player, UNKNOWN_COMMAND_MSG + functionName);
				}
			}
		} else {
			LOGGER.log(Level.INFO, "no command loaded yet.");
			CommandUtils.sendMessage(player, UNKNOWN_COMMAND_MSG + functionName);
		}

		// Recorded on every path, including when nothing was run.
		lastRunTimes.put(player.getName(), System.currentTimeMillis());
	}

	/**
	 * Completes only vm and vmu, and only for players; other senders and labels get an empty list.
	 */
	public List onTabComplete(CommandSender commandSender, Command commandArg, String commandLabel, String[] arguments) {
		List matches = new ArrayList();
		if(commandSender instanceof Player) {
			Player player = (Player)commandSender;
			switch(commandLabel) {
			case "vm":
			case "vmu":
				List<String> functionNames = TabCompletionCache.getCompletions(player.getName());
				if(functionNames == null) functionNames = new ArrayList<>();
				// With one argument, names match by case-insensitive substring, so an empty
				// argument matches every name; two or more arguments give no suggestions.
				if(arguments.length == 0) {
					for(String name : functionNames) {
						matches.add(name);
					}
				} else if(arguments.length == 1) {
					for(String name : functionNames) {
						if(name.toLowerCase().contains(arguments[0].toLowerCase())) {
							matches.add(name);
						}
					}
				}
				Collections.sort(matches);
				break;
			}
		}
		return matches;
	}

}
