/*
 * Handles the teleport command for players, either to an online player named exactly or to x and z
 * coordinates. The coordinate path checks a permission, a distance bound and a per-player cooldown
 * held in the shared lastTeleportTimes map, then drops the target from the top of the world onto
 * the first non-empty block. Results go back to the sender as messages, and only a wrong argument
 * count makes the method return false.
 */
package org.dordedor.blocklyMc;

import java.util.Collection;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.dordedor.blocklyMc.permission.Config;
import org.dordedor.blocklyMc.permission.PermissionChecks;

/** 
 * Handles the teleport command.
 */
public class TeleportCommand {
    /**
     * Maps a Player to the Long system time in milliseconds of their last coordinate teleport;
     * only the two-argument path reads or writes it.
     */
    private static HashMap lastTeleportTimes = new HashMap();

    private static final Logger logger = Logger.getLogger(TeleportCommand.class.getName());

    public static boolean teleport(CommandSender sender, String[] args) {
        boolean result = true ;
    
        // The tp command is typically called by player (i.e. not the server)
        Player player = CommandUtils.getPlayer(sender);
    
        // Teleporting, either to another player or to some given coordinates. 
        if (null != player) {
            if (args != null && args.length == 1) {
                if (PermissionChecks.canTeleportToPlayer(player)) {
                    // With one argument, the use wants to teleport to a player.
                    String playerToTeleportToExactCaseSensitive = args[0];
                    boolean playerFound = false;
                    Collection<? extends Player> online = Bukkit.getOnlinePlayers();
                    // The comparison is case-sensitive, so "alex" does not find "Alex", and the
                    // loop does not stop at a match.
                    for (Player p : online) {
                        if (playerToTeleportToExactCaseSensitive.equals(p.getName())) {
                            player.teleport(p);
                            CommandUtils.sendMessage(sender, "teleported to player " + p.getName());
                            playerFound = true;
                            // After landing on the other player, SafeTeleport moves the caller
                            // into open space.
                            SafeTeleport.teleportToOpenSpace(player);
                        }
                    }
                    if (!playerFound) {
                        CommandUtils.sendMessage(sender, "cannot find player " + playerToTeleportToExactCaseSensitive);
                    }
                } else {
                    CommandUtils.sendMessage(player, "You don't have the permission to teleport to another player");
                }
            } else if (args != null && args.length == 2) { 
                 if (PermissionChecks.canTeleportToCoordinate(player)) {
                    // Two numeric argument, the user wants to teleport to a coordinate location.
                    try {
                        // The location is expected to have the format: x z
                        double locationX = Double.parseDouble(args[0]);
                        double locationZ = Double.parseDouble(args[1]);
                        // Each coordinate is bounded by its absolute value: with a max of 1000,
                        // both -1000 and 1000 pass but 1000.5 is refused.
                        if (Math.abs(locationX) <= Config.getMaxBlocks()
                                && Math.abs(locationZ) <= Config.getMaxBlocks()) {    
                            Long lastTeleportTime = (Long) lastTeleportTimes.get(player);
                            // A teleport is allowed when none is recorded yet or when the last
                            // time plus the timeout already lies in the past.
                            if (lastTeleportTime == null || lastTeleportTime + Config.getTimeoutMillis() < System.currentTimeMillis()) {
                                // The search starts at MAX_WORLD_HEIGHT and steps down one block
                                // while the block is empty, stopping at y 1 at the lowest; the +1
                                // afterwards puts the player on top of the block found.
                                Location loc = new Location(player.getWorld(), locationX, Config.MAX_WORLD_HEIGHT, locationZ);
                                // Move the teleport location downward while the blocks are empty
                                while (loc.getBlockY() > 1 && loc.getBlock().isEmpty()) {
                                    loc = loc.add(new Vector(0, -1, 0));
                                }
                                // Stand on top of the found block
                                loc = loc.add(new Vector(0, 1, 0));
                                player.teleport(loc);
                                // The coordinates are reported in x, z, y order.
                                String msg = "teleported to coordinates " + loc.getBlockX() + " " + loc.getBlockZ() + " " + loc.getBlockY();
                                CommandUtils.sendMessage(sender, msg);
                                lastTeleportTimes.put(player, System.currentTimeMillis());
                                
                                logger.log(Level.INFO, sender.getName() + " " + msg);
                            } else {
                                // The remaining wait uses long division: with a 10000 ms timeout,
                                // a last teleport at 1000 and now at 4500, (11000 - 4500) / 1000
                                // shows 6 secs.
                                CommandUtils.sendMessage(sender, "Cannot teleport so often. Next time in " + 
                                        (int)(((lastTeleportTime + Config.getTimeoutMillis()) - System.currentTimeMillis()) / 1000) + " secs." );
                            }
                        } else {
                            CommandUtils.sendMessage(sender, "Cannot teleport so far. The max distance is " + Config.getMaxBlocks() );
                        }
                    } catch (NumberFormatException nfe) {
                        CommandUtils.sendMessage(sender, "Cannot teleport: wrong coordinates " );
                    }
                } else {
                    CommandUtils.sendMessage(player, "You don't have the permission to teleport to another position");
                }
            } else {
                CommandUtils.sendMessage(sender, "Missing or incorrect player name or location coordinates");
                result = false;
            }
        } else {
            // A non-player sender such as the console gets this message, but the method still
            // returns true.
            CommandUtils.sendMessage(sender, "you must be a player to be able to teleport yourself");
        }
        return result;
    }

}
