/*
 * Holds each CoordinateMode name as an instance String, so the fields need an object to be read.
 */
package org.dordedor.python;

public class CoordinateSystem {
    public static final String PYTHON_NAME = "Coordinate";
    
    public final String SPHERICAL = CoordinateMode.SPHERICAL.toString();
    public final String CYLINDRICAL = CoordinateMode.CYLINDRICAL.toString();
    public final String CARTESIAN = CoordinateMode.CARTESIAN.toString();
}
