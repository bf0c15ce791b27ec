/*
 * Instance fields expose each CompassPoint constant as its name string, because the enum declares
 * no toString override. PYTHON_NAME holds a separate label.
 */
package org.dordedor.python;

public class Compass {
    public static final String PYTHON_NAME = "Compass";
    
    public final String SAME_AS_PLAYER = CompassPoint.SAME_AS_PLAYER.toString();
    public final String NORTH = CompassPoint.NORTH.toString();
    public final String SOUTH = CompassPoint.SOUTH.toString();
    public final String EAST = CompassPoint.EAST.toString();
    public final String WEST = CompassPoint.WEST.toString();
}
