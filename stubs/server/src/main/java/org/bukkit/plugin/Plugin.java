// Stand-in for the Bukkit API (org.bukkit.plugin.Plugin): only the members VisualModder calls.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {
    String getName();
    boolean isEnabled();
    File getDataFolder();
    Logger getLogger();
    Server getServer();
    void onEnable();
    void onDisable();
}
