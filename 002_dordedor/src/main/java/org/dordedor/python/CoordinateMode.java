/*
 * Three coordinate modes, mirrored as name strings by CoordinateSystem fields.
 */
package org.dordedor.python;

public enum CoordinateMode {
    SPHERICAL,
    CYLINDRICAL,
    CARTESIAN
}
