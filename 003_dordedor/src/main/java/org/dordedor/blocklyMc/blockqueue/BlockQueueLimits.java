package org.dordedor.blocklyMc.blockqueue;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.dordedor.blocklyMc.BlockDefinition;
import org.dordedor.blocklyMc.BlockType;
import org.dordedor.blocklyMc.permission.Config;

/**
 * The per-player limits of the block queue.
 */
public class BlockQueueLimits {

	/**
	 * How many elements of the given kind one player may have queued: mobs are bounded by
	 * Config's max entities, everything else by its max blocks.
	 */
	public static int getMaxBlocks(Player player, BlockType type) {
		return type.isEntity() ? Config.getMaxEntities() : Config.getMaxBlocks();
	}

	public static int getMaxBlocks(Player player, BlockDefinition def) {
		return def.isEntity() ? Config.getMaxEntities() : Config.getMaxBlocks();
	}

	/**
	 * Falling blocks (sand, gravel ...) are counted apart in the queue.
	 */
	public static boolean hasGravity(Material material) {
		return material != null && material.hasGravity();
	}
}
