/*
 * Mirrors all six RelativeDirection constants as name Strings. The field order differs from the
 * enum's, which changes nothing because each field names its constant directly.
 */
package org.dordedor.python;

public class Direction {
    public static final String PYTHON_NAME = "Direction";
    
    public final String UP = RelativeDirection.UP.toString();
    public final String DOWN = RelativeDirection.DOWN.toString();
    public final String RIGHT = RelativeDirection.RIGHT.toString();
    public final String LEFT = RelativeDirection.LEFT.toString();
    public final String FORWARD = RelativeDirection.FORWARD.toString();
    public final String BACKWARD = RelativeDirection.BACKWARD.toString();
}
