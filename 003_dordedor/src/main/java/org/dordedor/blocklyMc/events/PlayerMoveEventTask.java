package org.dordedor.blocklyMc.events;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.script.ScriptException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.dordedor.blocklyMc.CommandRegistry;
import org.dordedor.blocklyMc.CommandUtils;

/**
 * A repetitive move that checks if a player has moved from a location. Fires
 * a MOVE event if and only if there is an event handler bound to it.
 */
public class PlayerMoveEventTask extends BukkitRunnable {

	private static final Logger LOGGER = Logger.getLogger(PlayerMoveEventTask.class.getName());
	
	/**
	 * Keyed by player name and static, so positions outlive each task instance. Entries are never
	 * removed.
	 */
	private static HashMap lastLocations = new HashMap();
	
	/**
	 * Compare each player's location with the last location. If there is a difference,
	 * fire a MOVE event.
	 */
	public void run() {
		for (Player player: Bukkit.getOnlinePlayers()) {
			String name = player.getName();
			
			String moveFunction = CommandRegistry.getValue(name, EventType.MOVED_EVENT);
			// Players without a MOVED binding are skipped and their stored position is not
			// updated.
			if (moveFunction != null) {
				Location location = player.getLocation();
				Location lastLocation = (Location)lastLocations.get(name);
				// With no stored position, the comparison is against block 0,0,0. The first check
				// therefore fires unless the player stands in that block.
				if (lastLocation == null) {
					// initialise with some initial plausible position. 
					lastLocation = new Location(player.getWorld(), 0, 0, 0);
				}
				
				// Only block coordinates count. Moving within one block or turning the head fires
				// nothing, and the world is not compared.
				if (lastLocation.getBlockX() != location.getBlockX() || 
					lastLocation.getBlockY() != location.getBlockY() || 
					lastLocation.getBlockZ() != location.getBlockZ()) {
					fireMoveEvent(player, EventType.MOVED_EVENT);
					// remember last position
					lastLocation = new Location(location.getWorld(), location.getX(), location.getY(), location.getZ(), lastLocation.getPitch(), location.getPitch());
					lastLocations.put(name, lastLocation);
				}
			}
					
		}
		
	}
	
	
	/**
	 * Runs the bound function with a null event, as callFunction expects for pseudo-events.
	 */
	public void fireMoveEvent(Player player, EventType eventId) {
			try {
				// never thrown; declares the checked exceptions handled below
				if (false) {
					throw (ClassNotFoundException) null;
				}
				if (false) {
					throw (ScriptException) null;
				}
				EventListenerMC.callFunction(null, player, eventId);
			} catch (ClassNotFoundException | ScriptException e) {
				LOGGER.log(Level.FINE, "Player " + player.getName() + " has defined a MOVE/CHANGE_DIRECTION event without a function bound to it");
				
				CommandUtils.sendMessage(player, "you have defined a MOVE/CHANGE_DIRECTION event without a function bound to it");
			}
	}
	

}
