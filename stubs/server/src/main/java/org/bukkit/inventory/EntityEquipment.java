// Stand-in for the Bukkit API (org.bukkit.inventory.EntityEquipment): only the members VisualModder calls.
package org.bukkit.inventory;

public interface EntityEquipment {
    void setHelmet(ItemStack item);
    void setHelmet(ItemStack item, boolean silent);
    void setChestplate(ItemStack item, boolean silent);
    void setLeggings(ItemStack item, boolean silent);
    void setBoots(ItemStack item, boolean silent);
    void setItemInMainHand(ItemStack item);
    void setItemInMainHand(ItemStack item, boolean silent);
    void setItemInOffHand(ItemStack item);
    void setItemInOffHand(ItemStack item, boolean silent);
}
