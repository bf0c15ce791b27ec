/*
 * Answers yes/no permission questions for a player, switching on Config: when permissions are
 * enabled the server's permission nodes decide, otherwise operator status does.
 */
package org.dordedor.blocklyMc.permission;

import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class PermissionChecks {

	public static boolean hasNode(Player player,PermissionNode node){
			
		if (Config.isPermissionsEnabled())
		{
			return player.hasPermission(node.getNode());
		}
		else
		{
			return player.isOp();
		}
	}
	public static boolean canTeleportToPlayer(Player player) {
		if (Config.isPermissionsEnabled())
		{
			return player.hasPermission(PermissionNode.canTeleportToPlayer.getNode());
		}
		else
		{
			return player.isOp();
		}
	}
	
	public static boolean canTeleportToCoordinate(Player player) {
		
		// Learn mode lets every player teleport to coordinates before permissions or operator
		// status are consulted.
		if(Config.isLearnMode())
		{
			return true;
		}
			else if(Config.isPermissionsEnabled())
			{
				return player.hasPermission(PermissionNode.canTeleportToCoordinate.getNode());
			}
			else 
			{
				return player.isOp();
			}
	
	}
	  

	public static String getPermissionGroup(Player player) {

		if (Config.isPermissionsEnabled())
		{
			//the first group permission found that is granted
			for(PermissionAttachmentInfo info:player.getEffectivePermissions())
			{
				String name=info.getPermission();

				// Matches nodes such as visualmodder.groupname.teachers; a granted one yields
				// "(teachers)", while a node present but set to false is passed over.
				String prefix=PermissionNode.groupName.getNode().toLowerCase()+".";
				if(name.startsWith(prefix) && info.getValue())
				{
					return "("+name.substring(prefix.length())+")";
				}
			}
			return "";	
		}
		else
		{
			if(player.isOp())return "";
			else return "";
		}
	}
}
