/*
 * Mirrors all seven EventType constants as instance Strings equal to their names, because
 * EventType has no toString override. A constant added to EventType gets no field here unless one
 * is written.
 */
package org.dordedor.python;

public class EventPy {
    public static final String PYTHON_NAME = "Event";
    
    public final String HITTING_ENTITY = EventType.HITTING_ENTITY.toString();
    public final String HIT_BY_ENTITY = EventType.HIT_BY_ENTITY.toString();
    public final String DIED = EventType.DIED.toString();
    public final String DAMAGING_BLOCK = EventType.DAMAGING_BLOCK.toString();
    public final String LEFT_CLICK = EventType.LEFT_CLICK.toString();
    public final String RIGHT_CLICK = EventType.RIGHT_CLICK.toString();
    public final String MOVED = EventType.MOVED.toString();
}
