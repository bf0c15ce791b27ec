/*
 * Answers permission questions about a player, switching on
 * PluginParameters.hasPermissionsEnabled: when it is on, the player's permission nodes, named
 * through PermissionName, decide; when it is off, operator status decides.
 */
package org.dordedor.blocklyMc.config;

import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class PermissionManager {

	/**
	 * Checks whether the player has a certain permission
	 * @param p the player
	 * @param perm  the requested permission
	 */
	public static boolean HasAdvancedPermission(Player p, PermissionName perm) {
		if (PluginParameters.hasPermissionsEnabled()) {
			return p.hasPermission(perm.getName());
		}
		return p.isOp();
	}
	
	public static boolean canTeleportToPlayer(Player p) {
		if (PluginParameters.hasPermissionsEnabled()) {
			return p.hasPermission(PermissionName.canTeleportToPlayer.getName());
		}
		return p.isOp();
	}

	public static boolean canTeleportToCoordinate(Player p) {
		// In a LEARN server-mode session every player may teleport to coordinates, whatever their
		// permissions or op status.
		if (PluginParameters.isLearnToProgramSession())
			return true;
		if (PluginParameters.hasPermissionsEnabled()) {
			return p.hasPermission(PermissionName.canTeleportToCoordinate.getName());
		}
		return p.isOp();
	}
	
	public static String getPermissionGroup(Player p) {
		if (PluginParameters.hasPermissionsEnabled()) {
		  Set<PermissionAttachmentInfo> permissionInfos = p.getEffectivePermissions();
		  for (PermissionAttachmentInfo permissionAttachmentInfo : permissionInfos) {
			String prop = permissionAttachmentInfo.getPermission();
			System.out.println("property "+prop);
			// The prefix is "visualmodder.groupname.", so a node "visualmodder.groupname.builders"
			// yields "(builders)"; if several group nodes exist, the first one met in the set's
			// iteration order wins.
			String groupPrefix = PermissionName.groupName.getName().toLowerCase() + ".";
			if (prop.startsWith(groupPrefix))
				return "("+prop.substring(groupPrefix.length())+")";
		  }
		  return "";
		} else
		if (p.isOp())
			return "(op)";
		return "";
	}

}
