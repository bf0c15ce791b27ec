// Stand-in for the Bukkit API (org.bukkit.entity.EnderDragon): only the members VisualModder calls.
package org.bukkit.entity;

public interface EnderDragon extends LivingEntity {
    enum Phase { CIRCLING }

    Phase getPhase();
    void setPhase(Phase phase);
}
