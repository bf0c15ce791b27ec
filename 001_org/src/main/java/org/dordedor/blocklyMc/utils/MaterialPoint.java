package org.dordedor.blocklyMc.utils;

import org.dordedor.blocklyMc.util.Pair;

/**
 * A grid cell: column x, row y and the block type there, which may be null for an empty cell.
 */
public class MaterialPoint {

	Pair<Integer, Integer> MaterialPoint = null;
	String blockType;

	public MaterialPoint(Integer x, Integer y, String blockType) {
		this.MaterialPoint = new Pair<Integer, Integer>(x, y);
		this.blockType = blockType;
	}

	public Integer getX() {
		return this.MaterialPoint.getFirst();
	}

	public Integer getY() {
		return this.MaterialPoint.getSecond();
	}

	public String getBlockType() {
		return this.blockType;
	}

	@Override
	public String toString() {
		return "MaterialPoint [x=" + this.MaterialPoint.getFirst() + " y=" + this.MaterialPoint.getSecond()
				+ ", blockType=" + blockType + "]";
	}
}
