package org.dordedor.blocklyMc.blockqueue;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.dordedor.blocklyMc.VisualModderPlugin;
import org.dordedor.blocklyMc.permission.Config;

/**
 * BlockQueueManager keeps track of all player queues in a server context 
 * and hands out their elements when they are ready to be processed. 
 *
 */
public class BlockQueueManager {
	
	/**
	 * Player name to PlayerQueue; entries are never removed here, and clearQueue only empties a
	 * queue.
	 */
	private static Hashtable queues=new Hashtable();
	
	private static final Logger LOGGER = 
			Logger.getLogger(BlockQueueManager.class.getName());
	
	public BlockQueueManager() {
		
	}
		
	/**
	 * The due check uses a fresh System.nanoTime() reading, not the passed time. Synchronized so
	 * two callers cannot remove the same head.
	 */
	public synchronized static BlockQueueElement pollDue(Player player,long currentTime) {
		BlockQueueElement element=null;
		PlayerQueue pq=(PlayerQueue)queues.get(player.getName());
		if(pq!=null) {
			BlockQueueElement soonElement=(BlockQueueElement)pq.getElements().peek();
			currentTime=System.nanoTime();
			// Gives null when the queue is empty or the head is not yet strictly past due; the
			// task treats null as the end of its run.
			if(soonElement!=null && soonElement.getCreationTime()<currentTime) {
				element=pollElement(pq);
			}
		}else {
				LOGGER.log(Level.SEVERE, "Tried to delete a record from a Queue that doesn't exist");
		}
		return element;
	}
	
	public static void clearQueue(Player player)
	{
		PlayerQueue pq=(PlayerQueue)queues.get(player.getName());
		if(pq!=null) {
			pq.getElements().clear();
			// clear() removes elements without adjustCounts, so the category counters must be
			// zeroed by hand.
			pq.reset();
		}
		
	}
	
	private static BlockQueueElement pollElement(PlayerQueue pq) {
		BlockQueueElement item=(BlockQueueElement)pq.getElements().poll();
		if(item!=null) {
			// Keeps the category counters equal to what is still queued; tryEnqueue checks its
			// limit against them.
			pq.adjustCounts(item,-1);
		}
		return item;
	}
		
	/**
	 * The limit applies to the element's category (block, gravity or entity), not to the whole
	 * queue. Returns false without queuing when that category is full.
	 */
	public static boolean tryEnqueue(Player player, BlockQueueElement elem, int queueLimit) {
		boolean put=false;
		PlayerQueue pq=getOrCreateQueue(player);
		long qsize=pq.getCountFor(elem);
		if(qsize<queueLimit) {
			pq.getElements().add(elem);
			pq.adjustCounts(elem,1);
			put=true;
		}	
		return put;
	}
	
	protected static PlayerQueue getOrCreateQueue(Player player) {
		PlayerQueue pq=null;
		pq=(PlayerQueue)queues.get(player.getName());
		// if this player queue not exists create it and
		// add a task to process the queue periodically
		if(pq==null) {
			pq=new PlayerQueue();
			queues.put(player.getName(),pq);
			// A new queue also starts its repeating task, running at once and then every
			// Config.getLevelFactor() ticks.
			new BlockQueueTask(player).runTaskTimer(VisualModderPlugin.getPlugin(), 0, Config.getLevelFactor());
		}
		return pq;
	}


	public static String describeAll() {
		StringBuffer sb=new StringBuffer("Queues list:");
		Enumeration e= queues.keys();
		
		while(e.hasMoreElements()) {
			String player=(String)e.nextElement();
			sb.append("Queue size="+queueSize(player)+" for "+player+"\n");
		}
		return sb.toString();
	}
	
	public static int queueSize(String player) {
		int size=0;
		PlayerQueue pq=(PlayerQueue)queues.get(player);
		if(pq!=null) {
			size=pq.getElements().size();
		}
		return size;
	}
	public static String describeQueue(String player) {
		String queueDescription="No queue for this player";
		PlayerQueue pq=(PlayerQueue)queues.get(player);
		if(pq!=null) {
			queueDescription=pq.describe();
		}
		return queueDescription;
	}
	/**
	 * get the blocks to create on each run of the queue task,
	 * scaled by the player's speed percent (at least 1)
	 * @param player the player owning the queue
	 * @return the number of blocks to create per run
	 */
	public static  int getBlocksPerTick(Player player) {
		PlayerQueue pq=(PlayerQueue)queues.get(player.getName());
		int blockFactorPerPlayer=0;
		if(pq!=null) {
			int speedPercent=pq.getSpeedPercent();
			int blockFactor=Config.getBlockFactor();
			// Example: block factor 10 at 25% gives 2 per run; at 5% it gives 0, which is raised
			// to 1.
			blockFactorPerPlayer=blockFactor*speedPercent/100;
			if(blockFactorPerPlayer<1) {
				blockFactorPerPlayer=1;
			}
		}else
		{
			// With no queue the configured factor is used unscaled.
			blockFactorPerPlayer=Config.getBlockFactor();
		}
		return blockFactorPerPlayer;
	}

	public static void setSpeedPercent(Player player, int speedPercent) {
		// May create the queue, which also starts its processing task.
		PlayerQueue pq=getOrCreateQueue(player);
		pq.setSpeedPercent(speedPercent);		
	}
	
	public static int getSpeedPercent(Player player) {
		PlayerQueue pq=(PlayerQueue)queues.get(player.getName());
		if(pq!=null) {
			return pq.getSpeedPercent();
		}
		// Matches the initial speed of a new PlayerQueue.
		return PlayerQueue.MAX_SPEED_PERCENT;
	}
}
