package org.dordedor.blocklyMc.build;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.TreeSet;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.util.Vector;

/**
 * Utility class to generate tiles (ordered locations) for outline (path) or filled polygon.
 */
public class OutlineTracer {
  private static final int UNIT = 1;
  private static final int SCALE = 10;
  private static final Logger LOGGER = Logger.getLogger(OutlineTracer.class.getName());

  /**
   * Translates a polygon vertex list into server (MC) tile locations
   * @param start First block location of the polygon
   * @param vertex Polygon vertices (possibly NON ordered)
   * @param isFilled Whether the polygonal area should be filled
   * @return Returns positioned tiles / locations (locations are ordered as a path when isFilled == false)
   */
  public static LinkedList traceOutline(Location start, ArrayList vertex, boolean isFilled) {
    int sx = Integer.MAX_VALUE;
    int sz = Integer.MAX_VALUE;
    int ex = Integer.MIN_VALUE;
    int ez = Integer.MIN_VALUE;
    int numPoints = vertex.size();
    int[] xPoints = new int[numPoints];
    int[] zPoints = new int[numPoints];
    for (int a = 0 ; a < numPoints ; a++) {
      int px = (int) Math.round(SCALE * ((Vector) vertex.get(a)).getX());
      if (px < sx)
        sx = px;
      if (px > ex)
        ex = px;
      xPoints[a] = px;
      int pz = (int) Math.round(SCALE * ((Vector) vertex.get(a)).getZ());
      if (pz < sz)
        sz = pz;
      if (pz > ez)
        ez = pz;
      zPoints[a] = pz;
    }
    int width = ex - sx;
    int depth = ez - sz;

    // generate relative positioned integer pixels to pixelate the translated polygon
    shiftToOrigin(vertex, xPoints, zPoints, sx, sz);

    // pixels to Location LinkedList
    LinkedList locations = pixelsToLocations(start, sx, sz,
        renderOutline(isFilled, numPoints, xPoints, zPoints, width, depth));
    locations = removeDuplicates(locations);
    // if not filled order locations for generating path, order not needed when filled
    if (!isFilled)
      locations = orderPath(locations);
    return locations;
  }

  /**
   * Order path of unsorted MC tiles (positions / locations)
   * @param locations unsorted locations, emptied while ordering
   * @return the locations ordered as a path
   */
  protected static LinkedList orderPath(LinkedList locations) {
    LinkedList orderedPath = new LinkedList();
    Location loc = (Location) (locations.get(0));
    appendChain(loc, locations, orderedPath);
    // in case there are isolated locations not connected to any neighbor
    orderedPath.addAll(locations);
    return orderedPath;
  }

  protected static void appendChain(Location loc, LinkedList source, LinkedList path) {
    source.remove(loc);
    path.add(loc);
    Location next = findNeighbor(loc, source);
    if (next != null)
      appendChain(next, source, path);
  }

  /**
   * Search for next path Location search neighbors sidewise first and then diagonally
   * @param loc the current location
   * @param locations candidate locations
   * @return the next location, or null when there is no neighbor
   */
  protected static Location findNeighbor(Location loc, LinkedList locations) {
    LinkedList sideWise = new LinkedList();
    LinkedList diagonal = new LinkedList();
    for (Location location : (LinkedList<Location>) locations) {
      // search first sidewise - .getX()-1  .getX()+1 .getZ()+1 .getZ()-1
      if ((location.getX()==(loc.getX()+UNIT) && (location.getZ()==loc.getZ()))
          || ((location.getX()==(loc.getX()-UNIT)) && (location.getZ()==loc.getZ()))
          || ((location.getX()==loc.getX()) && (location.getZ()==(loc.getZ()+UNIT)))
          || ((location.getX()==loc.getX()) && (location.getZ()==(loc.getZ()-UNIT))))
        sideWise.add(location);
      // and search diagonals al end
      if ((location.getX()==(loc.getX()+UNIT) && (location.getZ()==(loc.getZ()+UNIT)))
          || ((location.getX()==(loc.getX()-UNIT)) && (location.getZ()==(loc.getZ()+UNIT)))
          || ((location.getX()==(loc.getX()+UNIT)) && (location.getZ()==(loc.getZ()-UNIT)))
          || ((location.getX()==(loc.getX()-UNIT)) && (location.getZ()==(loc.getZ()-UNIT))))
        diagonal.add(location);
    }
    sideWise.addAll(diagonal);
    if (sideWise.size() > 0)
      return (Location) sideWise.get(0);
    else
      return null;
  }

  /**
   * Shift pixels so that they are relative to the minimum corner of the polygon
   * @param vertex polygon vertices
   * @param xPoints scaled x coordinates, shifted in place
   * @param zPoints scaled z coordinates, shifted in place
   * @param sx minimum scaled x
   * @param sz minimum scaled z
   */
  protected static void shiftToOrigin(ArrayList vertex, int[] xPoints, int[] zPoints, int sx, int sz) {
    // make points relative to (minX, minZ)
    for (int a = 0 ; a < xPoints.length ; a++) {
      xPoints[a] -= sx;
      zPoints[a] -= sz;
    }
  }

  /**
   * Translate pixels to server (real) locations in the MC map
   * @param start location giving the world
   * @param sx minimum scaled x
   * @param sz minimum scaled z
   * @param image rendered polygon
   * @return locations of the painted pixels
   */
  protected static LinkedList pixelsToLocations(Location start, int sx, int sz, BufferedImage image) {
    LinkedList locations = new LinkedList();
    int edge = Color.blue.getRGB();
    int w = image.getWidth();
    int h = image.getHeight();
    for (int x = 0 ; x < w ; x++) {
      for (int y = 0 ; y < h ; y++) {
        if (image.getRGB(x, y) == edge) {
          locations.add(new Location(start.getWorld(), Math.floorDiv(x + sx, SCALE), 0, Math.floorDiv(y + sz, SCALE)));
        }
      }
    }
    return locations;
  }

  /**
   * Paint polygon in an image
   * @param isFilled whether the polygon is filled
   * @param numOfPoints number of vertices
   * @param xPoints relative x coordinates
   * @param zPoints relative z coordinates
   * @param w polygon width
   * @param h polygon depth
   * @return the painted image
   */
  protected static BufferedImage renderOutline(boolean isFilled, int numOfPoints, int[] xPoints, int[] zPoints,
                                               int w, int h) {
    BufferedImage image = new BufferedImage(Math.abs(w) + UNIT, Math.abs(h + UNIT), BufferedImage.TYPE_INT_RGB);
    Graphics2D graphic = image.createGraphics();
    graphic.setBackground(Color.white);
    graphic.setColor(Color.blue);
    graphic.clearRect(0, 0, image.getWidth(), image.getHeight());
    if (isFilled) {
      graphic.fillPolygon(xPoints, zPoints, numOfPoints);
      graphic.drawPolygon(xPoints, zPoints, numOfPoints);
    } else {
      graphic.drawPolygon(xPoints, zPoints, numOfPoints);
    }
    return image;
  }

  public static LinkedList removeDuplicates(LinkedList input) {
    LinkedList output = new LinkedList();
    TreeSet<String> seen = new TreeSet<String>();
    for (Location loc : (LinkedList<Location>) input) {
      String key = loc.getBlockX() + "_" + loc.getBlockY() + "_" + loc.getBlockZ();
      if (!seen.contains(key)) {
        output.add(loc);
        seen.add(key);
      }
    }
    return output;
  }
}
