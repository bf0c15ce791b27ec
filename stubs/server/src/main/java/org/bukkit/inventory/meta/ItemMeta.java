// Stand-in for the Bukkit API (org.bukkit.inventory.meta.ItemMeta): only the members VisualModder calls.
package org.bukkit.inventory.meta;

public interface ItemMeta extends Cloneable {
    String getDisplayName();
    void setDisplayName(String name);
    String getItemName();
    void setItemName(String name);
    void setLocalizedName(String name);
    ItemMeta clone();
}
