/*
 * Enum of the kinds a BlockType can hold, set by BlockType.create.
 */
package org.dordedor.blocklyMc;

public enum BlockKind {
	MATERIAL, ENTITY, PARTICLE, EMPTY_PLACE_HOLDER;
}
