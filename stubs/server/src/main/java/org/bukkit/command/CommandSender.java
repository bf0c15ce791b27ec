// Stand-in for the Bukkit API (org.bukkit.command.CommandSender): only the members VisualModder calls.
package org.bukkit.command;

public interface CommandSender {
    String getName();
    void sendMessage(String message);
    boolean isOp();
    boolean hasPermission(String name);
}
