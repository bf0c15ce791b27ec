/*
 * Works out which tier a player holds for a given permission name: it returns the first level
 * whose node "name.level" the player has, or LOW when none match.
 */
package org.dordedor.blocklyMc.config;

import java.util.EnumSet;

import org.bukkit.entity.Player;

public enum PermissionLevel {
	HIGH(2),
	MIDDLE(1),
	LOW(0);
	
	private int arrPosition;
	
	private PermissionLevel(int pos) {
		arrPosition = pos;
	}

	public int getArrPosition() {
		return arrPosition;
	}
	
	public static PermissionLevel getPermissionLevel(Player player, PermissionName permName) {
		EnumSet <PermissionLevel> levels = EnumSet.allOf(PermissionLevel.class);
		// EnumSet iterates in declaration order, so HIGH is tested before MIDDLE and LOW, and the
		// highest tier held wins.
		for(PermissionLevel level : levels) {
			if (player.hasPermission(permName.getName()+"."+level.getName())) return level;
		}
		return PermissionLevel.LOW;
	}
	
	public String getName() {
		return this.toString().toLowerCase();
	}

}
