// Stand-in for the Bukkit API (org.bukkit.entity.Entity): only the members VisualModder calls.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {
    EntityType getType();
    String getName();
    World getWorld();
    Location getLocation();
    boolean teleport(Location location);
    boolean teleport(Entity destination);
    void setRotation(float yaw, float pitch);
    Vector getVelocity();
    void setVelocity(Vector velocity);
    String getCustomName();
    void setCustomName(String name);
    boolean isCustomNameVisible();
    void setCustomNameVisible(boolean visible);
    Set<String> getScoreboardTags();
    boolean addScoreboardTag(String tag);
    boolean isValid();
    boolean isDead();
    void remove();
}
