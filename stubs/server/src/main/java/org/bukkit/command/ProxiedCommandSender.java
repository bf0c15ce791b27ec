// Stand-in for the Bukkit API (org.bukkit.command.ProxiedCommandSender): only the members VisualModder calls.
package org.bukkit.command;

public interface ProxiedCommandSender extends CommandSender {
    CommandSender getCallee();
}
