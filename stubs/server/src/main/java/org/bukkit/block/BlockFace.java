// Stand-in for the Bukkit API (org.bukkit.block.BlockFace): only the constants VisualModder names.
package org.bukkit.block;

public enum BlockFace {
    DOWN, EAST, NORTH, NORTH_EAST, NORTH_WEST, SOUTH, SOUTH_EAST, SOUTH_WEST, UP, WEST;
}
