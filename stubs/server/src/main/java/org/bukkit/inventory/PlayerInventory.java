// Stand-in for the Bukkit API (org.bukkit.inventory.PlayerInventory): only the members VisualModder calls.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    ItemStack getItemInMainHand();
}
