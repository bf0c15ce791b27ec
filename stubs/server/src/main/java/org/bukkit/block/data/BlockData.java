// Stand-in for the Bukkit API (org.bukkit.block.data.BlockData): only the members VisualModder calls.
package org.bukkit.block.data;

import org.bukkit.Material;

public interface BlockData extends Cloneable {
    Material getMaterial();
    /** The properties as text, e.g. "minecraft:oak_stairs[facing=north,half=bottom]". */
    String getAsString();
    BlockData clone();
}
