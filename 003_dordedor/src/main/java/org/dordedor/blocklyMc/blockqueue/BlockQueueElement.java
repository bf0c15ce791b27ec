package org.dordedor.blocklyMc.blockqueue;

import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.dordedor.blocklyMc.BlockType;

public class BlockQueueElement implements Comparable{
	
	private static final Logger LOGGER = 
			Logger.getLogger(BlockQueueElement.class.getName());
	
	private BlockType item=null;
	private Player player=null;
	private Location location=null;
	
	private long creationTime=0;
	
	public BlockQueueElement(BlockType type, Location loc) {
		this.item=type;
		this.location=loc;
		long delayInNanos=item.getCreationDelay();
		// Due time is now plus the item's delay in nanoseconds; a delay of 500000000 makes it due
		// half a second after construction.
		creationTime=System.nanoTime()+delayInNanos;
	}

	@Override
	public String toString() {
		return "BlockQueueElement [item=" + item + ", loc=" 
				+ location + ", timeForCreation=" + creationTime
				+ "]";
	}

	public BlockType getItem() {
		return item;
	}

	public Player getPlayer() {
		return player;
	}

	public Location getLocation() {
		return location;
	}

	public long getCreationTime() {
		return creationTime;
	}
	
	public int compareTime(BlockQueueElement entry) {
		// System.nanoTime values are compared through their difference, not directly, so the order
		// holds even if the counter wraps.
		long timeDiff=creationTime-entry.creationTime;
		if(timeDiff>0) {
			return 1;
		}
		if(timeDiff<0) {
			return -1;
		}
		return 0;
	}

	
	

	@Override
	public int compareTo(Object element) {
		// Orders by due time only, so the priority queue hands out the earliest-due element first;
		// equal times have no set order.
		return compareTime((BlockQueueElement)element);
	}

	
	
}
