// Stand-in for the Bukkit API (org.bukkit.entity.Hanging): only the members VisualModder calls.
package org.bukkit.entity;

import org.bukkit.block.BlockFace;

public interface Hanging extends Entity {
    BlockFace getFacing();
    boolean setFacingDirection(BlockFace face);
}
