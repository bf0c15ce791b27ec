// Stand-in for the Bukkit API (org.bukkit.inventory.Inventory): only the members VisualModder calls.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

/** Iterating gives the slots' own stacks (null for an empty slot). */
public interface Inventory extends Iterable<ItemStack> {
    /** Adds the stacks, filling similar stacks first; returns what did not fit, by argument index. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
    boolean contains(Material type);
    /** Removes every stack similar to the given one. */
    void remove(ItemStack item);
    ItemStack[] getContents();
}
