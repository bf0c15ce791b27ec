// Stand-in for the Bukkit API (org.bukkit.event.player.PlayerRespawnEvent): only the members VisualModder calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {
    public PlayerRespawnEvent(Player player) { super(player); }
}
