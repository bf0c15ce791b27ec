/*
 * Draws a picture file onto a Minecraft map: the constructor loads the file once per path into a
 * static cache shared by all renderers, and render later paints the cached picture at the canvas
 * origin. loadImage reads at most about 150 KB from the plugin's image folder, decodes it with
 * ImageIO and hands it to scaleImage, which sets the shorter side to 128 pixels. A path that fails
 * to load is not cached, so each new renderer for it tries again and then renders nothing.
 */
package org.dordedor.blocklyMc.mapimage;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import org.bukkit.entity.Player;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;

public class ImageMapRenderer extends MapRenderer {
    private static final int MAP_SIZE = 128;
    /**
     * Files of 153600 bytes or more are rejected, because the read loop stops once the buffer is
     * full and a full buffer cannot show whether more bytes follow.
     */
    private static final int MAX_IMAGE_BYTES = 150 * 1024 ;
    private static final Logger logger = Logger.getLogger(ImageMapRenderer.class.getName());
    private static ConcurrentHashMap imageCache = null;


    private MapCanvas canvas = null;
    private String imagePath;
    public ImageMapRenderer(String imagePath) {

        if ( imageCache == null)
        {
            imageCache = new ConcurrentHashMap<String,Image>();
        }

        if (imageCache.get(imagePath) == null )
        {
            Image tmpImage = loadImage(imagePath);
            if (tmpImage != null)
                imageCache.put(imagePath,tmpImage);
        }
        this.imagePath = imagePath;
    }

    @Override
    public void render(MapView map, MapCanvas canvas, Player player) {
        // The first canvas seen acts as a done flag: the picture is drawn once per renderer, and
        // later calls return at once.
        if (this.canvas != null) {
            return;
        }
        this.canvas = canvas;
        Image image = (Image) imageCache.get(imagePath);
        if (image != null)
        {
            canvas.drawImage(0, 0, image);
        }

    }

    private static Image loadImage(String imageFileName) {
        Image image = null;
        String finalName = "./plugins/visualmodder/resources/images/" + imageFileName;
        try (InputStream inputFile = Files.newInputStream(Paths.get(finalName))) {
            byte[] byteBuffer = new byte[MAX_IMAGE_BYTES];
            int sizeInByte = 0;
            do {
                int bytesRead = inputFile.read(byteBuffer , sizeInByte, (MAX_IMAGE_BYTES-sizeInByte));
                if ( bytesRead == -1)
                    break;
                sizeInByte += bytesRead;
            } while (sizeInByte < MAX_IMAGE_BYTES);

            if (sizeInByte < MAX_IMAGE_BYTES) {
                BufferedImage rawImage = ImageIO.read(new ByteArrayInputStream(byteBuffer));
                // ImageIO answers null for a format it cannot read.
                if (rawImage == null)
                    throw new IOException("unsupported image format: " + imageFileName);
                image = scaleImage(rawImage);
                logger.info("loaded image " + imageFileName + " (" + sizeInByte + " bytes)");
            } else {
                logger.warning("The image " + imageFileName + " is too large ( >=150k)");
            }

        } catch (IOException e) {
            logger.warning("error loading image: " + e.getMessage());
        }
        return image;
    }

    private static Image scaleImage(BufferedImage rawImage) {
        Image scaledImage = null;
        int heigth = rawImage.getHeight();
        // Example: 300×200 becomes 192×128 and 200×300 becomes 128×192; -1 keeps the aspect ratio,
        // so the longer side may extend past the 128-pixel map.
        if (rawImage.getWidth() >= heigth) {
            scaledImage = rawImage.getScaledInstance(-1, MAP_SIZE, Image.SCALE_SMOOTH);
        } else {
            scaledImage = rawImage.getScaledInstance(MAP_SIZE, -1, Image.SCALE_SMOOTH);
        }
        return scaledImage;

    }
}
