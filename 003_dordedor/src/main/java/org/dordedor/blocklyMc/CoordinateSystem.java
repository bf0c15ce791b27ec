/*
 * Enum of three coordinate systems: spherical, cylindrical and Cartesian.
 */
package org.dordedor.blocklyMc;

public enum CoordinateSystem {
	SPHERICAL, CYLINDRICAL, CARTESIAN
}
