package org.dordedor.blocklyMc.maps;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import org.bukkit.entity.Player;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;

public class ImageMapRenderer extends MapRenderer {

	private static final Logger logger = Logger.getLogger(ImageMapRenderer.class.getName());
	/**
	 * Images are cached here, loaded and converted for images does not render again
	 */
	private static ConcurrentHashMap imageCache = null;
	private static final int MAP_SIZE = 128;
	/**
	 * maximum size in bytes of the images
	 */
	private static final int MAX_BYTES = 150*1024;
	private MapCanvas canvas = null;
	/**
	 * pathname of the image to be drawn
	 */
	private String imageName;
	
    public ImageMapRenderer(String imageName) {
    	if (imageCache == null)
    		// initialize our cache on first method call
    		imageCache = new ConcurrentHashMap();
        if (imageCache.get(imageName) == null) {
        	// try to load the named image into our cache
			Image img = loadImage(imageName);
			if (img!=null)
				imageCache.put(imageName,img);
        }
		this.imageName = imageName;
    }

    /**
     * Override the default render method of the original MapRender
     */
    @Override
    public void render(MapView mapView, MapCanvas mapCanvas, Player player) {
        if (canvas == null) {
            canvas = mapCanvas;
            Image image = (Image) imageCache.get(this.imageName);
            if (image !=null)
            	mapCanvas.drawImage(0, 0, image);
        }
    }
	
	/**
	 * loadImage
	 * Loads an image from the file system
	 * If the physical file is not found return a null value
	 * @param imageName The pathname of the image file
	 * @return The loaded image object or null
	 */
	private static Image loadImage(String imageName) {
		Image image = null;
		
		// read the image file choosen
		try (InputStream in = Files.newInputStream(java.nio.file.Paths.get("./plugins/visualmodder/resources/images/"+imageName))) {
			byte[] input = new byte[MAX_BYTES];
			int total = 0;
			int read=0;
			// read in chunks the bytes
			while ((read = in.read(input,total,MAX_BYTES-total))!=-1) {
				total+=read;
				if (total>=MAX_BYTES)
					break;
			};
			// test image limit
	        if (total < MAX_BYTES) {
				// try to load the image; the reader gives null for a format it cannot decode
	        	BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(input));
	        	if (decoded == null)
	        		throw new IOException("unknown image format of "+imageName);
	        	image = scaleImage(decoded);
	        	logger.info("loaded image "+imageName+" ("+total+" bytes)");
	        } else {
	        	logger.warning("The image "+imageName+" is too large ( >="+(MAX_BYTES/1024)+"k)");
	        }		
		} catch (IOException ex) {
			logger.warning("error loading image: "+ex.getMessage());
		}
		return image;
	}

	/**
	 * scaleImage
	 * Stretches the image to maximize the minor dimension
	 * @param image the image to ben scaled
	 * @return the scaled image
	 */
	private static Image scaleImage(BufferedImage image) {
		Image scaledImg = null;
		if (image.getWidth()>=image.getHeight())
			scaledImg = image.getScaledInstance(-1,MAP_SIZE,java.awt.Image.SCALE_SMOOTH);
		else
			scaledImg = image.getScaledInstance(MAP_SIZE,-1,java.awt.Image.SCALE_SMOOTH);
		return scaledImg;
	}
}
