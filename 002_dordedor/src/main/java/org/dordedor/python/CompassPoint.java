/*
 * Five compass choices; Compass mirrors each constant as a name string.
 */
package org.dordedor.python;

public enum CompassPoint {
    SAME_AS_PLAYER,
    NORTH,
    SOUTH,
    EAST,
    WEST;
}
