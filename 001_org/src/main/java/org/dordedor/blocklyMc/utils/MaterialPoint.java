package org.dordedor.blocklyMc.utils;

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
		return this.MaterialPoint.getElem0();
	}

	public Integer getY() {
		return this.MaterialPoint.getElem1();
	}

	public String getBlockType() {
		return this.blockType;
	}

	@Override
	public String toString() {
		return "MaterialPoint [x=" + this.MaterialPoint.getElem0() + " y=" + this.MaterialPoint.getElem1()
				+ ", blockType=" + blockType + "]";
	}
}
