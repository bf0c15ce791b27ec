/*
 * Holds one player's pending elements in a priority queue ordered by due time, plus running counts
 * per category: ordinary blocks, gravity blocks and entities. BlockQueueManager checks these
 * counts against a limit before enqueueing. adjustCounts moves the counts on add and removal while
 * getCountFor reads them, so both must classify an element the same way. Speed percent is clamped
 * to 1..100 and scales how many elements each task run creates.
 */
package org.dordedor.blocklyMc.blockqueue;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.logging.Logger;

import org.dordedor.blocklyMc.BlockType;

public class PlayerQueue {
	
	public final static int MIN_SPEED_PERCENT=1;
	public final static int MAX_SPEED_PERCENT=100;
			
	/**
	 * Thread-safe and unbounded; the per-category limit is enforced through the counts, not by the
	 * queue itself.
	 */
	PriorityBlockingQueue elements=new PriorityBlockingQueue();
	
	long blockCount=0;
	long entityCount=0;
	long gravityCount=0;
	
	int speedPercent=MAX_SPEED_PERCENT;
	
	private static final Logger LOGGER =
			Logger.getLogger(PlayerQueue.class.getName());
	
	public PlayerQueue() {
		
	}
	
	/**
	 * Only zeroes the counters; the element queue must be cleared separately, as clearQueue does
	 * just before calling this.
	 */
	public void reset() {
		blockCount=0;
		entityCount=0;
		gravityCount=0;
	}
	
	public int getSpeedPercent() {
		return speedPercent;
	}

	public void setSpeedPercent(int speedPercent) {
		// Out-of-range values are clamped, e.g. 250 becomes 100 and 0 or any negative becomes 1.
		if(speedPercent>MAX_SPEED_PERCENT) {
			speedPercent=MAX_SPEED_PERCENT;
		}else if(speedPercent<MIN_SPEED_PERCENT) {
			speedPercent=MIN_SPEED_PERCENT;
		}
		this.speedPercent = speedPercent;
	}

	public PriorityBlockingQueue getElements(){
		return elements;
	}
	
	/**
	 * delta is +1 on enqueue and -1 on removal. The category chosen must match getCountFor, or the
	 * limits drift.
	 */
	public void adjustCounts(BlockQueueElement elem,int delta) {
		if(elem.isMaterial()) {
			//gravity blocks are counted apart
			if(BlockQueueLimits.hasGravity(elem.getMaterial())) {
				gravityCount=gravityCount+delta;
			}else {
				blockCount=blockCount+delta;
			}
			
		}else if(elem.isEntity()) {
			entityCount=entityCount+delta;
		}else {
			// Elements that are neither material nor entity fall into the block count, matching
			// getCountFor.
			blockCount=blockCount+delta;
		}
	}

	public long getCountFor(BlockQueueElement elem) {
		if(elem.isMaterial()) {
			if(BlockQueueLimits.hasGravity(elem.getMaterial())) {
				return gravityCount;
			}else
			{
				return blockCount;
			}	
		}else if(elem.isEntity()) { 
			return entityCount;
		}else {
			return blockCount;
		} 
	}

	public String describe() {
		
		return "created "+blockCount+" blocks, "+entityCount+" entities and "+
				gravityCount	+" with gravity";
	}

	
}
