/*
 * Four single-letter constants, stored as a BlockType's leash owner.
 */
package org.dordedor.blocklyMc;

public enum LeashHolder {
	P, M, O, N;
}
