package org.dordedor.python;

/**
 * Exposed as "Side". Fields carry VerticalDirection.toString() values.
 */
public class Side {    
    public static final String PYTHON_NAME = "Side";

    public final String UP = VerticalDirection.UP.toString();
    public final String DOWN = VerticalDirection.DOWN.toString();
}
