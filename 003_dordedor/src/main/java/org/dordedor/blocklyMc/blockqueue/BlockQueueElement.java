/*
 * Wraps one pending creation with its target location and the System.nanoTime instant at which it
 * becomes due. The pending creation is a BlockType, a script Item with its player, or a
 * BlockDefinition, and each constructor sets only one of those three. isMaterial, getMaterial,
 * isEntity and toString dispatch to whichever source is non-null, checked in the order BlockType,
 * Item, BlockDefinition. compareTo orders elements by due time, so a priority queue of them hands
 * out the earliest-due element first.
 */
package org.dordedor.blocklyMc.blockqueue;

import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.dordedor.blocklyMc.BlockDefinition;
import org.dordedor.blocklyMc.BlockType;
import org.dordedor.blocklyMc.Item;

public class BlockQueueElement implements Comparable{
	
	private static final Logger LOGGER = 
			Logger.getLogger(BlockQueueElement.class.getName());
	
	private BlockType item=null;
	private Item scriptItem=null;
	private BlockDefinition definition=null;
	private Player player=null;
	private Location location=null;
	
	/**
	 * Absolute due instant on the System.nanoTime clock, so it is only meaningful against other
	 * nanoTime readings, never wall-clock time.
	 */
	private long creationTime=0;
	
	public BlockQueueElement(BlockType type, Location loc) {
		this.item=type;
		this.location=loc;
		// The BlockType delay is added unscaled, so it is taken as nanoseconds; a delay of 0 makes
		// the element due at once.
		long delayInNanos=item.getCreationDelay();
		creationTime=System.nanoTime()+delayInNanos;
	}

	/** An element for an Item that a script queues through MClibrary, created for the player. */
	public BlockQueueElement(Item item, Player player, Location loc) {
		this.scriptItem=item;
		this.player=player;
		this.location=loc;
		// Item delays are in milliseconds.
		creationTime=System.nanoTime()+(long)(item.getCreationDelay()*1000000);
	}

	/** An element for a BlockDefinition queued by BlockShapeCommands. */
	public BlockQueueElement(BlockDefinition def, Location loc) {
		this.definition=def;
		this.location=loc;
		creationTime=System.nanoTime()+def.getCreationDelayNanos();
	}

	public boolean isMaterial() {
		// The BlockDefinition branch is reached without a null check, so this relies on the
		// constructor having set one source.
		return item!=null ? item.isMaterial() : scriptItem!=null ? scriptItem.isMaterial() : definition.isMaterial();
	}

	public Material getMaterial() {
		return item!=null ? item.getMaterial() : scriptItem!=null ? scriptItem.getMaterialObject() : definition.getMaterial();
	}

	public boolean isEntity() {
		return item!=null ? item.isEntity() : scriptItem!=null ? scriptItem.isEntity() : definition.isEntity();
	}

	public Item getScriptItem() {
		return scriptItem;
	}

	public BlockDefinition getDefinition() {
		return definition;
	}

	@Override
	public String toString() {
		return "BlockQueueElement [item=" + (item!=null?item:scriptItem!=null?scriptItem:definition) + ", loc=" 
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
		// Subtracting before comparing keeps the order right even if nanoTime wraps. Mapping to
		// -1/0/1 avoids casting a long difference to int. E.g. 5000 against 3000 gives 2000, so
		// this element returns 1 and sorts after the sooner one.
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
		// Used by PlayerQueue's PriorityBlockingQueue; comparing against a non-BlockQueueElement
		// throws ClassCastException.
		return compareTime((BlockQueueElement)element);
	}

	
	
}
