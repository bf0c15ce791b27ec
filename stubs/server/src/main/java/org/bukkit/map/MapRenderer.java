// Stand-in for the Bukkit API (org.bukkit.map.MapRenderer): only the members VisualModder calls.
package org.bukkit.map;

import org.bukkit.entity.Player;

public abstract class MapRenderer {
    public abstract void render(MapView map, MapCanvas canvas, Player player);
}
