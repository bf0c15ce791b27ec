// Stand-in for the Bukkit API (org.bukkit.block.BlockState): only the members VisualModder calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;
import org.bukkit.material.MaterialData;

/** A snapshot of a block; update writes it back to the world. */
public interface BlockState {
    Location getLocation();
    Material getType();
    BlockData getBlockData();
    void setBlockData(BlockData data);
    MaterialData getData();
    void setData(MaterialData data);
    boolean update();
    boolean update(boolean force, boolean applyPhysics);
}
