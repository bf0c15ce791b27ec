package org.dordedor.python;

/**
 * Exposed as "Side". Fields carry RelativeDirection.toString() values.
 */
public class Side {    
    public static final String PYTHON_NAME = "Side";

    public final String UP = RelativeDirection.UP.toString();
    public final String DOWN = RelativeDirection.DOWN.toString();
}
