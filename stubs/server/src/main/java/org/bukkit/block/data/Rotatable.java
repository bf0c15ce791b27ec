// Stand-in for the Bukkit API (org.bukkit.block.data.Rotatable): only the members VisualModder calls.
package org.bukkit.block.data;

import org.bukkit.block.BlockFace;

public interface Rotatable extends BlockData {
    BlockFace getRotation();
    void setRotation(BlockFace rotation);
}
