// Stand-in for the Bukkit API (org.bukkit.plugin.java.JavaPlugin): only the members VisualModder calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import standin.PluginInfo;

/** A plug-in's main class; the server makes it while loading the plug-in's plugin.yml. */
public abstract class JavaPlugin implements Plugin {
    private final PluginInfo info = PluginInfo.loading();

    public String getName() { return info.description.getName(); }
    public PluginDescriptionFile getDescription() { return info.description; }
    public boolean isEnabled() { return info.enabled; }
    public File getDataFolder() { return info.dataFolder; }
    public Logger getLogger() { return info.logger; }
    public Server getServer() { return Bukkit.getServer(); }

    /** The command of this name that plugin.yml declares, else null. */
    public PluginCommand getCommand(String name) { return info.commands.get(name); }

    public void onEnable() { }
    public void onDisable() { }

    @Override
    public String toString() { return getName() + " v" + info.description.getVersion(); }
}
