package org.dordedor.blocklyMc;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ProxiedCommandSender;
import org.bukkit.entity.Player;
import org.dordedor.blocklyMc.utils.LogHandler;

/**
 * utility function to manage the message printing to players.
 *
 */
public class PlayerCommunication {
	public static final String USER_MESSAGE = "> ";

	private static HashMap<String, String> lastMessages = new HashMap<String, String>();
	private final static Logger LOGGER = Logger.getLogger(PlayerCommunication.class.getName());

	/**
	 * to check the length of an executing script. In case is greater than
	 * maxTimeForJSCommands we terminate the execution.
	 *
	 * @param player
	 * @param maxTimeForJSCommands
	 * @param startCmdTime
	 * @return
	 */
	public static boolean isTimeout(Player player, Integer maxTimeForJSCommands, long startCmdTime) {
		// Progress is reported only on calls that fall exactly on a multiple of 128 ms after the
		// first second. Seconds use integer division, so 2500 ms shows as 2. A null player gets no
		// message, since sendMessage ignores null.
		long currTimeMillis = System.currentTimeMillis();
		long timeElapsed = currTimeMillis - startCmdTime;
		if (timeElapsed>1000 && timeElapsed % 128 == 0) {
			sendMessage(player, ""+(timeElapsed/1000)+" of "+(maxTimeForJSCommands/1000)+" seconds passed");
		}
		if (timeElapsed > maxTimeForJSCommands) {
			System.out.println("---> interrupting "+timeElapsed);
			if (player != null) {
				sendMessage(player, "Reached maximum time of " + (timeElapsed / 1000)
						+ " seconds. Command Stopped!");
			}
			return true;
		} 
		return false;
	}

	/**
	 * Sends player a message, skipping it if it repeats the last one; we
	 * write also in a log file
	 *
	 *
	 * @param sender
	 *            the object to talk to
	 * @param message to be sent
	 */
	public static void sendMessage(final CommandSender sender, String message) {
		// Repeats are suppressed per sender name. Messages starting with USER_MESSAGE are never
		// recorded, so they are always sent and never suppress a later message.
		if (sender !=null) {
			String name = sender.getName();
			String lastMessage = lastMessages.get(name);
			if (lastMessage == null || !lastMessage.equals(message)) {
				if (!message.startsWith(USER_MESSAGE)) {
					lastMessages.put(name, message);
				}
				sender.sendMessage(message);
				Logger playerLog = LogHandler.getPlayerLogger(name);
				LogHandler.logPlayerMessage(playerLog, message);
			}
		}
	}

	/**
	 * returns the player
	 * @param sender
	 * @return the player object or null
	 */
	public static Player getPlayer(CommandSender sender) {
		// For a proxied sender, such as one from an execute command, the callee is used. Any other
		// non-player gets null and a message.
		Player player=null;
		if (sender == null){
			LOGGER.log(Level.WARNING, "Requested player but it is null");
		} else if (sender instanceof Player) {
			player = (Player) sender;
		} else if (sender instanceof ProxiedCommandSender) {
			CommandSender callee = ((ProxiedCommandSender) sender).getCallee();
			if (callee instanceof Player) {
				player = (Player) callee;
			} else {
				sendMessage(sender, "you must pick a player to run this command. You choose a "+sender.getClass().getSimpleName());
			}
		} else {
			sendMessage(sender, "you must be a player to run this command. You are a "+sender.getClass().getSimpleName());
		}
		return player;
	}
}
