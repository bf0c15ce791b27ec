package org.dordedor.blocklyMc.mcobjects;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import org.bukkit.entity.Player;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;
import org.dordedor.blocklyMc.PlayerCommunication;

/**
 * Defines a renderer of maps objects for an image url. The image is downloaded only once the first time the
 * renderer is created and it is put into a cache. Next time another renderer uses the same image, the fetched
 * image is reused (if the url is the same).
 */
public class ImageMapRenderer extends MapRenderer
{
    /**
     * Map canvases are 128x128 pixels.
     */
    private final static int MAX_FILLED_MAP_SIZE = 128; // pixel number
    /**
     * 150 * 1024 = 153600 bytes. A download that reaches this size is refused.
     */
    private final static int MAX_DOWNLOAD_FILE_SIZE = 150 * 1024; // size in bytes
    private static final Logger LOGGER = Logger.getLogger(ImageMapRenderer.class.getName());
    private static final String[] ALLOWED_SOURCES = {"https://upload.wikimedia.org/wikipedia/commons/",
            "https://www.images.example/", "https://media.example/"};
    /**
     * Shared by all renderers and keyed by image URL. Failed loads are not stored, so they are
     * tried again by the next renderer.
     */
    private static ConcurrentHashMap<String, Image> imagesCache = null;

    private MapCanvas mapCanvasCache = null;

    // each object is rendered in a cache, and this values are used as an
    // identifier of the image to be used for the rendering
    private String imageId;

    /**
     * On a cache miss the download runs here, so the calling thread waits for the network.
     */
    public ImageMapRenderer(String imageId, Player player)
    {
        if (imagesCache == null)
        {
            // this single cache is used by all ImageMapRenderer created in this MC server
            imagesCache = new ConcurrentHashMap<String, Image>();
        }

        if (imagesCache.get(imageId) == null)
        {
            Image canvasImage = loadImage(imageId, player);
            if (canvasImage != null)
            {
                imagesCache.put(imageId, canvasImage);
            }
        }

        this.imageId = imageId;
    }

    /**
     * Draws only on the first call for this instance. mapCanvasCache serves only as the "already
     * drawn" flag.
     */
    @Override
    public void render(MapView mapView, MapCanvas mapCanvas, org.bukkit.entity.Player player)
    {
        // Only render once
        if (mapCanvasCache == null)
        {
            mapCanvasCache = mapCanvas;

            Image canvasImage = imagesCache.get(imageId);
            if (canvasImage != null)
            {
                mapCanvas.drawImage(0, 0, canvasImage);
            }
        }
    }

    /**
     * Returns null when the URL is not allowed, when the download reaches MAX_DOWNLOAD_FILE_SIZE,
     * when the content is no image that ImageIO reads, or on an IOException. The player is told in
     * each case.
     */
    private static Image loadImage(final String imageUrl, Player player)
    {
        Image canvasImage = null;

        if (isValidURL(imageUrl))
        {
            try (InputStream in = new URL(imageUrl).openStream())
            {
                // read at most MAX_DOWNLOAD_FILE_SIZE bytes, or up to the end of the file
                byte[] buffer = new byte[MAX_DOWNLOAD_FILE_SIZE];
                int pos = 0;
                do
                {
                    // The length is limited to the remaining space so reads never go past the
                    // buffer. The loop ends at end of stream or when the buffer is full.
                    int readBytes = in.read(buffer, pos, MAX_DOWNLOAD_FILE_SIZE - pos);
                    if (readBytes == -1)
                    {
                        break;
                    }
                    pos += readBytes;
                }
                while (pos < MAX_DOWNLOAD_FILE_SIZE);

                // A full buffer means the file is at least the limit. Even a file of exactly
                // 153600 bytes is refused.
                if (pos < MAX_DOWNLOAD_FILE_SIZE)
                {
                    BufferedImage imageBuf = ImageIO.read(new ByteArrayInputStream(buffer));
                    if (imageBuf == null)
                    {
                        throw new IOException("the content of " + imageUrl + " is not an image");
                    }
                    canvasImage = resizeImage(imageBuf);
                    String msg = "loaded image " + imageUrl + " (" + pos + " bytes)";
                    LOGGER.info(msg);
                }
                else
                {
                    String msg = "The image " + imageUrl + " is too large ( >=" + MAX_DOWNLOAD_FILE_SIZE / 1024 + "k)";
                    LOGGER.warning(msg);
                    PlayerCommunication.sendMessage(player, msg);
                }

            }
            catch (IOException e)
            {
                String msg = "error loading image: " + e.getMessage();
                LOGGER.warning(msg);
                PlayerCommunication.sendMessage(player, msg);
            }
        }
        else
        {
            PlayerCommunication.sendMessage(player, "You cannot download images from this site");
        }

        return canvasImage;
    }

    /**
     * Plain prefix match against ALLOWED_SOURCES. A null URL gives false.
     */
    private static boolean isValidURL(final String imageUrl)
    {
        boolean isValidURL = false;

        for (String source : ALLOWED_SOURCES)
        {
            if (imageUrl != null && imageUrl.startsWith(source))
            {
                isValidURL = true;
                break;
            }
        }

        return isValidURL;
    }

    private static Image resizeImage(BufferedImage imageBuf)
    {
        int height = imageBuf.getHeight();
        int width = imageBuf.getWidth();
        Image image = null;

        // The shorter side becomes 128 and the other side keeps the ratio. For example, 400x200
        // gives 256x128 and 200x400 gives 128x256.
        if (width >= height)
        {
            // width is biggest, the resize is based on width
            image = imageBuf.getScaledInstance(-1, MAX_FILLED_MAP_SIZE, Image.SCALE_SMOOTH);
        }
        else
        {
            // height is biggest, the resize is based on height
            image = imageBuf.getScaledInstance(MAX_FILLED_MAP_SIZE, -1, Image.SCALE_SMOOTH);
        }

        return image;
    }
}
