// Stand-in for the Bukkit API (org.bukkit.map.MapCanvas): only the members VisualModder calls.
package org.bukkit.map;

import java.awt.Image;

/** The 128 x 128 pixels a renderer draws a map on. */
public interface MapCanvas {
    void drawImage(int x, int y, Image image);
}
