/*
 * The four kinds a BlockDefinition resolves to, chosen by create from the name prefix.
 */
package org.dordedor.blocklyMc;

public enum ItemType {
	MATERIAL,
	ENTITY,
	PARTICLE,
	EMPTY_PLACE_HOLDER
}
