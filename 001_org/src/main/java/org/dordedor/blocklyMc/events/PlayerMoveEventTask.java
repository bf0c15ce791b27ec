package org.dordedor.blocklyMc.events;

import java.util.Collection;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.script.ScriptException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.dordedor.blocklyMc.MapManager;
import org.dordedor.blocklyMc.PlayerCommunication;

public class PlayerMoveEventTask extends BukkitRunnable {

    // Logger
    private static final Logger LOGGER = Logger.getLogger(PlayerMoveEventTask.class.getName());
    
    private static HashMap<String, Location> oldPlayerLocatons = new HashMap<String, Location>();

    @Override
    public void run() {
        
        Collection<? extends Player> players = Bukkit.getOnlinePlayers();
        
        for (Player player: players) {
            String playername = player.getName();
            String functionToCall = MapManager.getEventScripts(playername, MCEventTypes.MOVED_EVENT);
            if (functionToCall != null) {
                Location to = player.getLocation();
                Location from = oldPlayerLocatons.get(playername);
                if (from == null) {
                    from = new Location(player.getWorld(), 0, 0, 0);
                }
                if (from.getBlockX() == to.getBlockX() && from.getBlockY() == to.getBlockY() && from.getBlockZ() == to.getBlockZ())
                    // player is still in the same block
                   continue;
                
                callFunction(player, MCEventTypes.MOVED_EVENT);
                   
                Location toXYZ = new Location(to.getWorld(), to.getX(), to.getY(), to.getZ(), from.getPitch(), to.getPitch());
                oldPlayerLocatons.put(playername, toXYZ);
            }
        }
    }

    public void callFunction(Player player, MCEventTypes eventType) {
        try {
            EventListenerMC.callFunction(null, player, eventType);
        } catch (ClassNotFoundException | ScriptException e) {
            LOGGER.log(Level.FINE, "Player " + player.getName()
                    + " has defined a MOVE/CHANGE_DIRECTION event without a function bound to it");
            PlayerCommunication.sendMessage(player, "you have defined a MOVE/CHANGE_DIRECTION event without a function bound to it");
        }
        
    }
    
}
