// Stand-in for the Bukkit API (org.bukkit.block.Chest): only the members VisualModder calls.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public interface Chest extends BlockState {
    /** The chest's own live inventory. */
    Inventory getBlockInventory();
}
