package org.dordedor.blocklyMc.maps;

import java.util.Set;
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
import org.bukkit.map.MapView.Scale;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class ImageMaps {
	private static final String NAMESPACE = "visualmodder_domain_for_images";
    private static final Logger logger = Logger.getLogger(ImageMaps.class.getName());

	/**
	 * Generates and sets a MapView object in the frame to render a picture identified by it's pathname 
	 * @param frame
	 * @param world
	 * @param imageName
	 */
    public static void setFrameImage(ItemFrame frame, World world, String imageName) {
    	MapView mapView = Bukkit.getServer().createMap(world);
    	mapView.setScale(Scale.FARTHEST);
    	mapView.setLocked(true); // locked maps so players can place them without changing the content
        // We remove the default renderers
        for (MapRenderer r : mapView.getRenderers())
        	mapView.removeRenderer(r);
        mapView.addRenderer(new ImageMapRenderer(imageName)); // Our custom Renderer with image
        // Make the item
        ItemStack item = new ItemStack(Material.FILLED_MAP);
        MapMeta meta = (MapMeta) item.getItemMeta();
        meta.setMapView(mapView); // Now when our map is rendered, it will draw our image
        item.setItemMeta(meta);

        //store the image name in this map
        PersistentDataContainer data = world.getPersistentDataContainer();
        data.set(mapKey(mapView.getId()),PersistentDataType.STRING, imageName);
        
        frame.setItem(item);
    }

	/**
	 * Return the key to the metadata inside the current world storage
	 * @param id
	 * @return NamespacedKey The key to access the map id
	 */
    static protected NamespacedKey mapKey(int id ) {
		return new NamespacedKey(NAMESPACE,Integer.valueOf(id).toString());
	}

    /**
     * Restores all custom map images stored in the maps
     * @param world
     */
	public static void restoreImages(World world) {
		logger.info("Resetting all custom images stored in the maps");
        PersistentDataContainer data = world.getPersistentDataContainer();
		Set<NamespacedKey> keys = data.getKeys();
		for (NamespacedKey key:keys) {
	        if (NAMESPACE.equals(key.getNamespace())) {
	        	String imageName = data.get(key, PersistentDataType.STRING);
	        	MapView mapView = Bukkit.getMap(new Short(key.getKey()));
	        	if (mapView != null)
	        		mapView.addRenderer(new ImageMapRenderer(imageName));
	        }
		}
	}
	
	/**
	 * Tells whether a frame shows a stored image, and optionally removes the frame and its metadata
	 * @param frame
	 * @param clear
	 */
	public static Boolean clearFrameImage(Entity frame, boolean clear) {
		Boolean set = false;
		ItemFrame itemFrame = (ItemFrame) frame;
		ItemStack stack = itemFrame.getItem();
		if (stack.getType() == Material.FILLED_MAP && stack.getItemMeta() instanceof MapMeta) {
			MapMeta mapMeta = (MapMeta) stack.getItemMeta();
			PersistentDataContainer data = frame.getWorld().getPersistentDataContainer();
			NamespacedKey key = mapKey(mapMeta.getMapId());
			String imageName = data.get(key, PersistentDataType.STRING);
			if (imageName != null) {
				set = true;
			}
			if (clear) {
				// drop the metadata
				data.remove(key);
				// drop the entity
				frame.remove();
			}
		}
		return set;
	}
    
}
