// Stand-in for the Bukkit API (org.bukkit.event.player.PlayerInteractEvent): only the members VisualModder calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
    private final Action action;
    private boolean cancelled;

    /**
     * Only a flag here; in Bukkit, cancelling denies both block use and item use.
     */
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }

    public PlayerInteractEvent(Player player, Action action) {
        super(player);
        this.action = action;
    }

    public Action getAction() { return action; }
}
