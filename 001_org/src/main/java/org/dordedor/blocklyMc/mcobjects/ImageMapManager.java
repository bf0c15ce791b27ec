package org.dordedor.blocklyMc.mcobjects;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.MapMeta;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;

/**
 * Creates map items that show an image from a URL, and rebinds existing image maps to new views.
 */
public class ImageMapManager
{
    private static final Logger LOGGER = Logger.getLogger(ImageMapManager.class.getName());

    public ImageMapManager()
    {
    }

    /**
     * The URL is kept in the item's location name so resetAllMapsToContainTheRightImages can
     * rebuild the picture later.
     */
    public static void addCustomPictureToItemFrame(ItemFrame itemFrame, World world, String url, Player player)
    {
        MapView mapView = Bukkit.getServer().createMap(world);

        mapView.setScale(MapView.Scale.FARTHEST);
        // A locked view is not redrawn from the world terrain, so only the image renderer paints
        // it.
        mapView.setLocked(true);

        //Remove all renderers which are there by default
        List<MapRenderer> renderers = mapView.getRenderers();
        for (MapRenderer renderer : renderers)
        {
            mapView.removeRenderer(renderer);
        }

        //Add the renderer that loads the image and then draws it
        mapView.addRenderer(new ImageMapRenderer(url, player));

        //Then create the itemStack which represents the map
        ItemStack mapItem = new ItemStack(Material.FILLED_MAP);
        //Set the view of the map
        MapMeta mapMeta = (MapMeta) mapItem.getItemMeta();
        mapMeta.setMapView(mapView);

        mapMeta.setLocationName(url); // Saves the information of the source image in the object
        mapItem.setItemMeta(mapMeta);

        //add image to the item frame
        itemFrame.setItem(mapItem);
    }

    /**
     * Covers dropped items and item frames in this player's world, plus this player's own
     * inventory. Maps held by other players or stored in containers are not visited.
     */
    public static void resetAllMapsToContainTheRightImages(Player player)
    {
        final World world = player.getWorld();
        final List<Entity> list = world.getEntities();

        // reset maps in Items
        for (final Entity entity : list)
        {
            if (entity instanceof Item)
            {
                final Item item = (Item) entity;
                final ItemStack stack = item.getItemStack();
                final boolean isReset = resetMap(world, stack, player);
                if (isReset)
                {
                    // resetMap changed the stack in place, and setting it back makes the entity
                    // carry the new meta.
                    item.setItemStack(stack);
                }

            }
            else if (entity instanceof ItemFrame)
            {
                final ItemFrame frame = (ItemFrame) entity;
                final ItemStack stack = frame.getItem();
                final boolean isReset = resetMap(world, stack, player);
                if (isReset)
                {
                    frame.setItem(stack);
                }
            }
        }

        // reset maps in the player inventory
        final PlayerInventory playerInventory = player.getInventory();
        for (final ItemStack stack : playerInventory)
        {
            final boolean isReset = resetMap(world, stack, player);
            if (isReset)
            {
                // Removing and re-adding puts the updated copy in the inventory. addItem may place
                // it in a different slot than before.
                playerInventory.remove(stack);
                playerInventory.addItem(stack);
            }
        }

    }

    /**
     * Returns true only for a map stack whose location name is set. That name is used as the image
     * URL for a new view. Null or non-map stacks return false and are left unchanged.
     */
    private static boolean resetMap(final World world, final ItemStack stack, Player player)
    {
        boolean needUpdate = false;
        if (stack != null)
        {
            if (stack.getItemMeta() instanceof MapMeta)
            {
                final MapMeta mapMeta = (MapMeta) stack.getItemMeta();
                final String imageId = mapMeta.getLocationName();
                if (imageId != null)
                {
                    // Each reset creates a new map view, so every call allocates a new map id even
                    // for the same image.
                    final MapView mapView = Bukkit.getServer().createMap(world);

                    mapView.setScale(MapView.Scale.FARTHEST);
                    mapView.setLocked(true);

                    // Remove all renderers which are there by default
                    List<MapRenderer> renderers = mapView.getRenderers();
                    for (MapRenderer renderer : renderers)
                    {
                        mapView.removeRenderer(renderer);
                    }
                    // Add the renderer that loads the image and then draws it
                    mapView.addRenderer(new ImageMapRenderer(imageId, player));
                    // Set the view of the map
                    mapMeta.setMapView(mapView);
                    stack.setItemMeta(mapMeta);

                    needUpdate = true;
                }
            }
        }

        return needUpdate;
    }
}
