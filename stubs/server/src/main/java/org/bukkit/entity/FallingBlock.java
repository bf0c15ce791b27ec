// Stand-in for the Bukkit API (org.bukkit.entity.FallingBlock): only the members VisualModder calls.
package org.bukkit.entity;

import org.bukkit.block.data.BlockData;

public interface FallingBlock extends Entity {
    BlockData getBlockData();
    boolean getDropItem();
    void setDropItem(boolean drop);
}
