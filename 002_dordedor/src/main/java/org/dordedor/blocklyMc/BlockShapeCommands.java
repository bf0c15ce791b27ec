/*
 * Turns script calls into Minecraft building actions: shapes, text and digit pictures made of
 * blocks, mobs or particles, plus moves and turns of a "next location", equipment, conditions and
 * event hooks. Drawing commands share one path: toPlacementMaps turns the script arguments into
 * string maps, ItemParser turns those into BlockDefinition arrays, geometry yields offsets that
 * rotatePoints turns by the next location's yaw and pitch into world locations, and placeAll pairs
 * definitions with locations before sortAndPlace and placeOne enqueue them through
 * BlockQueueManager. The SessionContext is the shared state: commands read its next, start and
 * mark locations, and the navigation commands write the next location back. placeSpec applies one
 * definition to the world.
 */
package org.dordedor.blocklyMc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.LimitExceededException;
import javax.script.ScriptException;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.util.BlockIterator;
import org.bukkit.util.Vector;
import org.graalvm.polyglot.Value;
import org.dordedor.blocklyMc.blockqueue.BlockQueueElement;
import org.dordedor.blocklyMc.blockqueue.BlockQueueLimits;
import org.dordedor.blocklyMc.blockqueue.BlockQueueManager;
import org.dordedor.blocklyMc.build.ItemField;
import org.dordedor.blocklyMc.build.ItemParser;
import org.dordedor.blocklyMc.build.OutlineTracer;
import org.dordedor.blocklyMc.events.EventListenerMC;
import org.dordedor.blocklyMc.permission.Config;
import org.dordedor.blocklyMc.util.Pair;
import org.dordedor.python.BlockList;
import org.dordedor.python.CompassPoint;
import org.dordedor.python.CoordinateMode;
import org.dordedor.python.ItemList;
import org.dordedor.python.PositionKind;
import org.dordedor.python.RelativeDirection;
import org.dordedor.python.SessionContext;

import lombok.SneakyThrows;

public class BlockShapeCommands {

	/**
	 * Compared with the align argument of drawText to switch on centring of the drawing.
	 */
	private static final String CENTER_ALIGN = "CENTER";
	/**
	 * Smallest radius accepted for ellipses and stars.
	 */
	private static final double HALF_RADIUS = 0.5;
	/**
	 * Halved at use, so sides and line lengths must be at least 1.0.
	 */
	private static final int LOW_LIMIT = 2;
	/**
	 * Polling step of waitForQueue; each sleep also takes this much from the wait budget.
	 */
	private static final int SLEEP_STEP_MS = 50;
	private static final String NO_RIGHTS_MESSAGE = "You don't have rights to create: ";
	/**
	 * Half-width of the cube around the world spawn where placeOne refuses blocks; with 10 the
	 * protected cube is 21 blocks wide on each axis.
	 */
	private static final int SPAWN_RADIUS = 10;
	private static final int ZERO = 0;
	private static final int MAX_FONT_SIZE = 100;
	private static final double MIN_FONT_SIZE = 6;
	private static final Logger LOGGER = Logger.getLogger(BlockShapeCommands.class.getName());
	/**
	 * Fewest sides an ellipse or star may have after clamping.
	 */
	private static final int MIN_SIDES = 3; 
	/**
	 * Material names read once from BlockList and parsed later with ItemParser.parseItem when a
	 * chest or an air block is needed.
	 */
	private static final String CHEST_MATERIAL =  new BlockList().CHEST;
	private static final String AIR_MATERIAL =  new BlockList().AIR;

	/** 
	 *  puts blocks on the given letters
	 * @param textToShow - text
	 * @param fontSize - font size
	 * @param solidText - if the letters are full or just a frame
	 * @param session - the session with the player and the next location
	 * @param blocks - blocks defining the letters
	 * @return the new location
	 */
	public static Location drawPattern(String textToShow, int fontSize, boolean solidText, 
			SessionContext session, Object... blocks) {

		// The location is used as the text anchor and is returned without being stored back into
		// the session.
		Player player = session.getPlayer();
		Location location = session.getNextLocation();
		
		// Arguments are converted before the font size check, so malformed arguments throw a
		// ScriptException even when the size would be rejected.
		ArrayList<Map<String, String>> definitions = toPlacementMaps(blocks);
		// The int font size goes through the long overload of checkNumber; 6 to 100 inclusive
		// passes, anything else only sends a message.
		if (checkNumber(player, fontSize, MIN_FONT_SIZE, MAX_FONT_SIZE, "font size")) {

			// The solid flag is inverted before it reaches TextRenderer, so its last argument is
			// true when only letter outlines are wanted.
			Queue<Location> locations = 
					TextRenderer.renderText(textToShow, fontSize, location, !solidText);

			BlockDefinition[] placements = ItemParser.parseItems(definitions);
			
			World world = location.getWorld();
			Integer playerLimit = Config.getBlockDistanceLimit(player);
			
			// The order of the rendered locations decides which definition each cell gets, because
			// placeAll cycles through the definitions.
			placeAll(placements, world, locations.toArray(new Location[0]), player, playerLimit);
		}
		return location;
	}
	
	private static LinkedList traceLine(Vector v1, Vector v2, float yaw, float pitch, 
			World currentWorld, Player p, boolean fill) {
	
		return traceBlockLine(v1, v2, yaw, pitch, currentWorld, p, fill);
	}


	/**
	 * Both endpoints are floored to whole block coordinates before LocationLine computes the
	 * cells; floor, not truncation, so x = -0.5 becomes -1 rather than 0.
	 */
	protected static LinkedList traceBlockLine(final Vector v1, final Vector v2, final float yaw,final float pitch,
			final World currentWorld, final Player p, boolean fill){
		
		return LocationLine.computeLine((int)org.joml.Math.floor(v1.getX()), (int)org.joml.Math.floor(v1.getY()), (int)org.joml.Math.floor(v1.getZ()), 
		(int)org.joml.Math.floor(v2.getX()), (int)org.joml.Math.floor(v2.getY()), (int)org.joml.Math.floor(v2.getZ()), 
				yaw, pitch, currentWorld, p, fill);
	}

	/**
	 * produces a series of block in minecraft at player or at location
	 * 
	 * @param placements - list of blocks definitions
	 * @param world - world where to place the blocks
	 * @param locations - the locations where to place the blocks
	 * @param player - the player
	 * @param playerLimit - the limit of blocks a player can place
	 */
	private static void placeAll(BlockDefinition[] placements, 
			World world, Location[] locations, Player player, Integer playerLimit) {

		ArrayList<Pair<BlockDefinition, Location>> blockPlacements = new DefinitionList();
		
		// pair each location with a definition, cycling through the definitions
		int definitionIndex = 0;
		// Definitions repeat in order: with 3 definitions and 7 locations the indices are
		// 0,1,2,0,1,2,0. With no definitions and at least one location, placements[0] fails before
		// the modulo runs.
		for( Location loc : locations) {

			BlockDefinition placement = placements[definitionIndex];
			blockPlacements.add(new Pair<>(placement, loc));
			definitionIndex = (definitionIndex + 1) % placements.length;
		};
		
		sortAndPlace(world, player, playerLimit, blockPlacements);
	}


	/**
	 * Splits the pairs into six groups and enqueues them in a fixed order: air, glass panes,
	 * fences and fence gates, solid blocks, other materials, then everything without a material
	 * (mobs, particles, placeholders). Input order is kept inside each group.
	 */
	protected static void sortAndPlace(World world, Player player, Integer playerLimit,
			ArrayList<Pair<BlockDefinition, Location>> blockPlacements) {
		
		ArrayList<Pair<BlockDefinition, Location>> airPlacements = new DefinitionList();
		ArrayList<Pair<BlockDefinition, Location>> glassPlacements = new DefinitionList();
		ArrayList<Pair<BlockDefinition, Location>> fencePlacements = new DefinitionList();
        ArrayList<Pair<BlockDefinition, Location>> otherMaterialPlacements = new DefinitionList();
		ArrayList<Pair<BlockDefinition, Location>> solidPlacements = new DefinitionList();
		ArrayList<Pair<BlockDefinition, Location>> nonMaterialPlacements = new DefinitionList();
		
		for (Pair<BlockDefinition, Location> bp : blockPlacements) {

			BlockDefinition definition = bp.getFirst();
			Material material = definition.getMaterial();
			
			// A definition that says it is a material but has no Material goes to the non-material
			// group.
			if(definition.isMaterial() && material != null) {
				// Grouping uses the suffix of the material's enum name; the pane test runs first,
				// then fences and gates, so neither kind reaches the air or solid tests.
				String materialRep = material.toString().toUpperCase();
				if (materialRep.endsWith(BlockList.GLASS_PANE_NAME_ENDING)) {
					glassPlacements.add(bp);
				}   	
				else if((materialRep.endsWith(BlockList.FENCE_NAME_ENDING) || materialRep.endsWith(BlockList.FENCE_GATE_NAME_ENDING))) {
					fencePlacements.add(bp);
				}
				else {
					if (material.isAir()) {
					airPlacements.add(bp);
					}
					else {
						// Material.isSolid splits the remaining real materials into solid blocks
						// and the rest.
						if (material.isSolid()) {
							solidPlacements.add(bp);
						}
						else {
							otherMaterialPlacements.add(bp);
						}			
					}
				}
			}
			else {
				nonMaterialPlacements.add(bp);
			}	
		}

		// place by category
		placeCategory(world, player, playerLimit, airPlacements);
		placeCategory(world, player, playerLimit, glassPlacements);
		placeCategory(world, player, playerLimit, fencePlacements);
		placeCategory(world, player, playerLimit, solidPlacements);
		placeCategory(world, player, playerLimit, otherMaterialPlacements);
		placeCategory(world, player, playerLimit, nonMaterialPlacements);
	}
	

	/**
	 * Enqueues one group in list order; the penalty is looked up again for every pair because one
	 * group can mix kinds.
	 */
	protected static void placeCategory(World world, Player player, Integer playerLimit, 
			ArrayList<Pair<BlockDefinition, Location>> placements) {
		
		if(!placements.isEmpty()) {
			for(Pair<BlockDefinition, Location> bp: placements) {
				BlockDefinition def = bp.getFirst();
				Location loc = bp.getSecond();
				// Each item has its own limit: the non-material category mixes mobs and particles.
				int placementPenalty = BlockQueueLimits.getMaxBlocks(player, def);
				// A LimitExceededException from placeOne ends this loop and leaves sortAndPlace,
				// so later pairs and later groups are not enqueued.
				placeOne(def, world, loc, player, playerLimit, 
						placementPenalty);
			}	
		}
	}


	@SneakyThrows
	private static void placeOne(BlockDefinition def, World world, Location loc, Player player,
			Integer playerLimit, int placementPenalty) {
		
		if (world != null) {
			if(loc.getWorld() != player.getWorld()) {
				CommandUtils.sendMessage(player, "Incorrect location. The worlds don't match");
				LOGGER.log(Level.WARNING, "running commands in the unmatching worlds: " 
			+ loc.getWorld() + " and " + player.getWorld());
			} else {
				if(! isWithinRangeOfPlayer(loc, player, playerLimit) ) {
					CommandUtils.sendMessage(player, "Some blocks are more than " + 
							playerLimit + " steps away. Skipped! ");
				} else {
					if (isOutsideSpawnRange(loc, player, SPAWN_RADIUS)) {
						// enqueue the block
						Location myLoc = loc.clone();
						BlockQueueElement bd = new BlockQueueElement(def, myLoc);
						// A refused enqueue aborts the whole command; the count in the message is
						// the same getMaxBlocks value the callers pass as placementPenalty.
						if(! BlockQueueManager.tryEnqueue(player, bd, placementPenalty)) {
							String message = "You reached the max number of blocks or mobs allowed for one command (" +
						BlockQueueLimits.getMaxBlocks(player, def) + "). Skipped! ";
							throw new LimitExceededException(message);
						}	
					}
					else {
						CommandUtils.sendMessage(player, "Some blocks are in the spawn area. Skipped! ");
					}
				}
			}
		}
	}
	
	 
	/**
	 * Puts a single definition into the world at loc. On-ground definitions first move loc, and
	 * the change is visible to the caller because snapToGround edits the same object. Materials
	 * are placed by BlockBuilder; entities get the cell cleared to air and are then spawned there;
	 * particles are spawned; placeholders do nothing; anything else is only logged.
	 */
	public static void placeSpec(BlockDefinition def, Player p, Location loc) {
	
		if (def.isOnGround()) {
			loc = snapToGround(loc);
		}
		
		if (def.isMaterial()) {
			BlockBuilder.placeBlock(def, loc, p);
		} 
		else if(def.isEntity()) {
			BlockDefinition air = null;
			try {
				// The air definition is parsed again on every entity placement from the AIR name
				// read at class load.
				air = ItemParser.parseItem(AIR_MATERIAL)[0];
			} catch (Exception e) {
				LOGGER.log(Level.WARNING, "converting an AIR block failed. this should not happen ever: " 
			+ e.getMessage());
			}

			BlockBuilder.placeBlock(air, loc, p);
			BlockBuilder.spawnEntity(def, loc, p); 
		}
		else if(def.isParticle()) {
			spawnParticle(def, loc);
		}	
		else if(def.isEmptyPlaceHolder()) {
			// do nothing
		} else {
			LOGGER.log(Level.INFO, "I have no idea of what you are creating");
		}
	}

	/**
	 * Moves loc onto the surface below or above it and returns the same object. From a non-solid
	 * block it steps down until a solid block or y = -64, then one back up: with air from 65 to 70
	 * and ground at 64, y = 70 ends at 65. From a solid block it climbs until a non-solid block or
	 * y = 319. The same -64 and 319 bounds appear in isOutsideRange.
	 */
	protected static Location snapToGround(Location loc) {
		Material itemMat = loc.getBlock().getType();

		if ( ! itemMat.isSolid()) {
			loc.setY(loc.getY() - 1);
			while ( loc.getY() > -64 && ! loc.getBlock().getType().isSolid()) {
				loc.setY(loc.getY() - 1);
			}
			loc.setY(loc.getY() + 1);
		} else {

			while( loc.getY() < 319 && loc.getBlock().getType().isSolid()) { 
				loc.setY(loc.getY() + 1);
			}
		}
		return loc;
	}
	
	// true when the location is inside the player's range
	protected static boolean isWithinRangeOfPlayer(Location oneLoc, Player p, Integer playerLimit) {
		// Range is a cube centred on the player's current block, not a sphere: with limit 10, a
		// block 10 away on both x and z is still within range.
		return ! (isOutsideRange(oneLoc, p.getLocation(), playerLimit));
	}
	
	// true when the location is outside the spawn area
	protected static boolean isOutsideSpawnRange(Location loc1, Player p, Integer spawnRadius) {
		// The spawn point comes from the world of the tested location, not from the player's
		// world.
		Location spawnCenter = loc1.getWorld().getSpawnLocation();
		return isOutsideRange(loc1, spawnCenter, spawnRadius);
	}
	
	// false when the location is inside the box around the center and within the world height
	protected static boolean isOutsideRange(Location loc1, Location spawn, Integer spawnRadius) {
		// All bounds are inclusive and use block coordinates. A y below -64 or above 319 counts as
		// outside, so such a cell fails the player-range test but passes the spawn test.
		if ( loc1.getBlockX() <= spawn.getBlockX() + spawnRadius && 
				loc1.getBlockX() >= spawn.getBlockX() - spawnRadius && 
				loc1.getBlockY() <= spawn.getBlockY() + spawnRadius && 
				loc1.getBlockY() >= spawn.getBlockY() - spawnRadius &&
				loc1.getBlockZ() <= spawn.getBlockZ() + spawnRadius &&
				loc1.getBlockZ() >= spawn.getBlockZ() - spawnRadius &&
				loc1.getBlockY() >= -64 &&
				loc1.getBlockY() <= 319 ) {

			return false;
		} else {
			return true;
		}
	}

	/**
	 * Spreads sides points over an ellipse in the local XZ plane at y = 0, radiusX on x and
	 * radiusY on z. Each angle is π/sides·(1+2k), half a step off the +x axis: for 4 sides the
	 * angles are π/4, 3π/4, 5π/4, 7π/4, giving (±0.707·rX, 0, ±0.707·rY), a square with edges
	 * parallel to the axes rather than a diamond.
	 */
	static ArrayList circlePoints(double radiusX, double radiusY, final double sides) {
		ArrayList<Vector> points = new ArrayList<Vector>();
		for(int elementPos =0; elementPos<sides; elementPos++) {
			double angle = Math.PI/sides * (1+2*elementPos);
			double sin = org.joml.Math.sin(angle);
			double cos = org.joml.Math.cos(angle);
			Vector v1 = new Vector(radiusX * cos,0.0,radiusY * sin);
			points.add(v1);
		}
		return points;
	}
	
	
	/**
	 * 
	 * @param number
	 * @param lowLimit
	 * @param numberType
	 * @return TRUE if number is valid
	 */
	static boolean checkNumber(Player p, Double number, Double lowLimit, Integer highLimit, String numberType) {
		
		if (number != null && ! number.isNaN() ) {
			
			if(lowLimit != null && number < lowLimit) {
				CommandUtils.sendMessage(p, "The " + numberType + " should be at least " + lowLimit + "\n");
			}
			else { 
				if (highLimit != null && number > highLimit) {
					CommandUtils.sendMessage(p, "The " + numberType + " can be a maximum of " + highLimit + "\n");
				} else {
					return true;
				}
			}		
		} else {
			CommandUtils.sendMessage(p, "The " + numberType + " is not set correctly\n");
		}
		return false;
	}
	
	
	static boolean checkNumber(Player p, long number, Double lowLimit, Integer highLimit, String numberType) {
		// These overloads box into a Double for the main check; int arguments such as side counts
		// resolve to the long version.
		return checkNumber(p, new Double(number), lowLimit, highLimit, numberType);
	}
	
	static boolean checkNumber(Player p, float number, Double lowLimit, Integer highLimit, String numberType) {
		return checkNumber(p, new Double(number), lowLimit, highLimit, numberType);
	}
    

	/**
	 * A missing radiusY makes a circle. The side count is clamped before validation, so a small
	 * radius can push it below 3 and be reported as a wrong number of sides: radius 0.8 gives a
	 * maximum of 2 sides.
	 */
	public static void drawEllipse(int intSides, Double radiusX, Double radiusY, int angle,
			boolean fill, SessionContext session, Object... shape) {

		ArrayList<Map<String, String>> shapeParts = toPlacementMaps(shape);
		
		if(radiusY == null) {
			radiusY = radiusX;
		}

		Player player = session.getPlayer();
		Location startingLocation = session.getNextLocation();
		Integer limit = Config.getBlockDistanceLimit(player);
		
		int sides = clampSides(intSides, radiusX, radiusY);
		
		// Both radii are bounded by the player's block distance limit, like every other size here.
		if(checkNumber(player, sides, (double) MIN_SIDES, Integer.MAX_VALUE, "number of sides") && 
				checkNumber(player, radiusX, HALF_RADIUS, limit, "radiusX") &&
				checkNumber(player, radiusY, HALF_RADIUS, limit, "radiusY")) {

			ArrayList<Vector> points = circlePoints(radiusX, radiusY, sides);

			// Cuts the polygon down to the requested arc and, for partial arcs, adds the centre.
			trimByAngle(startingLocation, points, angle);

			placeAtLocation(startingLocation, fill, shapeParts, player, points);
		}
	}


	/**
	 * Removes points from the end of the list to keep roughly angle/360 of the polygon. The cut
	 * count is (360-angle)/360·n minus one, kept between 0 and n, and the loop removes the count
	 * rounded up. Example n = 12, angle 90: cut 9, 8 points removed, 4 remain, and the origin is
	 * added so the outline closes through the centre as a pie slice. angle 180 removes 5 and adds
	 * no centre; 360 and above remove nothing.
	 */
	protected static void trimByAngle(Location startingLocation, ArrayList<Vector> points, int angle) {
		float angleCutPercent =(360 - angle)/360F * points.size();
		float trimmedPoints = org.joml.Math.max(org.joml.Math.min(angleCutPercent -1 , points.size()),0);

		for(int i=0; i< trimmedPoints; i++) {
			points.remove(points.size() -1);
		}

		if(angle != 360 && angle != 180){
			points.add(new Vector());
		}
	}


	/**
	 * Caps the side count at π times the root-mean-square radius, rounded down, and never raises
	 * it. Radii 5 and 5 allow 15 sides; radii 3 and 4 give √12.5 ≈ 3.54, so 11.
	 */
	protected static int clampSides(int intSides, double radiusX, double radiusY) {
		// no more sides than about pi times the average radius
		double avgRad = org.joml.Math.sqrt((radiusX*radiusX+radiusY*radiusY)/2.0);
		int maxSides = (int) (Math.PI * avgRad);
		return intSides > maxSides? maxSides : intSides;
	}

	/**
	 * Validates the side count against the distance limit, unlike drawEllipse, and clamps only
	 * after validation. The inner polygon sits on a circle of radiusInternal, both radii being
	 * passed as radiusInternal. Between each pair of neighbouring inner vertices a tip is added on
	 * their bisecting direction at radiusExternal, giving 2n alternating points.
	 */
	public static void drawStar(int intSides, 
			double radiusExternal, double radiusInternal, boolean fill,
			SessionContext session, Object... shape ) {

		ArrayList<Map<String, String>> shapeParts = toPlacementMaps(shape);
		
		Player player = session.getPlayer();
		Location startLocation = session.getNextLocation();
		
		Integer limit = Config.getBlockDistanceLimit(player);
		
		
		if(checkNumber(player, intSides, (double) MIN_SIDES, limit, "number of sides") && 
				checkNumber(player, radiusExternal, HALF_RADIUS, limit, "radius1") &&
				checkNumber(player, radiusInternal, HALF_RADIUS, limit, "radius2")) {

			int sides = clampSides(intSides, radiusExternal, radiusInternal);

			ArrayList<Vector> points = circlePoints(radiusInternal, radiusInternal, sides);
			ArrayList<Vector> points2 = new ArrayList<Vector>();
			
			// takes every midpoint between points and adds it to the list, 
			// moving it outward until it is radiusExternal from center
			for(int i=0; i< points.size(); i++) {
				Vector point1 = points.get(i);
				points2.add(point1);
				// The modulo pairs the last vertex with the first, so the star closes.
				Vector point2 = points.get((i+1)%points.size());
				Vector center = midpointOnRadius(startLocation, radiusExternal, point1, point2);
				
				points2.add(center);
			}

			placeAtLocation(startLocation, fill, shapeParts, player, points2);		
		}

	}
	
	
	/**
	 * The midpoint of two inner vertices lies on the direction halfway between them; normalizing
	 * makes it length 1 and the multiply sets it exactly radiusExternal from the origin.
	 */
	protected static Vector midpointOnRadius(Location startLocation, double radiusExternal, Vector point1, Vector point2) {
		return point1.getMidpoint(point2).clone().normalize().multiply(radiusExternal);
	}

	
	/**
	 * Turns local offsets into world locations with rotatePoints, parses the definitions, then
	 * pairs and enqueues them through placeAll.
	 */
	protected static void placeAtLocation(Location loc, boolean fill, ArrayList<Map<String, String>> shapeDefinitions,
			Player player, ArrayList<Vector> points) {
		Integer limit = Config.getBlockDistanceLimit(player);
		LinkedList placementLocs = rotatePoints(loc, fill, player, limit, points);
		BlockDefinition[] parsedShape = ItemParser.parseItems(shapeDefinitions);
		placeAll(parsedShape, loc.getWorld(), (Location[]) placementLocs.toArray(new Location[0]), 
				player, limit);
	}



	/**
	 * A missing length makes a square; both sides must be between 1 and the distance limit.
	 */
	public static void drawRectangle(Double widthD, Double lengthD, boolean fill,  SessionContext session,
			Object... shape) {

		ArrayList<Map<String, String>> shapeParts = toPlacementMaps(shape);

		Player player = session.getPlayer();
		Location startLocation = session.getNextLocation();

		Integer LIMIT = Config.getBlockDistanceLimit(player);
		if(lengthD == null) {
			lengthD = widthD;
		}
		if(checkNumber(player, widthD, LOW_LIMIT *0.5, LIMIT, "side length") && 
				checkNumber(player, lengthD, LOW_LIMIT *0.5, LIMIT, "side length")) {

			ArrayList<Vector> points = rectangleCorners(widthD, lengthD);		
			placeAtLocation(startLocation, fill, shapeParts, player, points);
		}
	}


	/**
	 * Corners of a width × length rectangle in local XZ, centred on the origin, in order NW, NE,
	 * SE, SW; drawText depends on index 2 being SE. Half sizes are (w-1)/2 floored: w 5, l 3 gives
	 * x from -2 to 2 and z from -1 to 1. Even sizes shift toward negative: w 4 gives x from -2 to
	 * 1, still 4 cells.
	 */
	protected static ArrayList rectangleCorners(double widthD, double lengthD) {
		
		ArrayList<Vector> points = new ArrayList<Vector>();

		double pointsX = (widthD - 1)/2;
		double pointsZ = (lengthD - 1)/2;

		Vector pointNW = new Vector(org.joml.Math.floor(-pointsX),0,org.joml.Math.floor(pointsZ));
		Vector pointNE = new Vector(org.joml.Math.floor(pointsX) ,0,org.joml.Math.floor(pointsZ));
		Vector pointSE = new Vector(org.joml.Math.floor(pointsX) ,0,org.joml.Math.floor(-pointsZ));
		Vector pointSW = new Vector(org.joml.Math.floor(-pointsX),0,org.joml.Math.floor(-pointsZ));

		points.add(pointNW);
		points.add(pointNE);
		points.add(pointSE);
		points.add(pointSW);
		return points;
	}


	/**
	 * Traces the outline of the local points and returns the cells as world locations. The traced
	 * locations are read as offsets from the origin: each is rotated and then the start
	 * coordinates are added. With pitch set, or yaw exactly 0, tracing runs on the unturned shape
	 * and each cell is turned by pitch then yaw. With pitch 0 and any other yaw, the corner points
	 * are turned first, so the path is traced between the turned corners, and only the pitch
	 * rotation, here 0, runs after tracing.
	 */
	private static LinkedList rotatePoints(Location startLocationD, boolean fill, Player p, 
			Integer LIMIT, ArrayList<Vector> points) {

		LinkedList positions = new LinkedList<Location>();

		float yaw   = startLocationD.getYaw();
		float pitch = startLocationD.getPitch();

		if(pitch != 0 || yaw == 0) {
			// rotating both pitch and yaw or neither
			positions = OutlineTracer.traceOutline(startLocationD, points, fill);

			for(Object obj : positions) {
				Location oneLoc = (Location) obj;
				Vector vector = new Vector(oneLoc.getX(), oneLoc.getY(), oneLoc.getZ());
				vector = DirectionUtil.rotatePitch(pitch, vector);
				vector = DirectionUtil.rotateYaw(yaw, vector);
				vector.add(new Vector(startLocationD.getX(), startLocationD.getY(), startLocationD.getZ()));
				// Edits the traced Location in place, so the returned list already holds the final
				// world positions.
				moveLocationTo(oneLoc, vector);
			}

		} else {
			// rotate yaw first
			ArrayList<Vector> vectors2 = new ArrayList<Vector>();
			for(Vector v: points) {
				Vector v2 = DirectionUtil.rotateYaw(yaw, v);
				vectors2.add(v2);
			}

			// trace outline
			positions = OutlineTracer.traceOutline(startLocationD, vectors2, fill);

			// rotate pitch
			for(Object o: positions) {
				Location oneLoc = (Location) o;		
				Vector vector = new Vector(oneLoc.getX(), oneLoc.getY(), oneLoc.getZ());
				vector = DirectionUtil.rotatePitch(pitch, vector);
				vector.add(new Vector(startLocationD.getX(), startLocationD.getY(), startLocationD.getZ()));
				moveLocationTo(oneLoc, vector);
			}
		}
		return positions;

	}


	/**
	 * Only x, y and z change; the world, yaw and pitch of loc stay, and the same object is
	 * returned.
	 */
	protected static Location moveLocationTo(Location loc, Vector vector) {
		// reuse the same location, so it reuses also the same object 
		loc.setX(vector.getX());
		loc.setY(vector.getY());
		loc.setZ(vector.getZ());
		return loc;
	}



	/**
	 * Waits for the player's block queue to empty, up to the execution limit, before reading the
	 * block at the next location. It returns true on the first parsed definition whose material
	 * equals the block's type; definitions without a material never match, since equals with null
	 * is false.
	 */
	public static boolean isBlockMatching(SessionContext session, Object... definitions) {
		Player player = session.getPlayer();
		Location location = session.getNextLocation();
		
		BlockDefinition[] parsedItems = ItemParser.parseItems(toPlacementMaps(definitions));
		
		waitForQueue(player);
		
		Block block = location.getBlock();
		Material material = block.getType();
		for (int i = 0; i < parsedItems.length; i++) {
			Material m2 = parsedItems[i].getMaterial();
			if ( material.equals(m2) ) {
				return true;
			}
		}
		return false;
	}

	
	/**
	 * Budget is the player's execution limit in milliseconds, spent in 50 ms sleeps: a limit of
	 * 1000 allows at most 20 sleeps. It stops when the queue is empty, the budget is used up, or
	 * the thread is interrupted; a budget of zero or less does not wait. It blocks the calling
	 * thread.
	 */
	static void waitForQueue(Player player) {
		int waitMillis = Config.getExecutionLimit(player);
		
		while(BlockQueueManager.queueSize(player.getName()) > ZERO && waitMillis > 0) {
			try {
				waitMillis -= SLEEP_STEP_MS;
				Thread.sleep(SLEEP_STEP_MS); 
			} catch (InterruptedException e) {
				// keep the interrupt for the caller and stop waiting
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
	
	

	/**
	 * Places only the first parsed definition at the next location; any further definitions are
	 * parsed but not used.
	 */
	static void createBlock(SessionContext session, Object... blockDefinitions) { 
		LOGGER.log(Level.INFO, "entering createBlock");
		ArrayList<Map<String, String>> blocks = toPlacementMaps(blockDefinitions);
		Player player = session.getPlayer();
		Location location = session.getNextLocation();
		World world = location.getWorld();

		Integer limit = Config.getBlockDistanceLimit(player);
		BlockDefinition[] parseItems = ItemParser.parseItems(blocks);
		
		int pen = BlockQueueLimits.getMaxBlocks(player, parseItems[0]);
		
		placeOne(parseItems[0], world, location, player, limit, pen);	
	}



	/**
	 * Returns the two ends of a segment of length lineLength centred on startPoint, along the
	 * local z axis turned by yaw and pitch. Length 4 gives the local offsets (0,0,-2) and (0,0,2)
	 * before rotation and offset.
	 */
	protected static ArrayList twoPointOffsets(double lineLength, Vector startPoint, double yaw, double pitch) {
		ArrayList<Vector> points = new ArrayList<>();

		Vector vector = new Vector(0, 0, -lineLength/2);

		Vector rotatedVector = DirectionUtil.rotateYawPitch(yaw, pitch, vector);

		Vector offSetVector = rotatedVector.add(startPoint);
		points.add(offSetVector);

		vector = new Vector(0, 0, lineLength/2);
		rotatedVector = DirectionUtil.rotateYawPitch(yaw, pitch, vector);
		offSetVector = rotatedVector.add(startPoint);
		points.add(offSetVector);

		return points;
	}



	/**
	 * The line is centred on the next location, not started there. Endpoints lie lineLength-1
	 * apart because both end cells count: length 5 puts them 2 blocks either side of the centre, 5
	 * cells along an axis. Length 1 places the first definition at the next location alone;
	 * lengths below 1 or above the limit are rejected with a message.
	 */
	public static void drawLine(long lineLength, SessionContext session, Object... blocks) {

		Player player = session.getPlayer();
		Location location = session.getNextLocation();
		
		Integer limit = Config.getBlockDistanceLimit(player);
		if (checkNumber(player, lineLength, LOW_LIMIT *0.5, limit, "length")) {

			World currentWorld = location.getWorld();

			BlockDefinition[] blocksDefinitions = ItemParser.parseItems(toPlacementMaps(blocks));

			if(lineLength > 1) {

				ArrayList<Vector> offSetVectors = twoPointOffsets(lineLength-1, location.toVector(), 
						location.getYaw(), location.getPitch());

				Vector[] array = offSetVectors.toArray(new Vector[0]);
				// produces the squared path between the points
				LinkedList placementLocs = traceLine(array[0], array[1], 
						location.getYaw(), location.getPitch(), currentWorld, player, false);

				placeAll(blocksDefinitions, location.getWorld(), (Location[]) placementLocs.toArray(new Location[0]), 
						player, limit);
			} 

			else if (lineLength == 1) { 
				int pen = BlockQueueLimits.getMaxBlocks(player, blocksDefinitions[0]);
				placeOne(blocksDefinitions[0], currentWorld, location, player, limit, pen);
			}
		}
	}


	

	/**
	 * Draws from the mark to the next location, with both ends floored to block cells, and uses
	 * the next location's orientation for the path. No length check is done here; cells beyond the
	 * distance limit are skipped one by one in placeOne.
	 */
	public static void drawLineToMark(SessionContext session, Object... blocks) {
		
		Player player = session.getPlayer();
		Location start = session.getNextLocation();
		Location rearBlock = session.getMarkLocation();
		
		ArrayList<Map<String, String>> blockDefinitions = toPlacementMaps(blocks);
		World currentWorld = start.getWorld();
		
		BlockDefinition[] blocksDefinitions = ItemParser.parseItems(blockDefinitions);
	
		Integer limit = Config.getBlockDistanceLimit(player);
		LinkedList placementLocs = traceLine(rearBlock.toVector(), start.toVector(), 
				start.getYaw(), start.getPitch(), currentWorld, player, false);
		
		placeAll(blocksDefinitions, start.getWorld(), (Location[]) placementLocs.toArray(new Location[0]), 
				player, limit);

	}

	
	/**
	 * from the given coordinates extracts one vector, with undefined values as zero
	 * 
	 * @param x
	 * @param z
	 * @param y
	 * @return
	 */
	private static Vector toVector2(Double x, Double z, Double y) {
		// Parameters come in x, z, y order while the Vector is built as x, y, z; a NaN component
		// becomes 0. moveInCoordinates passes (-p1, p2, p3), so p1 = 2, p2 = 3, p3 = 1 gives (-2,
		// 1, 3).
		if(x.isNaN()) {
			x = (double) 0;
		}
		if(z.isNaN()) {
			z = (double) 0;
		}
		if(y.isNaN()) {
			y = (double) 0;
		}
		return new Vector(x, y, z);
	}

	/**
	 * False when there is no last event or it is not an EntityEvent; otherwise compares the
	 * event's entity type with the entity type of the first definition only.
	 */
	public static boolean isEventEntity(SessionContext session, Object... definitions) {
		
		Event event = session.getLastEvent();
		ArrayList<Map<String, String>> firstDefinition = toPlacementMaps(definitions);
		boolean trovato = false;
		if(event != null && event instanceof EntityEvent ev) {
			BlockDefinition bd = ItemParser.parseItems(firstDefinition)[0];
			EntityType entityType = bd.getEntityType();
			trovato = ev.getEntity().getType() == entityType;
		}
		return trovato;
	}
	

	/**
	 * Checks the main hand only, against the material of the first definition.
	 */
	public static boolean isHoldingBlock(SessionContext session, Object... definitions) {
		
		ArrayList<Map<String, String>> firstDefinition = toPlacementMaps(definitions);
		BlockDefinition bd = ItemParser.parseItems(firstDefinition)[0];
		Material type = bd.getMaterial();
		return session.getPlayer().getInventory().getItemInMainHand().getType() == type;
	}
	
	
	/**
	 * True when any stack of the first definition's material is in the player's inventory,
	 * whatever its amount.
	 */
	public static boolean hasInInventory(SessionContext session, Object... definitions) {
	
		ArrayList<Map<String, String>> firstDefinition = toPlacementMaps(definitions);
		BlockDefinition bd = ItemParser.parseItems(firstDefinition)[0];
		
		Material type = bd.getMaterial();
		
		return session.getPlayer().getInventory().contains(type);
	}
	
	
	/**
	 * EquipSlot.valueOf throws for an unknown slot name before any definition is parsed.
	 */
	public static void giveEquipment(String equipSlot, SessionContext session, Object... definitions) {
		Player player = session.getPlayer();
		PlayerInventory inventory = player.getInventory();
		EquipSlot slot = EquipSlot.valueOf(equipSlot);
		
		ArrayList<Map<String, String>> firstDefinition = toPlacementMaps(definitions);
		BlockDefinition[] blockDefinitions = ItemParser.parseItems(firstDefinition);
		
		equipItems(player, blockDefinitions, slot, inventory);
	}
	
	/**
	 * places a chest at the next location, filled with the given objects
	 * 
	 * @param session - the session with the player and the next location
	 * @param definitions - objects to place inside the chest
	 */
	public static void placeChestWith(SessionContext session, Object... definitions) {
		Player player = session.getPlayer();
		Location location = session.getNextLocation();
		
		ArrayList<Map<String, String>> blockDefinitions = toPlacementMaps(definitions);
		World world = location.getWorld();

		Integer limit = Config.getBlockDistanceLimit(player);
		BlockDefinition[] chestDefinitions = ItemParser.parseItems(blockDefinitions);
		
		BlockDefinition[] parseItem = ItemParser.parseItem(CHEST_MATERIAL);
		parseItem[0].setChestContents(chestDefinitions);
		int pen = BlockQueueLimits.getMaxBlocks(player, parseItem[0]);
		
		placeOne(parseItem[0], world, location, player, limit, pen);	
	}

	
	/**
	 * Builds one ItemStack per definition: a named splash potion when the definition carries a
	 * splash potion function, otherwise a stack of its material. The stack goes to the inventory,
	 * a hand, or an armour slot, and is recorded with UndoManager unless the switch falls to its
	 * default branch.
	 */
	protected static void equipItems(Player p, BlockDefinition[] definitions,
			EquipSlot where, Inventory inventory) {
		
		for(BlockDefinition definition: definitions) {
			
			Material material = definition.getMaterial();
			
			ItemStack item = null;
			
			if(definition.hasSplashPotionFunction()) {
				item = createSplashPotion(p.getName(), definition.getSplashPotionFunction());
			} else {
				item = new ItemStack(material);
			}

			boolean match = true;
			switch(where) {  
			case INVENTORY: 
				inventory.addItem(item);
				break;
			case LEFT_HAND:
				p.getEquipment().setItemInOffHand(item, true);
				break;
			case RIGHT_HAND:
				p.getEquipment().setItemInMainHand(item, true);
				break;
			case EQUIP:
				ItemList itemList = new ItemList();
				// Armour is recognised by suffix: len is the index of the first underscore in the
				// GOLDEN_BOOTS name, so each golden armour name cut at len keeps its underscore
				// and piece suffix, which is matched against the end of the material name. ELYTRA
				// is matched by exact name and goes to the chest slot.
				int len  = itemList.GOLDEN_BOOTS.indexOf('_');
				String myMat = material.toString();
				if(myMat.endsWith(itemList.GOLDEN_HELMET.substring(len))) {
					p.getEquipment().setHelmet(item, true);
				}
				else if (myMat.endsWith(itemList.GOLDEN_CHESTPLATE.substring(len))
					|| myMat.equals(itemList.ELYTRA)){
					p.getEquipment().setChestplate(item, true);
				} 
				else if (myMat.endsWith(itemList.GOLDEN_LEGGINGS.substring(len))) {
					p.getEquipment().setLeggings(item, true);
				}
				else if (myMat.endsWith(itemList.GOLDEN_BOOTS.substring(len))) {
					p.getEquipment().setBoots(item, true);
				}
				else {
					LOGGER.warning("cannot match equipment " + 
							myMat + "--" + itemList.GOLDEN_HELMET + "--" + itemList.GOLDEN_HELMET.substring(len) +
							"--" + len);
				}
				break;
			default: match = false;
			}
			if(match) {
				UndoManager.recordItem(p.getName(), item);
			}
		}
	}
	
	
	/**
	 * The display name holds the function name and the item name is "vm" followed by the player
	 * name. The cast is valid because Bukkit gives splash potions PotionMeta.
	 */
	protected static ItemStack createSplashPotion(String playerName, String splashPotionFunction) {
		ItemStack item = new ItemStack(Material.SPLASH_POTION);
		
		PotionMeta meta = (PotionMeta) item.getItemMeta();
		meta.setDisplayName(splashPotionFunction);
		meta.setItemName("vm" + playerName);
		item.setItemMeta(meta);
		
		return item;	
	}

	/**
	 * Adds the angle to the yaw of the session's next location in place and stores it back; a NaN
	 * angle leaves the yaw as it was but still stores the location.
	 */
	public static Location turnYaw(float angle, SessionContext session) {
		Player player = session.getPlayer();
		Location location = session.getNextLocation();
		
		if(checkNumber(player, angle, null, null, "angle")) {
			location.setYaw(location.getYaw() + angle);
		}
		session.setNextLocation(location);
		return location;
	}

	
	/**
	 * Sets an absolute yaw; SAME_AS_PLAYER copies the player's current yaw. An unknown name makes
	 * CompassPoint.valueOf throw before anything changes.
	 */
	public static Location faceDirection(String direction, SessionContext session) {
		Player player = session.getPlayer();
		Location location = session.getNextLocation();

		// 180 north, -90 East, 0 South, 90  West
		
		CompassPoint d = CompassPoint.valueOf(direction);
		
		switch (d) {
		case NORTH:
			location.setYaw(180);
			break;
		case SOUTH:
			location.setYaw(0);
			break;
		case EAST:
			location.setYaw(-90);
			break;
		case WEST:
			location.setYaw(90);
			break;
		case SAME_AS_PLAYER:
			location.setYaw(player.getLocation().getYaw());
			break;
		default:
		}
		
		session.setNextLocation(location);	
		return location;
	}
	
	/**
	 * Sets the pitch with no range or NaN check, unlike turnPitch.
	 */
	public static Location setPitch(float pitch, SessionContext session) {
		Location location = session.getNextLocation();
		
		location.setPitch(pitch);
		session.setNextLocation(location);	
		return location;
	}
	
	public static Location turnPitch(float angle, SessionContext session) {
		Player player = session.getPlayer();
		Location location = session.getNextLocation();

		if(checkNumber(player, angle, null, null, "angle")) {
			location.setPitch(location.getPitch() + angle);
		}
		session.setNextLocation(location);
		return location;
	}
	
	/**
	 * declares the next location using coordinates
	 * needs also to know whether the coordinates have a specific orientation
	 * 
	 * @param coordinateMode - the kind of coordinates: spherical cylindrical cartesian
	 * @param p1 - lenght, angle, etc depending on the coordinate mode used above
	 * @param p2 - yaw, distance
	 * @param p3 - pitch, height
	 */
	public static Location moveInCoordinates(String coordinateMode,
			Double p1, Double p2, Double p3, SessionContext session) {
		
		Location oldLocation = session.getStartLocation();
		Location newLocation = session.getNextLocation();
		// Moves are measured from the session's start location, not the current next location, so
		// repeated calls do not add up; only the orientation is taken from the next location.
		Location next = oldLocation.clone();
		next.setYaw(newLocation.getYaw());
		next.setPitch(newLocation.getPitch());
		
		Vector offsetVector = null;
		
		CoordinateMode kind = CoordinateMode.valueOf(coordinateMode);
		
		// SPHERICAL turns a forward distance p1 by yaw -p2 and pitch -p3; CYLINDRICAL turns it by
		// yaw -p2 only and adds p3 as height; CARTESIAN takes the components directly. An unknown
		// mode makes CoordinateMode.valueOf throw.
		switch(kind) {
		case SPHERICAL:
			offsetVector = DirectionUtil.rotateYawPitch(- p2, -p3, new Vector(0, 0, p1));
			break;
		case CYLINDRICAL:
			offsetVector = DirectionUtil.rotateYawPitch(- p2, 0, new Vector(0, 0, p1));
			offsetVector.setY(offsetVector.getY() + p3);
			break;
		case CARTESIAN:
			offsetVector = toVector2(-p1, p2, p3);
			break;
        default:
		}
			
		// The offset is then turned by the next location's orientation, so every mode is relative
		// to where the builder faces.
		offsetVector = DirectionUtil.rotateYawPitch(next.getYaw(), next.getPitch(), offsetVector);

		// Location.add changes the clone and returns it; that same object becomes the new next
		// location.
		Location addLocation = next.add(offsetVector);
        
		session.setNextLocation(addLocation);
        return addLocation;
	}
	
	
	/**
	 * Works on a clone of the next location. The local axes before rotation are +z forward, +x
	 * left and +y up, and the offset is then turned by the location's yaw and pitch. Steps may be
	 * fractional or negative; a NaN step leaves the position unchanged but still stores the clone.
	 */
	public static Location moveSteps(double steps, 
			String direction, SessionContext session) {

		Player player = session.getPlayer();
		Location buildLocation = session.getNextLocation();	
		Location location = buildLocation.clone();

		
		if(checkNumber(player, steps, null, null, "number of steps")) {
			
			Vector offsetVector = null;

			RelativeDirection dir = RelativeDirection.valueOf(direction);
		
			switch (dir) {
			case FORWARD:
				offsetVector = new Vector(0, 0, steps);
				break;
			case BACKWARD:
				offsetVector = new Vector(0, 0, -steps);
				break;
			case LEFT:
				offsetVector = new Vector(steps, 0, 0);
				break;
			case RIGHT:
				offsetVector = new Vector(-steps, 0, 0);	
				break;
			case UP:
				offsetVector = new Vector(0, steps, 0);
				break;
			case DOWN:
				offsetVector = new Vector(0, -steps, 0);
				break;
			default:
			}

			offsetVector = DirectionUtil.rotateYawPitch(location.getYaw(), location.getPitch(), offsetVector);
			location.add(offsetVector);
		}
		session.setNextLocation(location);	
		return location;
	}


	/**
	 * When lookBlock finds nothing within the distance limit, the player is told and the session
	 * keeps its next location; the null is returned.
	 */
	private static Location lookedAtLocation(SessionContext session) {
		Player p = session.getPlayer();	
		Location location = lookBlock(p, Config.getBlockDistanceLimit(p));

		if(location == null) {
			CommandUtils.sendMessage(p, "The player is looking too far");
		} else {
			session.setNextLocation(location);
		}
		return location;
	}

	private static Location playerLocation(SessionContext session) {
		Player player = session.getPlayer();
		Location location = player.getLocation();
		session.setNextLocation(location);
		return location;
	}

	private static Location startLocation(SessionContext session) {
		Location location = session.getStartLocation();
		session.setNextLocation(location);
		return location;
	}
	
	private static Location markLocation(SessionContext session) {
		Location location = session.getMarkLocation();
		session.setNextLocation(location);
		return location;
	}
	
	/**
	 * Walks from the next location along its facing, up to the distance limit, and stops at the
	 * first block whose type is not AIR, including the starting block. The result is a block
	 * location, whose yaw and pitch are 0, so the builder's orientation resets. When nothing is
	 * found the player is told and the null is returned.
	 */
	private static Location nextSolidBlock(SessionContext session) {
		Player p = session.getPlayer();
		BlockIterator toTraverse = new BlockIterator(p.getWorld(), session.getNextLocation().toVector(), 
				session.getNextLocation().getDirection(), 0.0, Config.getBlockDistanceLimit(p));
		Location loc = null;
		while (toTraverse.hasNext()) {
			Block block = toTraverse.next();
			if ( block.getType() != Material.AIR) {
				loc = block.getLocation();	
				session.setNextLocation(loc);
				break;
			}
		}		

		if(loc == null) {
			CommandUtils.sendMessage(p, "The next solid block is too far");
		} else {
			session.setNextLocation(loc);
		}

		return loc;
	}
	
	/**
	 * copies current location
	 * @param loc - the original location
	 * @param yaw - not used
	 * @param pitch - not used
	 * @return a copy of the location
	 */
	public static Location copyLocation(Location loc, float yaw, float pitch) {
		return loc.clone();
	}
	
	
	/**
	 * The original location stays unchanged; only the clone gets the new orientation.
	 */
	public static Location withRotation(Location loc, float yaw, float pitch) {
		Location loc2 = loc.clone();
		loc2.setYaw(yaw);
		loc2.setPitch(pitch);
		return loc2;
	}
	
	
	public static Location withRotationOf(Location loc1, float yaw, float pitch) {
		
		return withRotation(loc1, yaw, pitch);
	}
	

	/**
	 * Registers the script function for the named event under the player's name.
	 */
	public static void addEvent(String eventName, String functionName, SessionContext session) {
		EventListenerMC.addEvent(session.getPlayer().getName(), eventName, functionName);
		
	}
	
	public static void sendMessage(Player p, String text) {
		CommandUtils.sendMessage(p, "> " + text);
	}
	

	/**
	 * finds the first block the player is looking at
	 * 
	 * @param p - the player
	 * @param DISTANCE max distance 
	 * @return the location object, null if not found
	 */
	protected static Location lookBlock(Player p, int DISTANCE) {
		BlockIterator toTraverse = new BlockIterator(p, DISTANCE);
		
		return firstNonAirBlock(toTraverse);
	}

	
	/**
	 * The result keeps the orientation of loc, because a block location carries yaw and pitch 0.
	 */
	protected static Location lookBlockAt(Location loc, int DISTANCE) {
		BlockIterator toTraverse = new BlockIterator(loc, 0.0, DISTANCE);
		
		Location firstNonAirBlock = firstNonAirBlock(toTraverse);
		if( firstNonAirBlock != null ) { 
			firstNonAirBlock.setYaw(loc.getYaw());
			firstNonAirBlock.setPitch(loc.getPitch());
		}
		return firstNonAirBlock;
	}


	/**
	 * The first block of the walk is skipped, so the block the walk starts in is never returned;
	 * the rest are searched for the first type other than AIR. Returns null when none is found
	 * within range.
	 */
	protected static Location firstNonAirBlock(BlockIterator toTraverse) {
		
		toTraverse.next();
		
		Location result = null;
		
		while (toTraverse.hasNext()) {
			Block block = toTraverse.next();
			if (block.getType() != Material.AIR){
				result = block.getLocation();
				break;
			}
		}
		return result;
	}
	
	/**
	 * draws a picture made of digits at the next location
	 * @param lines - rows of digits, each digit is an index in the block table
	 * @param blockTable - lists of blocks, one list for each digit
	 * @param fontNumber - which block of each list to use, starting from 1
	 * @param align - "CENTER" to center the drawing on the location
	 */
	@SneakyThrows
	public static void drawText(String[] lines, Value[] blockTable, 
			int fontNumber,  String align, SessionContext session) {

		Player player = session.getPlayer();
		Location loc = session.getNextLocation();
		Integer LIMIT = Config.getBlockDistanceLimit(player);

		World currentWorld = loc.getWorld();
		
		// parse the blocks on table
		BlockDefinition blockDefs[][] = new BlockDefinition[blockTable.length][];
		
		for(int i =0; i< blockTable.length; i++) {
			
			Value value = blockTable[i];
			ArrayList<Map<String, String>> blockList = readBlockList(value);

			BlockDefinition[] parseItems = ItemParser.parseItems(blockList);
			blockDefs[i] = parseItems;
		}
		
		// parse the text
		final int lineNumber = lines.length;
		// With no lines at all, length stays at Integer.MAX_VALUE, passes the check below and
		// nothing is placed.
		int length = Integer.MAX_VALUE;
		for(int i=0; i < lineNumber; i++) {
			int len = lines[i].length();
			if(len < length) {
				length = len;
			}
		}
		
		if(length < 1) {
			throw new ScriptException("Invalid drawing: a line is missing");
		}

		Integer[][] rowTab =  parseDigits(lines, lineNumber, length);

		// place blocks
		ArrayList<Pair<BlockDefinition, Location>> blockPlacements = new ArrayList<>();
		
		for(int i=0; i < lineNumber ; i++) {

			Integer digits[] = rowTab[i];
			for(int j=0; j < digits.length; j++) {

				int fNumber = fontNumber - 1;
				if(fNumber >= 0) {
					BlockDefinition[] blocksList = blockDefs[ rowTab[i][j] ];

					if (blocksList != null && blocksList.length > fNumber) {

						Location center = loc.clone();
						
						int inverseI = lineNumber -i -1;
						Vector relativePos = new Vector(-j, 0, inverseI);
						
						if(CENTER_ALIGN.equals(align)) {
							// Centring adds the SE corner of a length × lineNumber rectangle: for
							// 3 lines of 5, SE is (2,0,-1), so row 0 column 0 lands at (2,0,1) and
							// row 2 column 4 at (-2,0,-1), centred on the location.
							ArrayList corners = rectangleCorners(length, lineNumber);
							
							Vector vector = (Vector) corners.get(2);			
							// rectangleCorners builds new vectors on each call, so changing this
							// one with add affects nothing else.
							Vector offset = vector.add(new Vector(-j, 0, inverseI));
							relativePos = offset;
						} 
						
						// add edits the clone made for this digit and returns it, so each
						// placement has its own Location.
						Location offSet = center.add(DirectionUtil.rotateYawPitch(center.getYaw(), center.getPitch(), relativePos));
						
						BlockDefinition blockDefinition = blocksList[fNumber];
						blockPlacements.add(new Pair<>(blockDefinition, offSet));
					}
				} 
			};
		};
		
		// Pairs are already built, so the cyclic pairing of placeAll is skipped and they go
		// straight to grouping and enqueueing.
		sortAndPlace(currentWorld, player, LIMIT, blockPlacements);
		
	}

	
	/**
	 * Parses the first length characters of each line one by one with Integer.valueOf; any
	 * character other than a digit throws NumberFormatException.
	 */
	protected static Integer[][] parseDigits(String[] lines, final int lineNumber, int length) {
		Integer[][] rowTab = new Integer[lineNumber][length];
		
		for(int i=0; i < lineNumber; i++) {
			String line = lines[i] ;
			Integer digits[] = new Integer[length];
			for(int j=0; j < length; j++) {
				String font =  line.substring(j, j+1);
				digits[j] = Integer.valueOf(font);
			};
			rowTab[i] = digits;
		};
		
		return rowTab;
	}
	

	/**
	 * NOTE is spawned with no spread and an extra value of 5.0; every other particle gets a 0.1
	 * spread on each axis, extra 0.5 and null data.
	 */
	private static void spawnParticle(BlockDefinition bd, Location loc) {
		World world = loc.getWorld();
		Particle somePart = bd.getParticle();
		switch (somePart) {
		case NOTE:
			world.spawnParticle(somePart, loc, 1, 0.0, 0.0, 0.0, 5.0);
			break;
		default:
			world.spawnParticle(somePart, loc, 1, 0.1, 0.1, 0.1, 0.5, null);
			break;
		} 
	}
	
	/**
	 * Reads the player's block coordinates by axis name as the switch maps them; any other name
	 * sends a message and returns 0.
	 */
	public static int getPlayerCoord(Player player, String axis) {

		Location location = player.getLocation();
	
		switch (axis) {
		case "x": return location.getBlockX();		
		case "y": return location.getBlockZ();		
		case "z": return location.getBlockY();
		default : CommandUtils.sendMessage(player, "I don't understand which coordinate of the player you want ");
		}
		return 0;
	}

	public static void cancelEvents(SessionContext session) {
		EventListenerMC.cancelAllEvents(session.getPlayer());
	}
	
	/**
	 * Checks that both names are present, sending a message otherwise, then hands the function,
	 * target player name and argument to VisualModderCommand.executeScript.
	 */
	public static void callFunction(String function, String playerName, Object arg, SessionContext session) {

		Player p = session.getPlayer();
		
		if(function == null || function.isEmpty()) {
			CommandUtils.sendMessage(p, "Missing function name");
		} 
		else if(playerName == null || playerName.isEmpty()) {
			CommandUtils.sendMessage(p, "Missing player name");
		} else {
			VisualModderCommand.executeScript(function, playerName, p, null, arg, null, true, null);
		}
	}

	   
	/**
	 * Converts the given descriptions of blocks, mobs or particles
	 * into one map of parameters each.
	 *  
	 * @param args
	 * @return a list of parameters
	 */
	@SneakyThrows
	protected static ArrayList toPlacementMaps(Object... args) {
		
		ArrayList<Map<String, String>> argsList = new ArrayList<Map<String, String>>();
		
		if(args == null || args.length == 0) {
			throw new ScriptException("invalid value in function call");
		}
		
		for(Object arg: args) {
			HashMap<String, String> def = new HashMap<String, String>();
			if (arg instanceof List) {
				List myList = (List) arg;
				for(Object block: myList) {
					collectMap(block, def);
				}
			} else {
				collectMap(arg, def);
			}
			argsList.add(def);
		}
		
		return argsList;
	}
	
	@SneakyThrows
	protected static void collectMap(Object keyMap, HashMap def) {
		if(keyMap instanceof Map) {
			Map<Object, Object> values = (Map<Object, Object>) keyMap;
			
			Set<Map.Entry<Object, Object>> entrySet = values.entrySet();
			for (Map.Entry<Object, Object> entry : entrySet) {
				Object value = entry.getValue();
				if(value != null) {
					def.put(entry.getKey().toString(),  value.toString());				
				} else {
					throw new ScriptException("invalid value for " +  entry.getKey());
				}
			}
		} 
		else if(keyMap instanceof String){
			String value = (String) keyMap;
			def.put("TYPE", value);
		}  
		else {
			throw new ScriptException("invalid values in function call: " 
					+ keyMap +" -> " + keyMap.getClass().getName());
		}
	}

	
	@SneakyThrows
	protected static ArrayList readBlockList(Value value) {
	
		ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
		
		if(value == null || !value.hasArrayElements()) {
			throw new ScriptException("invalid value in function call");
		}
		
		for(int i =0; i < value.getArraySize(); i++) {
			Value member =  value.getArrayElement(i);
			HashMap<String, String> def = new HashMap<String, String>();
			if (member.hasMembers()) {
				if(member.hasMember("keys")) {
					Value keysArray = member.getMember("keys");
					keysArray.execute(); 
					Map<Object, Object> values = member.as(Map.class);
					
					Set<Map.Entry<Object, Object>> entrySet = values.entrySet();
					for (Map.Entry<Object, Object> entry : entrySet) {
						Object value2 = entry.getValue();
						if(value2 != null) {
							def.put(entry.getKey().toString(),  value2.toString());				
						} else {
							throw new ScriptException("invalid value for " +  entry.getKey().toString());
						}
					}
				}
			} else {
				if ( member.isString()) {
					def.put(ItemField.TYPE.toString(), member.asString());
				} 
				else {
					throw new ScriptException("incorrect Block List");
				}
			}
			list.add(def);
		}
		return list;
	}
	
	
	public static void setMarkToNext(SessionContext session) {
		session.setMarkLocation(session.getNextLocation());
	}
	
	
	/**
	 * Flattens nested script arrays depth first into Maps and Strings, the shapes collectMap
	 * accepts: [["A", obj], "B"] gives ["A", map of obj, "B"].
	 */
	protected static Object[] flattenValues(Value value) {
		List<Object> out = new ArrayList<>();
	    flattenInto(value, out);
	    return out.toArray();
	}
	
	
	@SneakyThrows
	private static void flattenInto(Value v, List<Object> out) {
		// Null values are skipped rather than rejected.
		if (v == null || v.isNull()) return;
		// Arrays are checked before members, so a value that is both is flattened as an array.
		if (v.hasArrayElements()) {
			for (long i = 0; i < v.getArraySize(); i++) {
				flattenInto(v.getArrayElement(i), out);
			}
			return;
		}
		if (v.hasMembers()) {
			out.add(v.as(Map.class));
			return;
		}
		if (v.isString()) {
			out.add(v.asString());
			return;
		}
		throw new ScriptException("Unsupported block type: " + v);
	}
	
	/**
	 * @param expression - a string describing the position
	 * return a location 
	 */
	@SneakyThrows
	public static Location resolvePosition(SessionContext session, String expression) {
		
		PositionKind whichPosition;
		try {
			whichPosition = PositionKind.valueOf(expression);
		} catch (Exception e) {
			throw new ScriptException("Unknown block position: " + expression);
		}
		Location location = null;
		switch(whichPosition) {
		case AIM: location = BlockShapeCommands.lookedAtLocation(session); break;
		case MARK: location = BlockShapeCommands.markLocation(session); break;
		case NEXT_BLOCK: location =  BlockShapeCommands.nextSolidBlock(session); break;
		case PLAYER: location = BlockShapeCommands.playerLocation(session); break;
		case START: location = BlockShapeCommands.startLocation(session); break;
		default: LOGGER.warning("undefined PositionKind");
		}
		return location;
	}
	
}
