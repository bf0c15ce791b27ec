// Stand-in for the Bukkit API (org.bukkit.World): only the members VisualModder calls.
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;

public interface World {
    String getName();
    Block getBlockAt(int x, int y, int z);
    Block getBlockAt(Location location);
    Location getSpawnLocation();
    Entity spawnEntity(Location location, EntityType type);
    FallingBlock spawnFallingBlock(Location location, BlockData data);
    List<Entity> getEntities();
    /** The entities in the box reaching x, y and z either way from the location. */
    Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);
    List<Player> getPlayers();
    long getTime();
    void setTime(long time);
    boolean hasStorm();
    void setStorm(boolean storm);
    boolean isThundering();
    void setThundering(boolean thundering);
    void spawnParticle(Particle particle, Location location, int count);
    void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ,
            double extra);
    <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra, T data);
    PersistentDataContainer getPersistentDataContainer();
}
