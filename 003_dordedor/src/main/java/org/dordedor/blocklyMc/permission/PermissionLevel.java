/*
 * Ranks a player at one of three levels per permission node; the level numbers index Config's
 * limit arrays.
 */
package org.dordedor.blocklyMc.permission;

import java.util.EnumSet;

import org.bukkit.entity.Player;

public enum PermissionLevel {
	HIGH(2)
    ,MIDDLE(1)
    ,LOW(0);

	private int level;

	PermissionLevel(int level) {
		this.level=level;
	}

	public int getLevel() {
		return level;
	}

	public static PermissionLevel forPlayer(Player player,PermissionNode node) {

		EnumSet<PermissionLevel> allPermissions=EnumSet.allOf(PermissionLevel.class);

		// EnumSet iterates in declaration order, HIGH first, so a player holding both the high and
		// low nodes gets HIGH; with none, LOW is returned.
		for(PermissionLevel level:allPermissions){
			if(player.hasPermission(node.getNode()+"."+level.getKey())){
				return level;
			}
		}

		return LOW;
	}

	public String getKey() {
		return this.toString().toLowerCase();
	}
}
