// Stand-in for the Bukkit API (org.bukkit.command.PluginCommand): only the members VisualModder calls.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

/** A command declared in a plug-in's plugin.yml, run by the executor the plug-in sets. */
public class PluginCommand extends Command {
    private final Plugin owner;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owner = owner;
    }

    public Plugin getPlugin() { return owner; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (executor == null || !owner.isEnabled()) {
            return false;
        }
        try {
            return executor.onCommand(sender, this, label, args);
        } catch (Throwable e) {
            throw new CommandException("Unhandled exception executing command '" + label + "' in plugin "
                    + owner.getName(), e);
        }
    }

    /** The completer's list, else the executor's if it also completes, else null. */
    public List<String> tabComplete(CommandSender sender, String label, String[] args) {
        TabCompleter c = completer != null ? completer : executor instanceof TabCompleter t ? t : null;
        return c == null ? null : c.onTabComplete(sender, this, label, args);
    }
}
