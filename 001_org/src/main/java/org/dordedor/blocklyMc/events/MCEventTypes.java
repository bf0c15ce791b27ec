/*
 * Enumerates five event kinds: hitting, being hit, block damaging, moving, dying.
 */
package org.dordedor.blocklyMc.events;

public enum MCEventTypes {
    HITTING_ENTITY_EVENT, HIT_BY_ENTITY_EVENT, DAMAGING_BLOCK_EVENT, MOVED_EVENT, DIED_EVENT;
}
