// Stand-in for the Bukkit API (org.bukkit.map.MapView): only the members VisualModder calls.
package org.bukkit.map;

import java.util.List;

public interface MapView {
    enum Scale { FARTHEST }

    int getId();
    Scale getScale();
    void setScale(Scale scale);
    boolean isLocked();
    void setLocked(boolean locked);
    List<MapRenderer> getRenderers();
    void addRenderer(MapRenderer renderer);
    boolean removeRenderer(MapRenderer renderer);
}
