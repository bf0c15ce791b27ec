// Stand-in for a Minecraft server's item metas (org.bukkit.inventory.meta.* implementations).
package standin;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.MapMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.map.MapView;

/** Item names, and a map's view for filled maps; potions have the potion kind of meta. */
public final class Metas {
    private Metas() { }

    /** The empty meta of an item type: a MapMeta for FILLED_MAP, a PotionMeta for names ending in POTION. */
    public static ItemMeta create(Material type) {
        // Only FILLED_MAP and names ending in POTION get special metas, while in Bukkit a
        // TIPPED_ARROW also carries a PotionMeta.
        return type == Material.FILLED_MAP ? new Map() : type.name().endsWith("POTION") ? new Potion() : new Meta();
    }

    static class Meta implements ItemMeta {
        private String displayName, itemName, localizedName;

        public String getDisplayName() { return displayName; }
        public void setDisplayName(String name) { displayName = name; }
        public String getItemName() { return itemName; }
        public void setItemName(String name) { itemName = name; }
        public void setLocalizedName(String name) { localizedName = name; }

        @Override
        public Meta clone() {
            try {
                return (Meta) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public boolean equals(Object o) {
            return o != null && o.getClass() == getClass() && Objects.equals(((Meta) o).displayName, displayName)
                    && Objects.equals(((Meta) o).itemName, itemName)
                    && Objects.equals(((Meta) o).localizedName, localizedName);
        }

        @Override
        public int hashCode() { return Objects.hash(displayName, itemName, localizedName); }

        @Override
        public String toString() { return "name=" + itemName + ", displayName=" + displayName; }
    }

    /**
     * Holds no base potion type or effects, unlike Bukkit's PotionMeta, and keeps only the names.
     */
    static final class Potion extends Meta implements PotionMeta {
    }

    static final class Map extends Meta implements MapMeta {
        private MapView view;
        private String locationName;

        public MapView getMapView() { return view; }
        public void setMapView(MapView map) { view = map; }
        public int getMapId() { return view == null ? -1 : view.getId(); }
        public String getLocationName() { return locationName; }
        public void setLocationName(String name) { locationName = name; }

        @Override
        public boolean equals(Object o) {
            return super.equals(o) && ((Map) o).view == view && Objects.equals(((Map) o).locationName, locationName);
        }

        @Override
        public int hashCode() { return Objects.hash(super.hashCode(), view, locationName); }
    }
}
