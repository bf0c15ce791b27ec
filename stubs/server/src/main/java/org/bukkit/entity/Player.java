// Stand-in for the Bukkit API (org.bukkit.entity.Player): only the members VisualModder calls.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissionAttachmentInfo;

public interface Player extends LivingEntity, CommandSender {
    boolean isOnline();
    InetSocketAddress getAddress();
    PlayerInventory getInventory();
    boolean getAllowFlight();
    void setAllowFlight(boolean flight);
    String getPlayerListName();
    void setPlayerListName(String name);
    Set<PermissionAttachmentInfo> getEffectivePermissions();
}
