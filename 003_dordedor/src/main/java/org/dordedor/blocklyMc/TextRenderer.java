package org.dordedor.blocklyMc;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.LinkedList;
import java.util.Queue;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.util.Vector;
import org.dordedor.blocklyMc.util.FontChooser;

/** Render text as block locations. */
public class TextRenderer {
    /**
     * The canvas size caps the text. Anything drawn beyond 2000 by 200 pixels is lost.
     */
    private static final int maxWidth = 2000;
    private static final int maxHeight = 200;
    private static final Logger logger = Logger.getLogger(TextRenderer.class.getName());

    /**
     * Returns one Location per white pixel. A larger size or longer text gives proportionally more
     * blocks.
     */
    public static Queue renderText(String text, int size, Location location, boolean onlyOutline) {
        // Prepare the writer
        BufferedImage img = new BufferedImage(maxWidth, maxHeight, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = img.createGraphics();
        Font myFont = FontChooser.findBestFont();

        // Derive a font of the requested size.
        Font myFont2 = new Font(myFont.getName(), Font.PLAIN, size);
        logger.info("Used font for creating text objects: " + (myFont2 != null? myFont2.getFontName() : "None"));        
        g2.setFont(myFont2);
        
        // Get the text width and height
        FontMetrics metrics = g2.getFontMetrics(myFont2);
        Rectangle2D rect = metrics.getStringBounds(text, g2);
        int descent = metrics.getMaxDescent();

        // Draw the text
        int x = 0;
        // Baseline offset: rect.getY() is minus the ascent. An ascent of 30 and a descent of 7
        // give y = 30 - 7 + 1 = 24.
        int y = -(int) rect.getY() - descent + 1;
        TextLayout t =  new TextLayout(text, myFont2, g2.getFontRenderContext());
        Shape outline = t.getOutline(AffineTransform.getTranslateInstance(x, y));
        if (onlyOutline) {
            g2.draw(outline);
        } else {
            g2.fill(outline);
        }

        // Assign text height and width
        double height = rect.getHeight();
        // Clamped so the scan in collectTextPoints stays inside the image, since getRGB throws
        // outside its bounds.
        if (maxHeight < height) {
            height = maxHeight;
        }
        double width = rect.getWidth();
        if (maxWidth < width) {
            width = maxWidth;
        }

        // Collect all the text points
        Queue positions = collectTextPoints(img, height, width, location);

        // Clean up the image
        g2.dispose();

        return positions;
    }

    /**
     * Bounds may be fractional. A width of 10.4 scans columns 0 to 10.
     */
    protected static Queue collectTextPoints(BufferedImage img, double height, double width,
            Location location) {
        Queue positions = new LinkedList();

        // Iterate through the text
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int color = img.getRGB(col, row);
                // Process the line of text
                if (color == Color.WHITE.getRGB()) {
                    positions.add(pixelToLocation(width, height, location, row, col));
                }
            }
        }
        return positions;
    }

    /**
     * Convert a graphic 'dot' and convert it to location in the game. The coordinate 
     * of the dot is a local coordinate in the 'graphic' coordinate system. It is converted
     * to a global location coordinate in order to place a block in the game world.
     */
    protected static Location pixelToLocation(double width, double height, Location location,
            int row, int col) {
        // Create a vector offset from the dot 
        Vector offset = new Vector((width / 2) - col, 0, 
                (height / 3) - row);
        // Rotate the offset and add it to the specified location
        Vector rotOffset = VectorMath.rotateVector(
                location.getYaw(), location.getPitch(), offset);
        // Cloned because Location.add changes the location it is called on, which would move every
        // later pixel.
        return location.clone().add(rotOffset);
    }
}
