// Stand-in for the Bukkit API (org.bukkit.inventory.meta.PotionMeta): only the members VisualModder calls.
package org.bukkit.inventory.meta;

public interface PotionMeta extends ItemMeta {
}
