/*
 * Converts a polygon given as vectors into block locations by rasterising it. buildPath scales and
 * rounds x and z, shifts them so the minimum becomes zero, and draws the polygon in blue on a
 * white image, either filled or as an outline. It then reads every blue pixel back as a location
 * at y 0 in the origin's world and drops duplicate blocks. For outlines it orders the blocks into
 * a walk through chainPath. The vectors' y values and the origin's coordinates are not used.
 */
package org.dordedor.blocklyMc.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.TreeSet;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class PathBuilder {

    private static final int UNIT = 1;
    private static final int SCALE = 10;

    private final static Logger logger = Logger.getLogger(PathBuilder.class.getName());

    public static LinkedList buildPath(Location origin, ArrayList<Vector> vectors, boolean filled) {

	int n = vectors.size();
	int[] tmpX = new int[n];
	int[] tmpZ = new int[n];

	int minX = Integer.MAX_VALUE;
	int minZ = Integer.MAX_VALUE;
	int maxX = Integer.MIN_VALUE;
	int maxZ = Integer.MIN_VALUE;

	for (int i = 0; i < n; i++) {
	    // Coordinates are multiplied by SCALE and rounded, so x 1.26 becomes pixel 13 and each
	    // block spans SCALE pixels.
	    int x = (int) Math.round(vectors.get(i).getX() * SCALE);
	    if (x < minX)
		minX = x;
	    if (x > maxX)
		maxX = x;
	    tmpX[i] = x;

	    int z = (int) Math.round(vectors.get(i).getZ() * SCALE);
	    if (z < minZ)
		minZ = z;
	    if (z > maxZ)
		maxZ = z;
	    tmpZ[i] = z;
	}

	// These spans are in scaled units. drawOutline adds UNIT so that the pixel at the maximum
	// coordinate still fits inside the image.
	int width = maxX - minX;
	int height = maxZ - minZ;

	// This must run before drawing, so that the smallest coordinate lands on pixel 0.
	shiftToOrigin(vectors, tmpX, tmpZ, minX, minZ);

	BufferedImage image = drawOutline(filled, n, tmpX, tmpZ, width, height);

	LinkedList blueLocations = collectBlueLocations(origin, minX, minZ, image);

	// Each block covers SCALE by SCALE pixels, so many pixels collapse onto one block and must be
	// reduced to one location per block.
	blueLocations = removeDuplicates(blueLocations);

	// outlines are ordered into a connected path
	if( !filled ) {
	    blueLocations = chainPath(blueLocations);
	}

	return blueLocations;
    }

    /**
     * Orders the outline locations into a path starting from the first one, connecting neighbouring points.
     * Locations that could not be reached are appended at the end.
     */
    protected static LinkedList chainPath(LinkedList blueLocations) {
	LinkedList path = new LinkedList();
	// Requires a non-empty list. walkPath removes each visited location from blueLocations, so
	// whatever is left afterwards was unreachable and is appended.
	walkPath((Location) blueLocations.get(0), blueLocations, path);
	path.addAll(blueLocations);
	return path;
    }

    /**
     * Greedy and without backtracking, it follows the first neighbour found and uses one recursion
     * level per location on the path.
     */
    protected static void walkPath(Location start, LinkedList list, LinkedList path) {

	// Removing start before the search keeps it from being found again as a neighbour, so the walk
	// ends once no unvisited neighbour remains.
	list.remove(start);
	path.add(start);
	Location nextLocation = findNeighbor(start, list);
	if (nextLocation != null) {
	    walkPath(nextLocation, list, path);
	}
    }

    /**
     * Exact double comparisons work here because every location comes from whole-number block
     * coordinates.
     */
    protected static Location findNeighbor(Location start, LinkedList list) {

	// first the candidates on the horizontal and vertical axis
	LinkedList<Location> crossBorder = new LinkedList<Location>();
	// diagonal candidates are only used when no axis neighbour exists
	LinkedList<Location> diagonal = new LinkedList<Location>();
	for (Location l : (LinkedList<Location>) list) {
	    if ((l.getX() == start.getX() + 1 && l.getZ() == start.getZ()) ||
			(l.getX() == start.getX() - 1 && l.getZ() == start.getZ()) ||
			(l.getX() == start.getX() && l.getZ() == start.getZ() + 1) ||
			(l.getX() == start.getX() && l.getZ() == start.getZ() - 1)) {

		crossBorder.add(l);
	    }

	    if ((l.getX() == start.getX() + 1 && l.getZ() == start.getZ() + 1) ||
			(l.getX() == start.getX() - 1 && l.getZ() == start.getZ() + 1) ||
			(l.getX() == start.getX() + 1 && l.getZ() == start.getZ() - 1) ||
			(l.getX() == start.getX() - 1 && l.getZ() == start.getZ() - 1)) {

		diagonal.add(l);
	    }
	}
	// Diagonal candidates are appended after the axis candidates, so get(0) prefers an axis
	// neighbour, and takes the earliest one in list order.
	crossBorder.addAll(diagonal);
	if (crossBorder.size() > 0) {
	    return crossBorder.get(0);
	}
	return null;
    }

    protected static void shiftToOrigin(ArrayList<Vector> list, int[] tmpX, int[] tmpZ, int tmpShiftX, int tmpShiftZ) {
	for (int i = 0; i < tmpX.length; i++) {
	    // only the scaled coordinates are shifted, the vectors stay untouched
	    tmpX[i] -= tmpShiftX;
	    tmpZ[i] -= tmpShiftZ;
	}
    }

    protected static LinkedList collectBlueLocations(Location origin, int minX, int minZ, BufferedImage image) {

	LinkedList blueLocations = new LinkedList();

	final int blueRGB = Color.BLUE.getRGB();

	int w = image.getWidth();
	int h = image.getHeight();

	// The x-outer, y-inner loop yields locations ordered by x and then by z.
	for (int x = 0; x < w; x++) {
	    for (int y = 0; y < h; y++) {

		if (image.getRGB(x, y) == blueRGB) {
		    // Adding minX and minZ back undoes the shift before dividing, e.g. pixel 7 with minX
		    // 20 gives 27 / 10 = block 2. The division rounds down, so pixel -3 is block -1.
		    blueLocations.add(new Location(origin.getWorld(), Math.floorDiv(x + minX, SCALE), 0, Math.floorDiv(y + minZ, SCALE)));

		}
	    }
	}

	return blueLocations;
    }

    protected static BufferedImage drawOutline(boolean filled, int n, int[] tmpX, int[] tmpZ, int width, int height) {

	BufferedImage image = new BufferedImage(Math.abs(width) + UNIT, Math.abs(height + UNIT), BufferedImage.TYPE_INT_RGB);

	Graphics2D g2d = image.createGraphics();

	g2d.setBackground(Color.WHITE);
	g2d.setColor(Color.BLUE);

	// clearRect fills the image with the background colour, so only drawn pixels are blue.
	g2d.clearRect(0, 0, image.getWidth(), image.getHeight());
	if (filled) {
	    // drawPolygon adds the edge pixels that fillPolygon's interior rule can leave out on the
	    // right and bottom.
	    g2d.fillPolygon(tmpX, tmpZ, n);
	    g2d.drawPolygon(tmpX, tmpZ, n);
	}
	else {
	    g2d.drawPolygon(tmpX, tmpZ, n);
	}
	return image;
    }

    public static LinkedList removeDuplicates(LinkedList locations) {

	LinkedList ret = new LinkedList();

	// Keys are kept in a set so that only the first location for each block is kept, in the
	// original order.
	TreeSet visited = new TreeSet();
	for (Object object : locations) {
	    Location l = (Location) object;
	    // The key uses block coordinates only, so locations inside the same block count as
	    // duplicates, whatever their exact position or facing.
	    String key = l.getBlockX() + "_" + l.getBlockY() + "_" + l.getBlockZ();
	    if (!visited.contains(key)) {
		ret.add(l);
		visited.add(key);
	    }
	}

	return ret;
    }

}
