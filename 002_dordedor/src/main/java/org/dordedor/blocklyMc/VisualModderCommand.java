/*
 * Handles the vm, vmu, vmspeed, vmtp and vmmonitor commands, and offers tab completion for vm and
 * vmu. onCommand sends every label through dispatch. dispatch either runs a named script, undoes
 * and then runs, sets the sender's block speed, teleports, or logs the block queues. For scripts,
 * the first argument is the script name, -p and -m each take the next argument as the target
 * player and the time limit, and buildScriptArgs joins the rest into one parameter string.
 * executeScript then checks the world's player count, reloads the target's commands, resets the
 * sender's undo stacks and hands off to PythonRunner.
 */
package org.dordedor.blocklyMc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.script.ScriptEngine;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.dordedor.blocklyMc.blockqueue.BlockQueueManager;
import org.dordedor.blocklyMc.permission.Config;
import org.dordedor.blocklyMc.util.FunctionNames;
import org.dordedor.python.PythonRunner;

public class VisualModderCommand implements CommandExecutor, TabCompleter {
	private static final String licenseMessage = "not enough licenses";
	static final String libraryClassName = "org.dordedor.blocklyMc.MClibrary";
    private static final double defaultRatio = 0.5;
	private static final String separator = ", ";
	private static final String playerFlag = "-p";
	private static final String maxTimeFlag = "-m";
	private static final String unknownCommandMessage = "I can't find your command: ";
	private static final String startCmdTimeKey = "startCmdTime";
	private static final String maxExecTimeKey = "maxExecTime";
	private static final ClassLoader classLoader = VisualModderPlugin.class.getClassLoader();
    private static ScriptEngine scriptEngine = null;
	private static HashMap cache = new PlayerSettingsMap();
	private static final Logger logger = Logger.getLogger(VisualModderCommand.class.getName());
    
    /**
     * Any Exception or Error from dispatch is reported to the sender and printed, and false is
     * returned, which makes Bukkit show the command's usage text.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        try {
        	return dispatch(sender, label, args);
        }
        catch (Exception e) {
        	CommandUtils.sendMessage(sender, "GENERAL EXCEPTION: " + e.toString());
        	e.printStackTrace();
        	return false;
        }
        catch (Error e) {
        	CommandUtils.sendMessage(sender, "GENERAL ERROR: " + e.toString());
        	e.printStackTrace();
        	return false;
        }
    }

	protected static String firstArgument(String[] args) {
		// Callers must check that args is non-empty first, as runScript does.
		return args[0];
	}

	protected static String getTargetName(String[] args, CommandSender sender) {
		// The first -p that has a following argument wins; a trailing -p only sends a warning and
		// scanning continues. With no -p, the sender's name is returned without lowercasing.
		for(int i=0; i<args.length; i++) {
			if (playerFlag.equals(args[i])) {
				if (args.length > i+1)
					// any playername is stored as lowercase
					return args[i+1].toLowerCase();
				else
					CommandUtils.sendMessage(sender, "the -p parameter needs to be followed by a name");
			}
		}
		return sender.getName();
	}

	protected static Integer getMaxExecTime(String[] args, CommandSender sender) {
		Integer result = null;
		// Works like getTargetName, except that a non-numeric value returns null at once instead
		// of scanning further. A missing -m also yields null.
		for(int i=0; i<args.length; i++) {
			if (maxTimeFlag.equals(args[i])) {
				if (args.length > i+1) {
					String value = args[i+1];
					try {
						result = Integer.parseInt(value);
					}
					catch(NumberFormatException e) {
						CommandUtils.sendMessage(sender, "the second parameter is not a number");
					}
					return result;
				}
				else
					CommandUtils.sendMessage(sender, "the -m parameter needs to be followed by a number");
			}
		}
		return result;
	}

	protected boolean dispatch(CommandSender sender, String label, String[] args) {
		boolean result = false;
		switch(label) {
			case "vm":
				// Passes false as the default, so vm with no arguments returns false.
				return runScript(sender, label, args, result) ;
			case "vmu":
				// The undo runs before the script, and with no arguments runScript just returns
				// this undo result.
				boolean undone = UndoManager.undoPlayerChanges(sender);
				return runScript(sender, label, args, undone) ;
			case "vmspeed":
				return setSpeed(sender, args);
			case "vmtp":
				return TeleportCommand.teleport(sender, args);
			case "vmmonitor":
				if (sender.isOp()) {
					// The queue summary goes to the server log rather than to the sender, and the
					// command still returns false.
					logger.log(Level.INFO, BlockQueueManager.describeAll());
					return result;
				}
				else {
			        CommandUtils.sendMessage(sender, "You must be OP to run this command");
					return result;
				}
			default:
		        CommandUtils.sendMessage(sender, "unknown command");
				return result;
		}
	}
	
	/**
	 * Needs exactly one argument that parses as an integer. No range check is done here; the reply
	 * reads the stored speed back from BlockQueueManager.
	 */
	protected boolean setSpeed(CommandSender sender, String[] args) {
		boolean result = false;
		// Non-players and any argument count other than one get false back; the wrong-count path
		// also reports the current speed.
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (args != null && args.length == 1) {
				String ratioString = args[0];
				try {
					BlockQueueManager.setSpeedPercent(p, Integer.parseInt(ratioString));
					result = true;
					CommandUtils.sendMessage(sender, "Succesfully set speed at " + BlockQueueManager.getSpeedPercent(p) + "%" + "  - Creating " + BlockQueueManager.getBlocksPerTick(p) + " block(s) per run");
				}
				catch(NumberFormatException e) {
					CommandUtils.sendMessage(sender, "Invalid value: allowed range is 1-100");
				}
			}
			else {
				CommandUtils.sendMessage(sender, "Expecting one value: allowed range is 1-100");
				CommandUtils.sendMessage(sender, "Current speed is " + BlockQueueManager.getSpeedPercent(p) + "%" + "  - Creating " + BlockQueueManager.getBlocksPerTick(p) + " block(s) per run");
			}
		}
		else {
	        CommandUtils.sendMessage(sender, "You must be a player to run this command");
		}
		return result;
	}

	protected boolean runScript(CommandSender sender, String label, String[] args, boolean result) {
		if (args != null && args.length > 0) {
			String commandName = firstArgument(args);
			String scriptName = FunctionNames.sanitize(commandName);
			String targetPlayerName = getTargetName(args, sender);
			Integer maxExecutionTimeMSec = getMaxExecTime(args, sender);
			String scriptParameters = buildScriptArgs(args);
			String commandLine = "running command " + label + " " + commandName + " " + scriptParameters + "as " + targetPlayerName;
			if (maxExecutionTimeMSec == null)
				CommandUtils.sendMessage(sender, commandLine);
			else {
				CommandUtils.sendMessage(sender, commandLine + " stop at " + maxExecutionTimeMSec + " ms");
			}
			// A null location makes executeScript use the player's location with yaw and pitch
			// zeroed. No event is passed and output is not silenced.
			result = executeScript(scriptName, targetPlayerName, sender, null, scriptParameters, null, false, maxExecutionTimeMSec);
		}
		return result;
	}

	protected String buildScriptArgs(String[] args) {
		StringBuffer result = new StringBuffer();
		boolean useSpaceSeparator = false;
		// Starts at 1 to skip the script name; a -p or -m flag is skipped together with the value
		// after it.
		for (int i = 1; i < args.length; i++) {
			String component = args[i];
			if (componentIsCommandParameter(component)) 
				i++;
			else {
				// A quoted phrase split over several arguments is rejoined with spaces: an opening
				// quote switches to space separators and a closing quote switches back to commas.
				// For example, build 5 "hello world" -p Bob gives 5, "hello world".
				if (component.startsWith("\""))
					useSpaceSeparator = true;
				if (component.endsWith("\""))
					useSpaceSeparator = false;
				result.append(component);
				if (useSpaceSeparator)
					result.append(" ");
				else
					result.append(separator);
			}
		}
		String resultString = result.toString();
		// Drops the separator left after the last component; a trailing space from an unclosed
		// quote is kept.
		if (resultString.endsWith(separator))
			resultString = resultString.substring(0, resultString.length() - separator.length());
		return resultString;
	}

    /**
     * @param maxExecTimeMSec - currently ignored
     */
    public static boolean executeScript(String functionName, String targetPlayer, CommandSender sender, Location location,
			Object arguments, Event event, boolean silent, Integer maxExecTimeMSec) {
		// Non-players are refused, as are worlds holding more players than Config allows.
		// Recording starts before the script runs. Anything thrown here reaches onCommand.
		boolean result;
		// result is true once PythonRunner.runScript returns without throwing, and it does not
		// report how the script itself went.
		Player player = CommandUtils.getPlayer(sender);
		if (player != null) {
			if (player.getWorld().getPlayers().size() <= Config.getEntityLimitFactor()) {
				String username = player.getName();
				// Commands are reloaded for the target player, while the undo stacks that get
				// reset belong to the sender, so with -p the two names can differ.
				String commands = CommandRegistry.reloadCommands(targetPlayer);
		        UndoManager.resetStacks(username);
				if (location == null)
					location = getPlayerLocation(player);
				PythonRunner.runScript(player, location, functionName, arguments, commands, event, silent);
				result = true;
			}
			else {
				CommandUtils.sendMessage(sender, licenseMessage);
				result = false;
			}
		}
		else {
			CommandUtils.sendMessage(sender, "you must be a player to use this command");
			result = false;
		}
		return result;
	}

	protected static Location getPlayerLocation(Player p) {
		// Works on a clone, so the player's own Location is not changed; zeroing yaw and pitch
		// makes every script start facing yaw 0, which is south in Bukkit.
		Location location = p.getLocation().clone();
		location.setYaw(0);
		location.setPitch(0);
		return location;
	}
    
	@Override
	public List onTabComplete(CommandSender sender, Command command, String label, String[] args) {
	    // Only players using vm or vmu get suggestions; every other case returns an empty list.
	    List result = new ArrayList();
	    if (sender instanceof Player) {
	        final Player p = (Player) sender;

	        switch(label) {
			case "vm":
			case "vmu":
				List l = TabCompletionCache.getCompletions(p.getName());
				if (l == null)
					l = new ArrayList();
				// No arguments returns every cached completion, and one argument keeps those that
				// contain it, ignoring case, so wa matches buildWall. Two or more arguments give
				// nothing.
				if (args.length == 0) {
	        		for (Iterator i=l.iterator(); i.hasNext();) {
	        			result.add(i.next());
	        		}
	        	}
	        	else if (args.length == 1) {
	        		for (Iterator i=l.iterator(); i.hasNext();) {
	        			String test = (String) i.next();
	        			if (test.toLowerCase().contains(args[0].toLowerCase()))
	        				result.add(test);
	        		}
	        	}
				// Sorts by String natural order, which puts upper-case letters before lower-case
				// ones.
				Collections.sort(result);
			}
	    }
	    return result;
	}

	private static boolean componentIsCommandParameter(String component) {
		// Only exact, case-sensitive matches count, so -P is treated as an ordinary script
		// argument.
		return (component.equals(playerFlag) || component.equals(maxTimeFlag));
	}
}
