package org.dordedor.python;

/**
 * Names surface through Direction. Declaration order is irrelevant there, since only names are
 * used.
 */
public enum RelativeDirection {
    FORWARD,
    BACKWARD,
    RIGHT,
    LEFT,
    UP,
    DOWN;
}
