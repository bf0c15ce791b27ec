// Stand-in for the Bukkit API (org.bukkit.event.block.BlockDamageEvent): only the members VisualModder calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class BlockDamageEvent extends Event implements Cancellable {
    private final Player player;
    private final Block block;
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }

    /**
     * Bukkit's constructor also takes the item in hand and whether the block breaks at once.
     */
    public BlockDamageEvent(Player player, Block block) {
        this.player = player;
        this.block = block;
    }

    public Block getBlock() { return block; }
    public Player getPlayer() { return player; }
}
