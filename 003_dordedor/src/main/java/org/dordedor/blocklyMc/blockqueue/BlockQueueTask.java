/*
 * Periodic Bukkit task bound to one player that drains that player's due queue elements. Each
 * element is created through the handler matching its source.
 */
package org.dordedor.blocklyMc.blockqueue;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.dordedor.blocklyMc.BlockCommands;
import org.dordedor.blocklyMc.BlockShapeCommands;
import org.dordedor.blocklyMc.MClibrary;
import org.dordedor.blocklyMc.BlockType;

public class BlockQueueTask extends BukkitRunnable{
	
	private static final Logger LOGGER =Logger.getLogger(BlockQueueTask.class.getName());
	private Player player=null;
	public BlockQueueTask(Player p) {
		this.player=p;
	}
	
	//on each run we poll the queue and create up to n blocks that are due
	public void run() {
		long currenTime=System.nanoTime();
		// The bound is recomputed every iteration from the player's speed percent and the
		// configured block factor.
		for(int i=0;i<BlockQueueManager.getBlocksPerTick(player);i++) {
			BlockQueueElement element= BlockQueueManager.pollDue(player, currenTime);
			if(element!=null) {
				BlockType item=element.getItem();
				try {
				// Script items are checked first, then definitions; anything else is treated as a
				// plain BlockType.
				if(element.getScriptItem()!=null) {
					MClibrary.createBlockFromCreationQueue(element.getScriptItem(), player, element.getLocation());
				} else if(element.getDefinition()!=null) {
					BlockShapeCommands.placeSpec(element.getDefinition(), player, element.getLocation());
				} else
				BlockCommands.createBlockOrMob(item, player, element.getLocation());
				}catch(Exception e)
				{
					// A failure creating one element is logged and swallowed, so the remaining due
					// elements in this run still get processed.
					LOGGER.log(Level.WARNING,"Queue Error creating a: "+element);
					LOGGER.log(Level.WARNING,e.getMessage());
					e.printStackTrace();
				}
			}else
			{
				// Null means the queue head is not yet due, and since the head is the earliest,
				// nothing behind it is due either.
				break;
			}
		}
	}
	
}
