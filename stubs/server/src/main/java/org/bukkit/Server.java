// Stand-in for the Bukkit API (org.bukkit.Server): only the members VisualModder calls.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.map.MapView;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    Logger getLogger();
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    ConsoleCommandSender getConsoleSender();
    List<World> getWorlds();
    World getWorld(String name);
    Collection<? extends Player> getOnlinePlayers();
    /** The online player whose name is this one, ignoring case, else null. */
    Player getPlayer(String name);
    /** Runs a command line (without the slash) as the sender; false if no plug-in has the command. */
    boolean dispatchCommand(CommandSender sender, String commandLine);
    MapView createMap(World world);
    MapView getMap(int id);
}
