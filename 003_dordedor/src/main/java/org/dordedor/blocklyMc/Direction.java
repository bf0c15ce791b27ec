/*
 * Six relative directions; VectorMath.getBlockFace turns each into a block face.
 */
package org.dordedor.blocklyMc;

public enum Direction {
	FORWARD, BACKWARD, RIGHT, LEFT, UP, DOWN;
}
