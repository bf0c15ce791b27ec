// Stand-in for the Bukkit API (org.bukkit.inventory.meta.MapMeta): only the members VisualModder calls.
package org.bukkit.inventory.meta;

import org.bukkit.map.MapView;

public interface MapMeta extends ItemMeta {
    MapView getMapView();
    void setMapView(MapView map);
    int getMapId();
    String getLocationName();
    void setLocationName(String name);
}
