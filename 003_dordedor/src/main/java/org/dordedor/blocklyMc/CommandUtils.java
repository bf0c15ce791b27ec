package org.dordedor.blocklyMc;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ProxiedCommandSender;
import org.bukkit.entity.Player;

public class CommandUtils {

	private static final String defaultErrorMessage = "Unknown error message";
	public static final String replyPrefix = "> ";
	
	private static HashMap lastMessages = new HashMap();
	private static HashMap previousMessages = new HashMap();
	
	private static final Logger logger=Logger.getLogger(CommandUtils.class.getName());

	/**
	 * Sends the message unless it equals one of the last two recorded messages of the sender
	 * @param sender
	 * @param message
	 */
	public static void sendMessage(CommandSender sender, String message) {
		
		if(sender == null)return;
		
		if(message==null)
			message=defaultErrorMessage;
		
		String name=sender.getName();
		//It decides if to send the message or not.
		String lastMessage=(String)lastMessages.get(name);
		String previousMessage=(String)previousMessages.get(name);
		
		if( !message.equals(lastMessage) 
			&& !message.equals(previousMessage))
		{
			//prefixed replies are not recorded
			if(!message.startsWith(replyPrefix))
			{
				lastMessages.put(name, message);
				previousMessages.put(name, lastMessage);
			}
			
			sender.sendMessage(message);
		}
	}

	public static Player getPlayer(CommandSender sender) {
		Player player=null;

		if(sender==null)
		{
			logger.log(Level.WARNING,"Requested player but it is null");
		}
		else if (sender instanceof Player)
		{
			player=(Player)sender;
		}
		//a proxied sender is accepted when its callee is a player
		else if (sender instanceof ProxiedCommandSender) 
		{
			CommandSender callee=((ProxiedCommandSender)sender).getCallee();
			if(callee instanceof Player){
				player=(Player)callee;
			}
			else
			{
				sendMessage(sender,"you must pick a player to run this command. You choose a "+callee.getClass().getSimpleName()  );
			}
		}
		else 
		{
			sendMessage(sender,"you must be a player to run this command. You are a "+sender.getClass().getSimpleName()  );
		}
		
		return player;
	}
}
