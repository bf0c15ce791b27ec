/*
 * Holds one grid cell: its x and y, kept as the first and second members of a Pair, plus the block
 * type string found there; Vectorizer builds these from matrix[y][x].
 */
package org.dordedor.blocklyMc.utils;

import org.dordedor.blocklyMc.util.Pair;

public class MaterialPoint {

	Pair<Integer, Integer> pair = null;
	String blockType;

	public MaterialPoint(Integer x, Integer y, String blockType) {
		this.pair = new Pair<Integer, Integer>(x, y);
		this.blockType = blockType;
	}

	public Integer getX() {
		return this.pair.getFirst();
	}

	public Integer getY() {
		return this.pair.getSecond();
	}

	public String getBlockType() {
		return this.blockType;
	}

	@Override
	public String toString() {
		return "MaterialPoint [x=" + this.pair.getFirst() + " y=" + this.pair.getSecond()
				+ ", blockType=" + blockType + "]";
	}
}
