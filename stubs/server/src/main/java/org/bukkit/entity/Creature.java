// Stand-in for the Bukkit API (org.bukkit.entity.Creature): only the members VisualModder calls.
package org.bukkit.entity;

public interface Creature extends LivingEntity {
    LivingEntity getTarget();
    void setTarget(LivingEntity target);
}
