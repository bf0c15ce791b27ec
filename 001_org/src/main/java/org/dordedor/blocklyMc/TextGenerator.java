package org.dordedor.blocklyMc;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Queue;

import org.bukkit.Location;
import org.bukkit.util.Vector;

/**
 * converts a text into the locations of the blocks drawing it
 */
public class TextGenerator {
	private static final int MAX_BITMAP_WIDTH = 2000;
	private static final int MAX_BITMAP_HEIGHT = 100;

	/**
	 * Draws the text on a 2000 x 100 image and returns one location per white pixel. Text beyond
	 * those bounds is cut off.
	 */
	public static Queue<Location> textToBlocks(String text, String fontname, int fontStyle, int fontSize, Location startLocation) throws IOException {
		// Create new bitmap-class
		BufferedImage bufferedImage = new BufferedImage(MAX_BITMAP_WIDTH, MAX_BITMAP_HEIGHT, BufferedImage.TYPE_INT_RGB);

		// Create graphic-component to write on bitmap-class
		Graphics g = bufferedImage.createGraphics();

		// Set wanted font-style
		Font newFont = new Font(fontname, fontStyle, fontSize);
		g.setFont(newFont);

		// Get font-metrics to use getAscent and getDescent methods to get
		// really
		// needed height where text can be written on
		FontMetrics fontMetrics = g.getFontMetrics(newFont);
		Rectangle2D rect = fontMetrics.getStringBounds(text, g);

		// Calculate the exact place where to draw the text
		int maxDescent = fontMetrics.getMaxDescent();
		// rect.getY() is minus the ascent. With an ascent of 20 and a max descent of 5, the
		// baseline is at y = 16.
		int startingPoint = -(int) rect.getY() - maxDescent + 1;

		// write text on the image
		g.drawString(text, 0, startingPoint);

		double totalHeight = rect.getHeight() - maxDescent;
		if (MAX_BITMAP_HEIGHT < totalHeight) {
			totalHeight = MAX_BITMAP_HEIGHT; // limited to the bitmap size
		}
		double totalWidth = rect.getWidth();
		if (MAX_BITMAP_WIDTH < totalWidth) {
			totalWidth = MAX_BITMAP_WIDTH; // limited to the bitmap size
		}

		Queue<Location> result = inspectImage(bufferedImage, totalHeight, totalWidth, maxDescent, startLocation);
		g.dispose();
		return result;
	}

	protected static Queue<Location> inspectImage(BufferedImage bufferedImage, double totalHeight, double totalWidth, double maxDescent, Location startLocation) {
		Queue<Location> result = new LinkedList<Location>();
		// WHITE == -1
		for (int y = 0; y < totalHeight; y++) {
			for (int x = 0; x < totalWidth; x++) {
				int v = bufferedImage.getRGB(x, y);
				// The image starts black and the default drawing colour is white, without
				// antialiasing. getRGB includes alpha 0xFF, so a white pixel reads as -1, and only
				// those pixels become blocks.
				if (v == -1) {
					Location currLoc = calculateLocation(totalWidth, totalHeight, maxDescent, startLocation, y, x);
					result.add(currLoc);
				}
			}
		}
		return result;
	}

	protected static Location calculateLocation(double totalWidth, double totalHeight, double maxDescent, Location startLocation, int y, int x) {
		// The pixel becomes a point in a vertical plane: its height is measured from the bottom of
		// the text and its x is centred. With width 40, pixel x = 0 lands 20 blocks to one side
		// before the plane is rotated to face the start location.
		Vector blockPos = new Vector(0, totalHeight - y - maxDescent, x - totalWidth / 2);
		// rotate the pixel position to the direction the start location is facing
		double yaw = startLocation.getYaw() - 90;
		double pitch = startLocation.getPitch();
		blockPos = MCMath.rotateVectorAlongAxes(yaw, pitch, blockPos);
		return startLocation.clone().add(blockPos);
	}
}
