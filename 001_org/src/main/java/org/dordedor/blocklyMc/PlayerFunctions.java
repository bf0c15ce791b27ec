/*
 * Lifts a player straight up to the first spot where the feet block and the block above are both
 * empty, keeping yaw and pitch.
 */
package org.dordedor.blocklyMc;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * convenience functions used to manage Players
 */
public class PlayerFunctions {

	public static void putPlayerOnTop(Player player) {
		boolean playerShouldBeMoved = false;
		Location locFeet = player.getLocation().clone();
		Location locHead = locFeet.clone().add(0, 1, 0);
		while (true) {
			if (locFeet.getBlock().isEmpty() && locHead.getBlock().isEmpty()) {
				break;
			}
			locFeet = locFeet.add(new Vector(0, 1, 0));
			locHead = locHead.add(new Vector(0, 1, 0));
			playerShouldBeMoved = true;
		}
		// Teleports only if at least one step was taken, so a player already in free space is not
		// moved.
		if (playerShouldBeMoved) {
			player.teleport(locFeet);
		}
	}
}
