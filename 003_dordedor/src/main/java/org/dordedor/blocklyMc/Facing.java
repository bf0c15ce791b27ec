/*
 * Enum of five constants: PLAYER_YAW and four single-letter values.
 */
package org.dordedor.blocklyMc;

public enum Facing {
	PLAYER_YAW, N, S, E, W
}
