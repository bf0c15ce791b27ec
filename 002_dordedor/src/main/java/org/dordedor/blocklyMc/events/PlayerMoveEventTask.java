package org.dordedor.blocklyMc.events;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.script.ScriptException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.dordedor.blocklyMc.EventRegistry;
import org.dordedor.blocklyMc.PlayerMessenger;
import org.dordedor.python.EventType;

/**
 * a task that checks for all players that are registered for move events if they have moved since the last checkup
 * and if they had moved trigger the event
 */
public class PlayerMoveEventTask extends BukkitRunnable {
    private static final Logger LOGGER = Logger.getLogger(PlayerMoveEventTask.class.getName());

    /// map that contains last player move (its location) for each player
    private static HashMap lastLocations = new HashMap();


    /**
     * checks if the players are moving and calls the move event if they move
     */
    @Override
    public void run() {

        // Positions are kept by player name in a static map. They survive the task being cancelled
        // and restarted and are never removed.
        for(Player p : Bukkit.getOnlinePlayers()) {
            String playerName = p.getName();
            String filename = EventRegistry.getFilename(playerName, EventType.MOVED);

            if (filename!=null) {
                Location cur = p.getLocation();
                // this player has registered a move event to be called during move
                Location last = (Location) lastLocations.get(playerName);
                // With no stored position the player is compared with block 0,0,0, so the first
                // check nearly always fires the event.
                if (last == null) {
                    last = new Location(p.getWorld(), 0.0, 0.0, 0.0);
                }
                // Movement is compared in whole blocks. Going from x 10.2 to 10.9 stays in block
                // 10 and does not fire, while reaching 11.0 does. Turning the head never fires.
                boolean playerIsMoving = !( cur. getBlockX()== last.getBlockX() && cur.getBlockY()== last.getBlockY()&& cur.getBlockZ()== last.getBlockZ());
                // A position is stored only after a move, so each comparison is against the block
                // where the event last fired.
                if (playerIsMoving) {
                    // player is moving so trigger the event for the player
                    triggerEvent(p, EventType.MOVED);
                    // Location (World world, double x, double y, double z, float yaw, float pitch)
                    Location newLastLocation = new Location(cur.getWorld(), cur.getX(), cur.getY(), cur.getZ(), last.getPitch(), cur.getPitch());

                    // store the player location to be able to detect the next move
                    lastLocations.put(playerName, newLastLocation);
                }
            }
        }
    }

    /**
     * Runs the player's script for the given type with no event object.
     */
    public void triggerEvent(Player player, EventType type) {
        try {
            // callFunction declares no checked exceptions; these statements keep the handler below compilable
            if (false) {
                throw (ClassNotFoundException) null;
            }
            if (false) {
                throw (ScriptException) null;
            }
            EventListenerMC.callFunction(null, player, type);
        } catch (ClassNotFoundException | ScriptException e) {
            LOGGER.log(Level.FINE, "Player " + player.getName() + " has defined a MOVE/CHANGE_DIRECTION event without a function bound to it");
            PlayerMessenger.sendMessage(player, "you have defined a MOVE/CHANGE_DIRECTION event without a function bound to it");
        }
    }
}
