/*
 * Two anchor choices, mirrored as name strings by DrawingStartPosition.
 */
package org.dordedor.python;

public enum DrawingAnchor {
    LEFT,
    CENTER;
}
