/*
 * Holds a grid position and a block type name. x and y are kept in an untyped Pair and cast back
 * to Integer by the getters.
 */
package org.dordedor.blocklyMc.util;

public class MaterialPoint {

	Pair pair;
	String blockType;

	public MaterialPoint(Integer x, Integer y, String blockType) {
		this.pair = new Pair(x, y);
		this.blockType = blockType;
	}

	public Integer getX() {
		return (Integer)pair.getFirst();
	}

	public Integer getY() {
		return (Integer)pair.getSecond();
	}

	public String getBlockType() {
		return blockType;
	}

	@Override
	public String toString() {
		return "MaterialPoint [x=" + pair.getFirst() + " y=" + pair.getSecond() + ", blockType=" + blockType + "]";
	}

}
