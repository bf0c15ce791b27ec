// Stand-in for the Bukkit API (org.bukkit.plugin.PluginManager): only the members VisualModder calls.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    Plugin getPlugin(String name);
    void disablePlugin(Plugin plugin);
    void registerEvents(Listener listener, Plugin plugin);
    void callEvent(Event event);
}
