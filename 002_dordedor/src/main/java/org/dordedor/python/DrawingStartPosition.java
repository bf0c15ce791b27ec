/*
 * Mirrors both DrawingAnchor constants as instance Strings holding their names.
 */
package org.dordedor.python;

public class DrawingStartPosition {
    public static final String PYTHON_NAME = "Draw";
    
    public final String LEFT = DrawingAnchor.LEFT.toString();
    public final String CENTER = DrawingAnchor.CENTER.toString();
}
