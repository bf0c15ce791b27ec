package org.dordedor.blocklyMc.mapimage;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ItemFrame;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.MapMeta;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * This class allows creating image frames and stores the image of each map
 * in the world's persistent data so it can be restored later.
 */
public class MapImageManager {
    /**
     * World data keys in this namespace are treated as image entries by restoreImages and
     * checkImageFrame, so other data must not use it.
     */
    private static final String IMAGE_NAMESPACE = "visualmodder_domain_for_images";
    private static final Logger logger = Logger.getLogger(MapImageManager.class.getName());

    /**
     * put a new map-image in an item frame
     *
     * @param itemFrame
     * @param world
     * @param imagePath location of the image file, relative to the resource folder of the plugin
     */
    public static void placeImageOnFrame(ItemFrame itemFrame, World world, String imagePath) {
        MapView mapView = Bukkit.getServer().createMap(world);
        mapView.setScale(MapView.Scale.FARTHEST);
        // Locking keeps the server from drawing world terrain into this map.
        mapView.setLocked(true);

        // remove the default renderers
        for (MapRenderer mapRenderer : mapView.getRenderers()) {
            mapView.removeRenderer(mapRenderer);
        }

        mapView.addRenderer(new ImageMapRenderer(imagePath));

        // put the new stuff into the given frame
        ItemStack mapStack = new ItemStack(Material.FILLED_MAP);
        MapMeta mapMeta = (MapMeta) mapStack.getItemMeta();
        mapMeta.setMapView(mapView);
        mapStack.setItemMeta(mapMeta);

        // set the image path for later restoring of images
        PersistentDataContainer pdc = world.getPersistentDataContainer();
        // Renderers are not saved with the map, so the path is stored under the map id for
        // restoreImages to reattach after a restart.
        pdc.set(keyForMap(mapView.getId()), PersistentDataType.STRING, imagePath);
        itemFrame.setItem(mapStack);
    }


    /**
     * For example, map 42 gives the key visualmodder_domain_for_images:42.
     */
    protected static NamespacedKey keyForMap(int mapId) {
        return new NamespacedKey(IMAGE_NAMESPACE, Integer.valueOf(mapId).toString());
    }

    /**
     * re-attaches the image renderers to all maps whose image is stored in the world's persistent data
     */
    public static void restoreImages(World w) {

        logger.info("Resetting all custom images stored in the maps");
        PersistentDataContainer pdc = w.getPersistentDataContainer();
        for (NamespacedKey key : pdc.getKeys()) {
            if (IMAGE_NAMESPACE.equals(key.getNamespace())) {
                String value = pdc.get(key, PersistentDataType.STRING);
                // The key part was written by keyForMap, so it holds the decimal map id.
                Short mapNumber = new Short(key.getKey());
                MapView mapView = Bukkit.getMap(mapNumber);
                // A map that no longer exists is skipped.
                if (mapView != null)
                    mapView.addRenderer(new ImageMapRenderer(value));
            }
        }
    }


    /**
     * detects the stored string value in a map of a frame.
     *
     * @param frame . An entity which is supposed to be an item frame containing an image of a map
     * @param rescue true, if the frame has to be removed
     */
    public static Boolean checkImageFrame(Entity frame, boolean rescue) {
        boolean rc = false;
        ItemFrame itemFrame = (ItemFrame) frame;
        ItemStack itemStack = itemFrame.getItem();

        if (itemStack.getType() == Material.FILLED_MAP && (itemStack.getItemMeta() instanceof MapMeta)) {

            // got a frame with a map image in it
            MapMeta mapMeta = (MapMeta) itemStack.getItemMeta();
            PersistentDataContainer pdc = frame.getWorld().getPersistentDataContainer();
            NamespacedKey key = MapImageManager.keyForMap(mapMeta.getMapId());
            String value = pdc.get(key, PersistentDataType.STRING);
            if (value != null) {
                rc = true;
            }

            // evaluate a rescue: pickup the frame
            if (rescue) {
                // delete the link to the map ...
                pdc.remove(key);
                // and pickup the frame
                itemFrame.remove();

            }
        }

        return rc;
    }


}
