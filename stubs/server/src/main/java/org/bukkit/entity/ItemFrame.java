// Stand-in for the Bukkit API (org.bukkit.entity.ItemFrame): only the members VisualModder calls.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface ItemFrame extends Hanging {
    ItemStack getItem();
    void setItem(ItemStack item);
    boolean isVisible();
    void setVisible(boolean visible);
}
