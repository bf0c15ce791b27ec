/*
 * Seven event kinds; EventPy mirrors each constant as its name.
 */
package org.dordedor.python;

public enum EventType {
    HITTING_ENTITY,
    HIT_BY_ENTITY,
    DIED,
    DAMAGING_BLOCK,
    LEFT_CLICK,
    RIGHT_CLICK,
    MOVED;
}
