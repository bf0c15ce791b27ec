// Stand-in for the Bukkit API (org.bukkit.entity.LivingEntity): only the members VisualModder calls.
package org.bukkit.entity;

import org.bukkit.inventory.EntityEquipment;
import org.bukkit.projectiles.ProjectileSource;

public interface LivingEntity extends Entity, ProjectileSource {
    EntityEquipment getEquipment();
    boolean hasAI();
    void setAI(boolean ai);
    Entity getLeashHolder();
    boolean setLeashHolder(Entity holder);
}
