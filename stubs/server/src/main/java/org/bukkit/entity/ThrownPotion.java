// Stand-in for the Bukkit API (org.bukkit.entity.ThrownPotion): only the members VisualModder calls.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface ThrownPotion extends Projectile {
    ItemStack getItem();
}
