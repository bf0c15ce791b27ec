package org.dordedor.blocklyMc;

import com.calvirix.data.front.error.WFException;
import com.calvirix.data.front.parser.IOBJParser;
import com.calvirix.data.front.parser.OBJDataReference;
import com.calvirix.data.front.parser.OBJFace;
import com.calvirix.data.front.parser.OBJMesh;
import com.calvirix.data.front.parser.OBJModel;
import com.calvirix.data.front.parser.OBJObject;
import com.calvirix.data.front.parser.OBJParser;
import com.calvirix.data.front.parser.OBJVertex;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.script.ScriptException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.block.data.Bisected;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.block.data.type.Bed;
import org.bukkit.entity.Creature;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Hanging;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.util.BlockIterator;
import org.bukkit.util.Vector;
import org.dordedor.blocklyMc.blockqueue.BlockQueueElement;
import org.dordedor.blocklyMc.blockqueue.BlockQueueManager;
import org.dordedor.blocklyMc.config.PermissionManager;
import org.dordedor.blocklyMc.config.PermissionName;
import org.dordedor.blocklyMc.config.PluginParameters;
import org.dordedor.blocklyMc.events.EventListenerMC;
import org.dordedor.blocklyMc.mcobjects.ImageMapManager;
import org.dordedor.blocklyMc.util.Pair;
import org.dordedor.scripting.ScriptSession;
import org.graalvm.polyglot.Value;

/**
 * Library of block building commands for scripts, bound to a script session.
 * It also keeps track of the current line that is executed.
 * The static methods are the older API, which scripts reach through the host class (as CMD in JavaScript).
 */
public class MClibrary {
    /**
     * Each instance method passes its arguments unchanged to BlockCommands together with this session.
     * Position and other state live in the session, not here.
     */
    private static final Logger LOGGER = Logger.getLogger(MClibrary.class.getName());
    private ScriptSession sessionContext;

    public MClibrary(ScriptSession sessionContext) {
        this.sessionContext = sessionContext;
    }

    public void logLine(int lineNumber) {
        // Only updates the session's current line; nothing is built.
        sessionContext.setLineNumber(lineNumber);
    }

    public void movePositionRelative(double steps, String dir) {
        BlockCommands.moveSteps(steps, dir, sessionContext);
    }

    /**
     * The string and the three numbers are forwarded as they are, boxed values included.
     */
    public Location movePositionAbsolute(String coordSystem, Double n1, Double n2, Double n3) {
        return BlockCommands.moveByOffset(coordSystem, n1, n2, n3, sessionContext);
    }

    public Location moveToViewTarget() {
        return BlockCommands.getLookedAtLocation(sessionContext);
    }
    
    public Location moveToPlayer() {
        return BlockCommands.getPlayerLocation(sessionContext);
    }

    public Location resetPosition() {
        return BlockCommands.getStoredLocation(sessionContext);
    }
    
    public Location moveToLastMark() {
        return BlockCommands.getMarkLocation(sessionContext);
    }
    
    public Location moveToNextSolidBlock() {
        return BlockCommands.getNextSolidLocation(sessionContext);
    }

    public Location rotateYawRelative(float n) {
        return BlockCommands.turnYaw(n, sessionContext);
    }
    
    public Location rotateYawAbsolute(String dir) {
        return BlockCommands.setYawDirection(dir, sessionContext);
    }

    public Location setPitchAbsolute(float n) {
        return BlockCommands.setPitch(n, sessionContext);
    }

    public Location setPitchRelative(float n) {
        return BlockCommands.turnPitch(n, sessionContext);
    }
    
    public void createBlock(Value type) {
        BlockCommands.placeFirstBlock(type, sessionContext);
    }

    public void createRectangle(Double width, Double height, boolean fill, Value type) {
        BlockCommands.drawRectangle(width, height, fill, type, sessionContext);
    }

    /**
     * Builds through drawEllipse, with the arguments in the same order.
     */
    public void createPolygon(int sides, Double radiusX, Double radiusY, int arcLength, boolean fill, Value type) {
        BlockCommands.drawEllipse(sides, radiusX, radiusY, arcLength, fill, type, sessionContext);
    }

    public void createStar(int points, double radiusX, double radiusY, boolean fill, Value type) {
        BlockCommands.drawStar(points, radiusX, radiusY, fill, type, sessionContext);
    }

    public void createLine(long length, Value type) {
        BlockCommands.drawLine(length, type, sessionContext);
    }
    
    public void connectPositions(Value type) {
        BlockCommands.drawBetweenPoints(type, sessionContext);
    }

    public void markPosition() {
        BlockCommands.applyCurrentLocation(sessionContext);
    }

    public Location createText(String message, int size, boolean fill, Value blockType) {
        // Builds through placeTextBlocks and returns the Location that call gives back.
        return BlockCommands.placeTextBlocks(message, size, fill, blockType, sessionContext);
    }
    
    public void createDrawing(String[] lines, Value[] palettes, int paletteEntry, String alignment) {
        BlockCommands.drawTextArt(lines, palettes, paletteEntry, alignment, sessionContext);
    }
    
    public void createChest(Value type) {
        // Builds through placeBlockPattern.
        BlockCommands.placeBlockPattern(type, sessionContext);
    }
    
    public void giveToPlayer(String equipSlot, Value type) {
        // The slot name stays a String here; giveItems turns it into an EquipSlot.
        BlockCommands.giveItems(equipSlot, type, sessionContext);
    }

    public boolean isCurrentBlockOfType(Value type) {
        return BlockCommands.isStandingOnBlock(type, sessionContext);
    }
    
    public boolean isPlayerHolding(Value type) {
        return BlockCommands.isHoldingItem(type, sessionContext);
    }
    
    public boolean hasPlayerItem(Value type) {
        return BlockCommands.inventoryHas(type, sessionContext);
    }

    public boolean isPlayerInteractingWith(Value type) {
        return BlockCommands.isEntityOfType(type, sessionContext);
    }
    
    public void onEvent(String event, String callback) {
        BlockCommands.addEvent(event, callback, sessionContext);
    }

    public void clearEvents() {
        BlockCommands.cancelAllEvents(sessionContext);
    }
    
    public void callFunction(String function, String playerName, Object paramsValue) {
        // The parameters are forwarded as a plain Object without conversion.
        BlockCommands.callFunction(function, playerName, paramsValue, sessionContext);
    }



	private final static String GLASS_PANE_NAME_ENDING = "_GLASS_PANE";

	private static final String DELAY_STRING_SEPARATOR_FOR_MIN_MAX = "-x-";

	private static final String TAG_FOR_BLOCKS_TO_BE_PUT_ON_THE_GROUND = "g";

	private static final int MAX_SIGN_NUM_OF_LINES = 4;

	private static final int MAX_SIGN_TEXT_WIDTH = 15;

	private static final String SPHERICAL = "spherical";

	private static final String CYLINDRICAL = "cylindrical";

	private static final String CARTESIAN = "cartesian";

	private static final int MIN_NUMBER_OF_VERTICES_FOR_A_POLYGON = 3;


	private static final double ONE_SEGMENT_AND_A_HALF = 1.5;

	
	private static final String FRIENDLY = "FRIENDLY";


	private static final String TEAM = "Team ";

	private static final String SPECIAL_PARAMETER = "_P_";

	public static boolean isTimeout(Player player, final int maxTimeForJSCommands, long startCmdTime) {
		return PlayerCommunication.isTimeout(player, maxTimeForJSCommands, startCmdTime );
	}

	public static Location convertTextToBlocks(Location nextLocation, Player player, String[] blockTypes, String text,
			String fontname, int fontStyle, int fontSize, long startCmdTime) throws IOException, TimeoutException {
		// The int size goes to the long overload; sizes below 6 are rejected with a message and
		// nothing is built.
		if (numberIsOk(player, fontSize, 6d, "font size")) {

			Queue<Location> blocks = TextGenerator.textToBlocks(text, fontname, fontStyle, fontSize, nextLocation);
			Item[] allBlocks = flattenArray(blockTypes);
			
			World world = nextLocation.getWorld();

			// check timeout
			final Integer maxTimeForJSCommands = PluginParameters.getMaxExecutionTimeMillisecs(player);
			// check if we are too far...
			final Integer maxBlockCreationDistance = PluginParameters.getMaxBlockCreationDistance(player);

			putMultipleItems(allBlocks, world, blocks.toArray(new Location[0]), player, maxTimeForJSCommands, startCmdTime,
					maxBlockCreationDistance);
		}

		return nextLocation;
	}

	public static Location convertTextToBlocks(Location nextLocation, Player player, String blockTypes, String text,
			String fontname, int fontStyle, int fontSize, long startCmdTime) throws IOException, TimeoutException {
		return convertTextToBlocks(nextLocation, player, convertBlockTypesString(blockTypes), text, fontname, fontStyle,
				fontSize, startCmdTime);
	}

	/**
	 * Return a LinkedList of all the location between two 3D points using the
	 * Bresenham algorithm extended into the 3rd dimension
	 * 
	 * @param from
	 * @param to
	 * @param world
	 * @param player 
	 * @param maxTimeForJSCommands
	 * @param startCmdTime 
	 * @return
	 */
	private static LinkedList<Location> bresenhamLine3DLocations(Vector from, Vector to, World world, Player player, Integer maxTimeForJSCommands, long startCmdTime) {
		return line3D(from, to, world, player, maxTimeForJSCommands, startCmdTime);
	}

	/**
	 * Return a LinkedList of all the location between two 3D points using the
	 * line3d algorithm extended into the 3rd dimension
	 * 
	 * @param from
	 * @param to
	 * @param world
	 * @param player
	 * @param maxTimeForJSCommands
	 * @param startCmdTime
	 * @return
	 */
	protected static LinkedList<Location> line3D(Vector from, Vector to, World world, Player player, Integer maxTimeForJSCommands, long startCmdTime) {
		// floor sends negative fractions to the lower block, so -0.5 becomes -1, whereas a plain
		// cast would give 0.
		int x = (int) Math.floor(from.getX());
		int y = (int) Math.floor(from.getY());
		int z = (int) Math.floor(from.getZ());

		int x2 = (int) Math.floor(to.getX());
		int y2 = (int) Math.floor(to.getY());
		int z2 = (int) Math.floor(to.getZ());

		return LocationLine.computeLine(x, y, z, x2, y2, z2, 0f, 0f, world, player, false);
	}

	
	/**
	 * Replace the block at the head of the player with air, unless it is water
	 * @param player
	 */
	public static void giveAirToPlayer(Player player) {
		Location locFeet = player.getLocation().clone();
		Location locHead = locFeet.clone().add(0, 1, 0);
		
		// check timeout
		final Integer maxTimeForJSCommands = PluginParameters.getMaxExecutionTimeMillisecs(player);
		
		// check if we are too far...
		final Integer maxBlockCreationDistance = PluginParameters.getMaxBlockCreationDistance(player);
		
		try {
			// remove the block at the head of the player

			if (locHead.getBlock().getType() != Material.WATER) {
				putSingleItem(new Item(Item.Type.MATERIAL, false, Material.AIR, null, null, false, Item.Direction.UP, null, null, 0, 0, false), locHead.getWorld(), locHead, player, maxTimeForJSCommands, System.currentTimeMillis(), maxBlockCreationDistance);
			}

		} catch (TimeoutException e) {
			// the command time starts now, so no timeout is expected
		}
	}

	/**
	 * Put multiple items optimizing their creation
	 * during the prioritization entities are created at the end
	 * @param allBlocks
	 * @param world
	 * @param blocks
	 * @param player
	 * @param maxTimeForJSCommands
	 * @param startCmdTime
	 * @param maxBlockCreationDistance
	 * @throws TimeoutException
	 */
	private static void putMultipleItems(final Item[] allBlocks, World world, Location[] blocks, Player player,
			Integer maxTimeForJSCommands, long startCmdTime, Integer maxBlockCreationDistance)
			throws TimeoutException {
		ArrayList<Pair<Item, Location>> blockList = new ArrayList<Pair<Item, Location>>() {
		};

		int materialPos = 0;
		for (Location location : blocks) {
			Item item = allBlocks[materialPos];
			Pair<Item, Location> pair = new Pair<Item, Location>(item, location);
			blockList.add(pair);

			// Materials are dealt out in turn. For example, with three items, locations get items
			// 0, 1, 2, 0, 1, and so on. The items array must be non-empty whenever there are
			// locations.
			materialPos = (materialPos + 1) % allBlocks.length;
		}
		putMultiplePrioritizedItems(world, player, maxTimeForJSCommands, startCmdTime, maxBlockCreationDistance,
				blockList);
	}

	protected static void putMultiplePrioritizedItems(World world, Player player, Integer maxTimeForJSCommands,
			long startCmdTime, Integer maxBlockCreationDistance, ArrayList<Pair<Item, Location>> blockList)
			throws TimeoutException {

		ArrayList<Pair<Item, Location>> airBlocks = new ArrayList<Pair<Item, Location>>() {
		};
		ArrayList<Pair<Item, Location>> glassPanesBlocks = new ArrayList<Pair<Item, Location>>() {
		};
		ArrayList<Pair<Item, Location>> specialBlocks = new ArrayList<Pair<Item, Location>>() {
		};
		ArrayList<Pair<Item, Location>> normalBlocks = new ArrayList<Pair<Item, Location>>() {
		};
		ArrayList<Pair<Item, Location>> entities = new ArrayList<Pair<Item, Location>>() {
		};

		// Pane names are tested before air and solidity, so panes are always grouped on their own.
		// Items that are not materials, or have no material, go with the entities and are queued
		// last.
		for (Pair<Item, Location> pair : blockList) {

			Item item = pair.getFirst();
			Material materialObject = item.getMaterialObject();
			if (item.isMaterial() && materialObject != null) {
				if (materialObject.toString().toUpperCase().contains(GLASS_PANE_NAME_ENDING)) {
					glassPanesBlocks.add(pair);
				} else {
					if (materialObject.isAir()) {
						airBlocks.add(pair);
					} else {
						if (materialObject.isSolid()) {
							normalBlocks.add(pair);
						} else {
							specialBlocks.add(pair);
						}
					}
				}
			} else {
				entities.add(pair);
			}
		}

		// create first air
		for (Pair<Item, Location> airBlock : airBlocks) {
			putSingleItem(airBlock.getFirst(), world, airBlock.getSecond(), player, maxTimeForJSCommands, startCmdTime,
					maxBlockCreationDistance);
		}

		// then create the glass panes
		for (Pair<Item, Location> paneBlock : glassPanesBlocks) {
			putSingleItem(paneBlock.getFirst(), world, paneBlock.getSecond(), player, maxTimeForJSCommands, startCmdTime,
					maxBlockCreationDistance);
		}

		// then create all the normal blocks
		for (Pair<Item, Location> normalBlock : normalBlocks) {
			putSingleItem(normalBlock.getFirst(), world, normalBlock.getSecond(), player, maxTimeForJSCommands,
					startCmdTime, maxBlockCreationDistance);
		}
		// then create all the non solid blocks
		for (Pair<Item, Location> specialBlock : specialBlocks) {
			putSingleItem(specialBlock.getFirst(), world, specialBlock.getSecond(), player, maxTimeForJSCommands,
					startCmdTime, maxBlockCreationDistance);
		}

		for (Pair<Item, Location> entity : entities) {
			putSingleItem(entity.getFirst(), world, entity.getSecond(), player, maxTimeForJSCommands, startCmdTime,
					maxBlockCreationDistance);
		}

	}

	
	
	
	
	/**
	 * Queue a single item for creation
	 * 
	 * @param item
	 * @param world
	 * @param loc
	 * @param player
	 * @param maxTimeForJSCommands
	 * @param startCmdTime
	 * @param maxBlockCreationDistance
	 * @throws TimeoutException
	 */
	private static void putSingleItem(Item item, World world, Location loc, Player player,
			Integer maxTimeForJSCommands, long startCmdTime, Integer maxBlockCreationDistance) throws TimeoutException {
		// The timeout is checked before anything else, so it throws even for a null world or a
		// location that is too far away.
		if (PlayerCommunication.isTimeout(player, maxTimeForJSCommands, startCmdTime)) {
			throw new TimeoutException();
		}
		if (world != null) {
			if (!isBlockLocationTooFar(loc, player, maxBlockCreationDistance)) {

				// The queued element gets its own copy, because creation later changes the
				// location in place, for example when putting an item on the ground.
				Location newLoc = loc.clone();

				// When the queue refuses the element, only this one item is dropped and the
				// command carries on.
				if (!BlockQueueManager.tryEnqueue(player, new BlockQueueElement(item, player, newLoc), PluginParameters.QUEUE_MAX_BLOCKS_PER_PLAYER)) {
					PlayerCommunication.sendMessage(player,
							"You reached the max number of blocks allowed for one command (50000). Skipped! ");
				}


			} else {
				// skip creation
				PlayerCommunication.sendMessage(player, "Some blocks are more than " + maxBlockCreationDistance + " steps away. Skipped! " + item);
			}
		}
	}

	
	/**
	 * Actually create the block(s)
	 * @param item
	 * @param player
	 * @param newLoc
	 */
	public static void createBlockFromCreationQueue(Item item, Player player, Location newLoc) {

		// Moves the location to the ground before creating anything, for both materials and
		// entities.
		if (item.isOnGround()) {
			newLoc = findLocationAboveGround(newLoc);
		}

		if (item.isMaterial()) {

			if (item.isOpOnly() && !PermissionManager.HasAdvancedPermission(player, PermissionName.allowOPObjects)) {
				PlayerCommunication.sendMessage(player, "You don't have the permission to create a " + item);
				// if you don't have op skip create
			} else {
				// create the block
				createMyBlock(item, newLoc, player);
			}

		} else {

			if (item.isEntity()) {

				if (item.isOpOnly() && !PermissionManager.HasAdvancedPermission(player, PermissionName.allowOPMobs)) {
					PlayerCommunication.sendMessage(player, "You don't have the permission to spawn a " + item);
					// if you don't have op skip create
				} else {

					// create an air block where the Entity is created
					createMyBlock(new Item(Item.Type.MATERIAL, true, Material.AIR, null, null, item.isOpOnly(), item.getDirection(), null, null, 0, 0, false), newLoc, player);

					// create the entity
					spawnMyEntity(item, newLoc, player);
				}

			} else {

				if (item.isParticle()) {

					createParticle(item, newLoc);

				} else {
					if (item.isEmptyPlaceHolder()) {
						// do nothing
						// intentional empty block
					} else {
						System.out.println("I have no idea of what you are creating");
					}
				}
			}
		}
	}

	/**
	 * Find a location on the ground
	 * <p>
	 * case 1: the location is in the air, go down until a solid block is found
	 * and return the location just above it
	 * <p>
	 * case 2: the location is in a solid block, go up until a non solid block
	 * is found
	 *
 	 * @param newLoc
 	 * @return
 	 */

	protected static Location findLocationAboveGround(Location newLoc) {

		// block at height y is not solid
		if (!newLoc.getBlock().getType().isSolid()) {
			// Starts one below the location and walks down to the first solid block, or to y=0,
			// then steps back up one. For example, from y=70 with ground at 64 the result is 65.
			// With no solid block the loop stops at 0 and the result is 1.
			newLoc.setY(newLoc.getY() - 1);
			while (newLoc.getY() > 0 && newLoc.getBlock().getType().isSolid() == false) {
				newLoc.setY(newLoc.getY() - 1);
			}
			newLoc.setY(newLoc.getY() + 1);
			// block at height y is solid
		} else {
			// Starting inside a solid block, it climbs to the first non-solid block, stopping at
			// y=255. The location passed in is changed in place.
			while (newLoc.getY() < 255 && newLoc.getBlock().getType().isSolid() == true) {
				newLoc.setY(newLoc.getY() + 1);
			}
			// we are in the air
		}
		return newLoc;
	}

	/**
	 * Return true if newLoc is more than maxBlockCreationDistance away
	 * from the player
	 *
	 * @param newLoc
	 * @param player
	 * @param maxBlockCreationDistance
	 * @return true if too far
	 */
	protected static boolean isBlockLocationTooFar(Location newLoc, Player player, Integer maxBlockCreationDistance) {
		// The limit is checked per axis on block coordinates, so the allowed region is a cube and
		// both edges count. For example, a distance of 10 with the player at x=0 allows x=10 and
		// rejects x=11.
		if ((newLoc.getBlockX() <= player.getLocation().getBlockX() + maxBlockCreationDistance)
				&& (newLoc.getBlockX() >= player.getLocation().getBlockX() - maxBlockCreationDistance)

				&& (newLoc.getBlockY() <= player.getLocation().getBlockY() + maxBlockCreationDistance)
				&& (newLoc.getBlockY() >= player.getLocation().getBlockY() - maxBlockCreationDistance)

				&& (newLoc.getBlockZ() <= player.getLocation().getBlockZ() + maxBlockCreationDistance)
				&& (newLoc.getBlockZ() >= player.getLocation().getBlockZ() - maxBlockCreationDistance)
				) {
			return false;
		} else {
			return true;
		}
	}

	
	/**
	 * create the item
	 * 
	 * @param item
	 * @param loc
	 * @param player
	 */
	private static void createMyBlock(Item item, Location loc, Player player) {

		String playerName = player.getName();

		Block block = loc.getBlock();
		Material newMaterial = item.getMaterialObject();

		if (newMaterial != null) {

			// Storing the block that is about to be replaced
			BlockState state = block.getState();
			// The previous state is recorded for undo before any change to the block.
			UndoManager.recordBlockState(playerName, state);

			// check if we are building a door
			if (newMaterial.toString().endsWith("_DOOR")) {

				createDoor(item, block, newMaterial, playerName);

				// check if we are building a bed
			} else {
				if (newMaterial.toString().endsWith("_BED")) {

					createBed(item, block, newMaterial, playerName);
					// we are building a sign
				} else {
					if (newMaterial.toString().endsWith("_SIGN")) {

						createSign(item, block, newMaterial, playerName);
						// we are building any other block
					} else {

						block.setType(newMaterial, true);
						// IMPORTANT: we need to reget the block because after setType
						// we obtain a completely different object! the old one is obsolete
						state = block.getState();
					}
				}
			}

			// Sets the facing on the placed block's state, which updates the block itself.
			state = setAttributes(item, loc, block.getState());

			// this is the true block
			state = block.getState();

			state.update(true, true);
		}

	}

	/**
	 * Create the sign
	 * 
	 * @param item
	 * @param newMaterial
	 * @param playerName
	 */
	protected static void createSign(Item item, Block signBlock, Material newMaterial, String playerName) {
		// Physics is not applied while placing the sign, and the text is written through the
		// sign's own state.
		signBlock.setType(newMaterial, false);
		BlockState signBlockState = signBlock.getState();
		if (Sign.class.isAssignableFrom(signBlockState.getClass())) {
			Sign sign = (Sign) signBlockState;
			String text = item.getSpecialParameter();
			if (text != null) {
				// do word wrap
				String[] words = text.split(" ");
				ArrayList<String> linesList = new ArrayList<String>();
				StringBuffer line = new StringBuffer();
				for (int i = 0; i < words.length; i++) {
					line.append(words[i]).append(" ");
					// Breaks before a word when the current line plus that word exceeds 15
					// characters. Every word keeps its trailing space, so "hello big world" (10 +
					// 5 = 15) stays on one line. A single word longer than 15 is never split.
					if (i < words.length - 1 && line.length() + words[i + 1].length() > MAX_SIGN_TEXT_WIDTH) {
						linesList.add(line.toString());
						line = new StringBuffer();
					}
				}
				linesList.add(line.toString());

				// Lines beyond the fourth are dropped.
				for (int i = 0; i < linesList.size() && i < MAX_SIGN_NUM_OF_LINES; i++) {
					sign.setLine(i, linesList.get(i));
				}
				sign.update(true, true);
			}

		}
	}

	/**
	 * Create the door
	 * 
	 * @param item
	 * @param newMaterial
	 * @param playerName
	 */
	protected static void createDoor(Item item, Block doorBlock, Material newMaterial, String playerName) {
		doorBlock.setType(newMaterial, false);
		BlockState doorBlockState = doorBlock.getState();
		// "UP" selects the top half and any other text the bottom half. A null parameter leaves
		// the half as it was placed. Only one half is placed per call.
		if (Bisected.class.isAssignableFrom(doorBlockState.getBlockData().getClass())) {
			Bisected doorPart = (Bisected) doorBlockState.getBlockData();
			String side = item.getSpecialParameter();
			if (side != null) {
				switch (side) {
				case "UP": {
					doorPart.setHalf(Bisected.Half.TOP);
					break;
				}
				default: {
					doorPart.setHalf(Bisected.Half.BOTTOM);
					break;
				}
				}
				doorBlock.setBlockData(doorPart, false);
			}
		}
	}

	/**
	 * Create the Bed
	 * 
	 * @param item
	 * @param newMaterial
	 * @param playerName
	 */
	protected static void createBed(Item item, Block bedBlock, Material newMaterial, String playerName) {
		bedBlock.setType(newMaterial, false);

		BlockState bedBlockState = bedBlock.getState();
		// "UP" selects the head and any other text the foot. A null parameter leaves the part as
		// it was placed.
		if (Bed.class.isAssignableFrom(bedBlockState.getBlockData().getClass())) {
			Bed bedPart = (Bed) bedBlockState.getBlockData();
			String side = item.getSpecialParameter();
			if (side != null) {
				switch (side) {
				case "UP": {
					bedPart.setPart(org.bukkit.block.data.type.Bed.Part.HEAD);
					break;
				}
				default: {
					bedPart.setPart(org.bukkit.block.data.type.Bed.Part.FOOT);
					break;
				}
				}
				bedBlock.setBlockData(bedPart, false);
			}
		}
	}

	/**
	 * Set the needed attributes to a block
	 * 
	 * @param item
	 * @param loc
	 * @param state
	 */

	protected static BlockState setAttributes(Item item, Location loc, BlockState state) {
		return setBlockDirection(state, loc, item.getDirection());
	}

	/**
	 * Set the direction of a block I have created
	 * 
	 * @param state
	 * @param loc
	 * @param direction
	 */
	private static BlockState setBlockDirection(BlockState state, Location loc, Item.Direction direction) {

		BlockData mData = state.getBlockData();
		if (Directional.class.isAssignableFrom(mData.getClass())) {
			Directional mDir = (Directional) mData;

			// UP and DOWN set the facing directly. Other directions turn relative to the
			// location's yaw.
			if (direction == Item.Direction.DOWN) {
				mDir.setFacing(BlockFace.DOWN);
			} else {
				if (direction == Item.Direction.UP) {
					mDir.setFacing(BlockFace.UP);

				} else {
					float turnYaw = convertDirection(direction);
					BlockFace dir = MCMath.getDirection4(loc.getYaw() + turnYaw);
					mDir.setFacing(dir);
				}
			}

			state.setBlockData(mData);

			state.update();
		}

		return state;
	}

	/**
	 * Convert the item direction to a yaw angle for the location
	 * 
	 * @param direction
	 * @return
	 */
	protected static float convertDirection(Item.Direction direction) {
		// Minecraft yaw turns: FW 0, BW 180, RIGHT 90, LEFT -90 (yaw grows turning right). A null
		// direction, UP, DOWN or any other value gives 0.
		float turnYaw = 0;

		if (direction != null) {
			switch (direction) {
			case FW: {
				turnYaw = 0;
				break;
			}
			case BW: {
				turnYaw = 180;
				break;
			}
			case RIGHT: {
				turnYaw = 90;
				break;
			}
			case LEFT: {
				turnYaw = -90;
				break;
			}
			default: {
				turnYaw = 0;
			}
			}
		}
		return turnYaw;
	}

	/**
	 * Spawn the entity that I have created
	 *
	 * @param item
	 * @param newLoc
	 * @param player
	 */
	private static void spawnMyEntity(Item item, Location newLoc, Player player) {
		String playerName = player.getName();

		Entity entity = null;
		// in the case of non persistent entities such as lightning the entity is
		// not generated

		try {

			EntityType entityType = item.getEntityType();
			entity = newLoc.getWorld().spawnEntity(newLoc, entityType);

			// set orientation of the entity if possible
			if (entity instanceof Hanging) {
				Hanging hang = (Hanging) entity;
				hang.setFacingDirection(MCMath.getDirection4(newLoc.getYaw() + convertDirection(item.getDirection())));
			}

		} catch (IllegalArgumentException e) {
			// we cannot spawn such entities
			LOGGER.log(Level.WARNING, "Cannot spawn a " + item);
			LOGGER.log(Level.WARNING, e.getMessage());
		}

		if (entity != null) {

			// Friendly entities are labelled "Team <player>", and creatures also get a leather
			// helmet.
			if (item.isFriendly()) {

				entity.setCustomName(TEAM + playerName);
				entity.setCustomNameVisible(true);

				if (entity instanceof Creature) {
					Creature creature = (Creature) entity;
					creature.getEquipment().setHelmet(new ItemStack(Material.LEATHER_HELMET));
				}
			}
			if (entity instanceof EnderDragon) {
				EnderDragon dragon = (EnderDragon) entity;
				dragon.setPhase(EnderDragon.Phase.CIRCLING);
			} else {
				// This is a trick to fill up an item frame with something
				// strange: any item frames created with special parameter
				// is filed up with the URL of an image to load from...
				if ((entity instanceof ItemFrame) && (item.getSpecialParameter() != null)) {
					ImageMapManager.addCustomPictureToItemFrame((ItemFrame) entity, player.getWorld(),
							item.getSpecialParameter(), player);
				}
			}

			// check if we do not have too many entities for the current user...
			final Integer maxAllowedEntitiesPerPlayer = PluginParameters.getMaxAllowedEntitiesPerPlayer(player);

			// The per-player entity cap is applied before the undo record is stored.
			EntityManager.addEntityAndRemoveOldOnes(playerName, entity, maxAllowedEntitiesPerPlayer);

			UndoManager.recordEntity(playerName, entity);
		}
	}

	/**
	 * Compute all the vertices of a regular polygon of totalNrOFVertices
	 * vertices.
	 *
	 * @param radiusX
	 * @param radiusY
	 * @param totalNrOFVertices
	 * @param center
	 * @param yaw
	 * @param pitch
	 * @return
	 */
	static ArrayList<Vector> getPolygonPoints(double radiusX, double radiusY, double totalNrOFVertices, Vector center,
			double yaw, double pitch) {

		return calculatePoints(radiusX, radiusY, totalNrOFVertices, center, yaw, pitch);
	}

	/**
	 * Calculate the vertices for a polygon
	 *
	 * @param radiusX
	 * @param radiusY
	 * @param totalNrOFVertices
	 * @param center
	 * @param yaw
	 * @param pitch
	 * @return
	 */
	protected static ArrayList<Vector> calculatePoints(double radiusX, double radiusY, double totalNrOFVertices,
			Vector center, double yaw, double pitch) {
		ArrayList<Vector> vertices = new ArrayList<Vector>();

		double val = 0d;

		// A fractional vertex count runs the loop up to the next whole number. The angles still
		// use the fractional value.
		for (int i = 0; i < totalNrOFVertices; i++) {

			// radians
			val = (Math.PI / totalNrOFVertices) * (2 * i + 1);

			Vector v = new Vector(radiusX * Math.cos(val), 0, radiusY * Math.sin(val));

			Vector rotatedVector = MCMath.rotateVectorAlongAxes(yaw, pitch, v);

			vertices.add(rotatedVector.add(center));
		}
		return vertices;
	}

	/**
	 * If the number is not correct set an error message and return false
	 *
	 * @param player
	 * @param number
	 * @param minValue
	 * @param variableName
	 * @return
	 */
	static boolean numberIsOk(Player player, Double number, Double minValue, String variableName) {

		// A null or NaN number is rejected. A null minValue skips the lower bound, and infinities
		// pass.
		if (number == null || number.isNaN()) {
			PlayerCommunication.sendMessage(player, "The " + variableName + " is not set correctly" + "\n");
			return false;
		}

		if (minValue != null) {
			if (number < minValue) {
				PlayerCommunication.sendMessage(player, "The " + variableName + " should be at least " + minValue + "\n");
				return false;
			}
		}

		return true;
	}

	/**
	 * If the number is not correct set an error message and return false
	 *
	 * @param player
	 * @param number
	 * @param minValue
	 * @param variableName
	 * @return
	 */
	static boolean numberIsOk(Player player, long number, Double minValue, String variableName) {
		return numberIsOk(player, new Double(number), minValue, variableName);
	}

	/**
	 * If the number is not correct set an error message and return false
	 *
	 * @param player
	 * @param number
	 * @param minValue
	 * @param variableName
	 * @return
	 */
	static boolean numberIsOk(Player player, float number, Double minValue, String variableName) {
		return numberIsOk(player, new Double(number), minValue, variableName);
	}

	/**
	 * Create a polygon from corners of a regular polygon
	 * 
	 * @param nextLocation
	 * @param totalSides
	 * @param radiusX
	 * @param radiusY
	 * @param filled
	 * @param blockTypes
	 * @param player
	 * @param startCmdTime
	 * 
	 * @throws TimeoutException
	 */
	public static void createPolygon(Location nextLocation, int totalSides, double radiusX, double radiusY,
			boolean filled, String[] blockTypes, Player player, long startCmdTime) throws TimeoutException {
		if (numberIsOk(player, totalSides, new Double(MIN_NUMBER_OF_VERTICES_FOR_A_POLYGON), "number of sides")) {
			if (numberIsOk(player, radiusX, 0.5d, "radiusX")) {
				if (numberIsOk(player, radiusY, 0.5d, "radiusY")) {

					// how many segments do we have maximum for the desired ellipse?
					// use the average roughly because we accept that compressing the surface can
					// make the polygon self intersecting

					int halfEllipsePerimeter = (int) (Math.sqrt((radiusX * radiusX + radiusY * radiusY) * 1d / 2)
					* Math.PI);

					if (totalSides < MIN_NUMBER_OF_VERTICES_FOR_A_POLYGON) {
						totalSides = MIN_NUMBER_OF_VERTICES_FOR_A_POLYGON;
					}

					if (totalSides > halfEllipsePerimeter)
						totalSides = halfEllipsePerimeter;

					ArrayList<Vector> vertices = getPolygonPoints(radiusX, radiusY, totalSides,
							nextLocation.toVector(), nextLocation.getYaw(), nextLocation.getPitch());

					// check timeout
					final Integer maxTimeForJSCommands = PluginParameters.getMaxExecutionTimeMillisecs(player);
					// check if we are too far...
					final Integer maxBlockCreationDistance = PluginParameters.getMaxBlockCreationDistance(player);

					// the segments can be filled for drewing the border,
					// but we can also fill the surface inside
					LinkedList<Location> locations = getLocationsOfGeometricShape(nextLocation, filled, player,
							maxBlockCreationDistance, maxTimeForJSCommands, startCmdTime, vertices);

					Item[] allBlocks = flattenArray(blockTypes);

					// thi is rearranged to optimize the block placement
					putMultipleItems(allBlocks, nextLocation.getWorld(), locations.toArray(new Location[0]), player,
							maxTimeForJSCommands, startCmdTime, maxBlockCreationDistance);
				}
			}
		}

	}

	/**
	 * Create a polygon from corners of a regular polygon
	 * 
	 * @param nextLocation
	 * @param totalSides
	 * @param radiusX
	 * @param radiusY
	 * @param filled
	 * @param blockTypes
	 * @param player
	 * @param startCmdTime
	 * 
	 * @throws TimeoutException
	 */
	public static void createPolygon(Location nextLocation, int totalSides, double radiusX, double radiusY,
			boolean filled, String blockTypes, Player player, long startCmdTime) throws TimeoutException {

		createPolygon(nextLocation, totalSides, radiusX, radiusY, filled, convertBlockTypesString(blockTypes), player,
				startCmdTime);

	}

	/**
	 * Create a rectangle
	 * 
	 * @param nextLocation
	 * @param sideX        - how many blocks of side
	 * @param sideY        - how many blocks of side
	 * @param filled
	 * @param blockTypes
	 * @param player
	 * @param startCmdTime
	 * 
	 * @throws TimeoutException
	 */
	public static void createRectangle(Location nextLocation, double sideX, double sideY, boolean filled,
			String[] blockTypes, Player player, long startCmdTime) throws TimeoutException {

		if (numberIsOk(player, sideX, 1.0, "sideX")) {
			if (numberIsOk(player, sideY, 1.0, "sideY")) {

				ArrayList<Vector> vertices = calculateRectanglePoints(sideX, sideY, nextLocation.toVector(),
						nextLocation.getYaw(), nextLocation.getPitch());

				// check timeout
				final Integer maxTimeForJSCommands = PluginParameters.getMaxExecutionTimeMillisecs(player);
				// check if we are too far...
				final Integer maxBlockCreationDistance = PluginParameters.getMaxBlockCreationDistance(player);

				LinkedList<Location> locations = getLocationsOfGeometricShape(nextLocation, filled, player,
						maxBlockCreationDistance, maxTimeForJSCommands, startCmdTime, vertices);

				Item[] allBlocks = flattenArray(blockTypes);
				putMultipleItems(allBlocks, nextLocation.getWorld(), locations.toArray(new Location[0]), player,
						maxTimeForJSCommands, startCmdTime, maxBlockCreationDistance);

			}
		}
	}

	/**
	 * Create a rectangle
	 *
	 * @param nextLocation
	 * @param sideX        - how many blocks of side
	 * @param sideY        - how many blocks of side
	 * @param filled
	 * @param blockTypes
	 * @param player
	 * @param startCmdTime
	 * @throws TimeoutException
	 */
	public static void createRectangle(Location nextLocation, double sideX, double sideY, boolean filled,
			String blockTypes, Player player, long startCmdTime) throws TimeoutException {
		createRectangle(nextLocation, sideX, sideY, filled, convertBlockTypesString(blockTypes), player, startCmdTime);
	}

	/**
	 * To render it much faster we make a special case of the more generic
	 * createPolygon function
	 *
	 * @see createPolygon
	 * @param sideX
	 * @param sideY
	 * @param center
	 * @param yaw
	 * @param pitch
	 * @return
	 */
	protected static ArrayList<Vector> calculateRectanglePoints(double sideX, double sideY, Vector center, double yaw,
			double pitch) {

		ArrayList<Vector> vertices = new ArrayList<Vector>();

		// Subtracts half a block so the inclusive corner-to-corner span equals the side. For
		// example, sideX=5 gives a radius of 2, so corners at -2 and +2 cover five blocks, and
		// sideX=1 collapses to a single row.
		double radiusX = sideX / 2 - 0.5;
		double radiusY = sideY / 2 - 0.5;

		Vector v = new Vector(-radiusX, 0, radiusY);
		vertices.add(MCMath.rotateVectorAlongAxes(yaw, pitch, v).add(center));

		v = new Vector(radiusX, 0, radiusY);
		vertices.add(MCMath.rotateVectorAlongAxes(yaw, pitch, v).add(center));

		v = new Vector(radiusX, 0, -radiusY);
		vertices.add(MCMath.rotateVectorAlongAxes(yaw, pitch, v).add(center));

		v = new Vector(-radiusX, 0, -radiusY);
		vertices.add(MCMath.rotateVectorAlongAxes(yaw, pitch, v).add(center));

		return vertices;
	}

	/**
	 * Generate the locations for a geometric shape
	 * If the fill option is set an effort is made to fill up the shape 
	 * 
	 * 
	 * @param nextLocation
	 * @param filled
	 * @param player
	 * @param maxBlockCreationDistance
	 * @param maxTimeForJSCommands
	 * @param startCmdTime
	 * @param vertices
	 * @return
	 * @throws TimeoutException
	 */
	private static LinkedList<Location> getLocationsOfGeometricShape(Location nextLocation, boolean filled,
			Player player, Integer maxBlockCreationDistance, Integer maxTimeForJSCommands, long startCmdTime,
			ArrayList<Vector> vertices) throws TimeoutException {
		
		World world = nextLocation.getWorld();
		
		Vector[] vectors = vertices.toArray(new Vector[0]);
		
		LinkedList<Location> locations = new LinkedList<Location>();
		int nrSides = vectors.length;

		if (filled) {

			LinkedList<Location> borderLocations = new LinkedList<Location>();
			
	
			// we start by getting all the border locations
			for (int i = 0; i < nrSides; i++) {
				// Border lines keep their shared vertices and any duplicates. The filling step and
				// the caller deal with repeats.
				borderLocations.addAll(line3D(vectors[i], vectors[(i + 1) % nrSides],
						world, player, maxTimeForJSCommands, startCmdTime));
			}

			// now we have to fill the surface properly
			// we distinguish two cases

			// case 1:
			// the polygon is horizontal (along the y axis)
			// and so going along along x and z axes is relatively easy
			if (isHorizontalPolygon(vectors)) {
				locations.addAll(fillHorizontalSurfaces(player, startCmdTime, world, borderLocations,
						maxBlockCreationDistance, maxTimeForJSCommands));
			} else {
				// trick: we draw with bressenham lines from each border point to
				// a border point on the other side of the shape
				// and we expect this to fill up all the points in the shape
				// which is not the best approach
				// better would be to generate the plane covering the polygon and using a
				// scanline approach to fill the surface
				locations.addAll(fillNonHorizontalSurfaces(player, world, nrSides, borderLocations,
						maxBlockCreationDistance, maxTimeForJSCommands, startCmdTime));

			}

		} else {
			for (int i = 0; i < nrSides; i++) {
				LinkedList<Location> newLocations = bresenhamLine3DLocations(vectors[i], vectors[(i + 1) % nrSides],
						world, player, maxTimeForJSCommands, startCmdTime);
				// Consecutive edges share a vertex, so each edge drops its last location. An edge
				// that returns no locations gives -1 here and adds nothing.
				int allWithoutTheLastOne = newLocations.size() - 1;
				for (int loc = 0; loc < allWithoutTheLastOne; loc++) {
					locations.add(newLocations.get(loc));
				}

			}
		}
		return locations;
	}

	

	/**
	 * Convert a wavefront OBJ file into a programmed object
	 * 
	 * @param nextLocation
	 * @param player
	 * @param filename
	 * @param size
	 * @param startCmdTime
	 * @throws TimeoutException
	 */
	public static void createWaveFormObj(Location nextLocation, Player player, String filename, Double size,
			long startCmdTime) throws TimeoutException {

		IOBJParser parser = new OBJParser();

		String[] blockMaterial = { "_G_,,_P_,,_D_,,_M_,,_T_,, tile_glazedTerracottaYellow;" };

		String[] availableMaterial = {"b.black_glazed_terracotta", "b.blue_glazed_terracotta",
			"b.brown_glazed_terracotta", "b.cyan_glazed_terracotta", "b.gray_glazed_terracotta",
			"b.green_glazed_terracotta", "b.light_blue_glazed_terracotta","b.light_gray_glazed_terracotta",
			"b.lime_glazed_terracotta", "b.magenta_glazed_terracotta", "b.orange_glazed_terracotta",
			"b.pink_glazed_terracotta", "b.purple_glazed_terracotta", "b.red_glazed_terracotta",
			"b.white_glazed_terracotta", "b.yellow_glazed_terracotta"};

		HashMap<String, String[]> materialMap = new HashMap<String, String[]>();

		// check timeout
		final Integer maxTimeForJSCommands = PluginParameters.getMaxExecutionTimeMillisecs(player);
		// check if we are too far...
		final Integer maxBlockCreationDistance = PluginParameters.getMaxBlockCreationDistance(player);

		Path modelsFolder = Paths.get("./plugins/visualmodder//models/").toAbsolutePath().normalize();
		// The ".obj" suffix is added and the path normalised, so a name that climbs out of the
		// models folder is refused.
		Path file = modelsFolder.resolve(filename + ".obj").normalize();
		if (!file.startsWith(modelsFolder)) {
			PlayerCommunication.sendMessage(player, "I can't open the file " + filename);
			return;
		}

		InputStream in = null;
		try {
			in = Files.newInputStream(file);

			OBJModel model = parser.parse(in);

			float maxSize = getLargestDimension(model);

			for (OBJObject object : model.getObjects()) {

				for (OBJMesh mesh : object.getMeshes()) {

					LinkedList<Location> allLocations = new LinkedList<Location>();

					String materialName = mesh.getMaterialName();
					// A mesh with no material is keyed as "", so it can be lowercased and shares
					// one map entry.
					if (materialName == null) {
						materialName = "";
					}
					String[] materialToUse = materialMap.get(materialName);
					// Each material name gets one block string, cached for the rest of the file.
					// Names containing "glass" map to white stained glass, and any other name maps
					// to a random glazed terracotta.
					if (materialToUse == null) {

						String[] blockNew = null;
						if (materialName.toLowerCase().contains("glass")) {
							// The fields are: not on ground, no special parameter, no delay,
							// multiplicity 1, default facing, then the material.
							blockNew = new String[] {"_G_,,_P_,,_D_,,_M_,,_T_,,b.white_stained_glass;" };

						} else {
							blockNew = new String[] {"_G_,,_P_,,_D_,,_M_,,_T_,, "
							+ availableMaterial[(int)(Math.random() * availableMaterial.length)]+ ";" };
						}
						materialMap.put(materialName, blockNew);
						blockMaterial = blockNew;

					} else {
						blockMaterial = materialToUse;
					}

					System.out.println("Mesh with material: " + materialName + " with faces: " + mesh.getFaces().size()
							+ " use material " + blockMaterial[0]);

					for (OBJFace face : mesh.getFaces()) {

						ArrayList<Vector> vertices = new ArrayList<Vector>();

						for (OBJDataReference reference : face.getReferences()) {

							OBJVertex vertex = model.getVertex(reference);
							// Scales so the model's largest extent becomes size blocks. For
							// example, size 20 with a model spanning 2 units gives a factor of 10.
							Vector newLoc = new Vector(vertex.x, vertex.y, vertex.z).multiply(size / maxSize)
									.add(nextLocation.toVector());
							vertices.add(newLoc);
						}
						allLocations.addAll(getLocationsOfGeometricShape(nextLocation, true, player,
								maxBlockCreationDistance, maxTimeForJSCommands, startCmdTime, vertices));

					}

					Item[] allBlocks = flattenArray(blockMaterial);

					// Duplicates are removed per mesh only; meshes that overlap can queue the same
					// block again.
					LinkedList<Location> uniquelocations = removeDuplicateLocations(allLocations);

					putMultipleItems(allBlocks, nextLocation.getWorld(), uniquelocations.toArray(new Location[0]),
							player, maxTimeForJSCommands, startCmdTime, maxBlockCreationDistance);

				}
			}

		} catch (WFException e) {
			PlayerCommunication.sendMessage(player, "your file is corrupt: " + filename);
			e.printStackTrace();
		} catch (IOException e) {
			PlayerCommunication.sendMessage(player, "I can't open the file " + filename);
			e.printStackTrace();
		} finally {
			// Close the InputStream in a finally
			// block.
			try {
				// The stream is closed on every path, including parse failures.
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {

			}
		}
	}

	/**
	 * We need to know how large the object was originally to scale it properly
	 * 
	 * @param model
	 * @return
	 */
	protected static float getLargestDimension(OBJModel model) {

		List<OBJVertex> verts = model.getVertices();
		float min = Float.MAX_VALUE;
		float max = -Float.MAX_VALUE;
		for (OBJVertex objVertex : verts) {
			float val = objVertex.x;
			if (val < min) {
				min = val;
			}
			if (val > max) {
				max = val;
			}
		}
		// Each axis extent is max minus min over all vertices. The largest of x, y and z is
		// returned.
		float sizeX = Math.abs(max - min);
		float maxSize = sizeX;

		min = Float.MAX_VALUE;
		max = -Float.MAX_VALUE;
		for (OBJVertex objVertex : verts) {
			float val = objVertex.y;
			if (val < min) {
				min = val;
			}
			if (val > max) {
				max = val;
			}
		}
		float sizeY = Math.abs(max - min);
		if (maxSize < sizeY) {
			maxSize = sizeY;
		}

		min = Float.MAX_VALUE;
		max = -Float.MAX_VALUE;
		for (OBJVertex objVertex : verts) {
			float val = objVertex.z;
			if (val < min) {
				min = val;
			}
			if (val > max) {
				max = val;
			}
		}
		float sizeZ = Math.abs(max - min);
		if (maxSize < sizeZ) {
			maxSize = sizeZ;
		}

		System.out.println("loading object with original size: " + sizeX + ", " + sizeY + ", " + sizeZ);

		return maxSize;
	}

	/**
	 * Give a unique id to a location on the xz plane
	 * 
	 * @param loc1
	 * @return
	 */
	protected static Integer combineXandZ(Location loc1) {
		// Packs x and z into one sortable key. For example, x=3, z=7 gives 30007. The result
		// orders by x first and z second only while the z values differ by less than 10000 and the
		// product stays inside int range.
		return (int) (loc1.getX() * 10000 + loc1.getZ()) ;
	}

	/**
	 * Fill up horizontal surfaces using trick: we combine x and z and then for each
	 * xi in x (same for subsequent elements in z) fill up all the points between z1
	 * and z2 at constant xi coordinate (which is pretty much how to fill out any
	 * surface)
	 * 
	 * @param player
	 * @param startCmdTime
	 * @param world
	 * @param borderLocations
	 * @param maxBlockCreationDistance
	 * @param maxTimeForJSCommands
	 * @return
	 * @throws TimeoutException
	 */
	protected static LinkedList<Location> fillHorizontalSurfaces(Player player, long startCmdTime, World world,
			LinkedList<Location> borderLocations, Integer maxBlockCreationDistance, Integer maxTimeForJSCommands)
			throws TimeoutException {

		LinkedList<Location> allFilledLocations = new LinkedList<Location>();

		Comparator<org.bukkit.Location> cmp = new Comparator<>() {

			@Override
			public int compare(Location loc1, Location loc2) {
				return combineXandZ(loc1).compareTo(combineXandZ(loc2));
			}
		};

		// we sort the locations
		// (Java method sort is stable, so the fact that an element appear before
		// another is kept)
		borderLocations.sort(cmp);

		// now filter all points we care about
		// for each pair of these points we have to filter all the other
		Location[] arrAllLocations = borderLocations.toArray(new Location[0]);

		Location startLocation;
		Location endLocation;

		int len = arrAllLocations.length;
		int i = 0;
		// Walks the x-sorted border one row at a time. A row is a run of equal (int) x, and it is
		// filled from its first z to its last z at the first point's x and y. For example, a row
		// with z = 2, 2, 3, 7 yields z = 2..7, six locations.
		while (i < len - 1) {

			// start from the current element
			startLocation = arrAllLocations[i];
			// we might reach the end, we cannot say
			endLocation = arrAllLocations[len - 1];
			int distance = 0;

			// now we look for the next element that has a different x, if any
			// we start from the next position because we know that element belong to the
			// line...
			int j;
			// If no later point has a different x, the loop ends with j == len and distance still
			// 0. The fill then runs to the last element and the outer loop stops.
			for (j = i + 1; j < len; j++) {
				if ((int) arrAllLocations[j].getX() != (int) startLocation.getX()) {
					// found the next sibling on a different row
					endLocation = arrAllLocations[j - 1];
					distance = j - i;
					i = j;
					break;
				}
			}

			// This row has a single point. i was already moved to j, so nothing is filled in.
			if (distance == 1) {
				// only one point is located on this row.. no need to fill up anything
				// just jump to the next
				allFilledLocations.add(startLocation);
			} else {

				i = j; // (j==len) in case of doubt

				// now I have to fill up all the points including the start and end
				// loop at regular steps of one from one block to the other
				double endZ = endLocation.getZ();
				double startZ = startLocation.getZ();
				double currZ = startZ;
				while (currZ <= endZ) {
					Location newLoc = startLocation.clone();
					newLoc.setZ(currZ);
					allFilledLocations.add(newLoc);
					currZ = currZ + 1;
				}
			}
		}

		// When the final point sits alone in its own row, the outer loop exits with i == len - 1
		// before handling it, so it is added here.
		if (i == len - 1) {
			// single element left at that point
			allFilledLocations.add(arrAllLocations[i]);
		}

		return allFilledLocations;
	}

	/**
	 * Check if the polygon is horizontal
	 * 
	 * @param vectors
	 * @return
	 */
	protected static boolean isHorizontalPolygon(Vector[] vectors) {
		boolean ishorizontal = true;
		Double verticalLevel = vectors[0].getY();

		for (Vector vector : vectors) {
			if (vector.getY() != verticalLevel) {
				ishorizontal = false;
				break;
			}
		}
		return ishorizontal;
	}

	/**
	 * The surface is filled up with various methods we combine them TODO: method
	 * with Scan Lines to find all surface points
	 * 
	 * @param player
	 * @param world
	 * @param nrSides
	 * @param borderLocations
	 * @param maxBlockCreationDistance
	 * @param maxTimeForJSCommands
	 * @param startCmdTime
	 * 
	 * @return
	 * @throws TimeoutException
	 */
	protected static LinkedList<Location> fillNonHorizontalSurfaces(Player player, World world, int nrSides,
			LinkedList<Location> borderLocations, Integer maxBlockCreationDistance, Integer maxTimeForJSCommands,
			long startCmdTime) throws TimeoutException {

		LinkedList<Location> allLocations = new LinkedList<Location>();
		int size = borderLocations.size();
		int offset;

		// case 1:
		// by using a 180 degree segment from one side to the other of the shape
		// with the limitation that in this case the number of points must be even
		offset = size / 2;

		allLocations.addAll(fillUpWithLines(player, world, borderLocations, maxBlockCreationDistance,
				maxTimeForJSCommands, startCmdTime, size, offset));

		// case 2:
		// making segments that span one side and a half of the shape
		// but this method fails if only three points are given...

		offset = (int) (size / nrSides * ONE_SEGMENT_AND_A_HALF);
		allLocations.addAll(fillUpWithLines(player, world, borderLocations, maxBlockCreationDistance,
				maxTimeForJSCommands, startCmdTime, size, offset));

		return removeDuplicateLocations(allLocations);
	}

	protected static LinkedList<Location> fillUpWithLines(Player player, World world, LinkedList<Location> borderLocations,
			Integer maxBlockCreationDistance, Integer maxTimeForJSCommands, long startCmdTime, int size, int offset)
					throws TimeoutException {
		LinkedList<Location> locations = new LinkedList<Location>();
		// Each border point i is joined to point (i + offset) % size. An empty border adds
		// nothing.
		for (int i = 0; i < size; i++) {
			locations.addAll(bresenhamLine3DLocations(borderLocations.get(i).toVector(),
					borderLocations.get((offset + i) % size).toVector(), world, player, maxTimeForJSCommands, startCmdTime));
		}
		return locations;
	}

	/**
	 * Remove duplicate locations from a LinkedList
	 * 
	 * @param locations
	 * @return
	 */
	private static LinkedList<Location> removeDuplicateLocations(LinkedList<Location> locations) {
		LinkedList<Location> cleanLocations = new LinkedList<Location>();

		// we avoid duplicates by using a Hashtable : if an element is already
		// present in the hashtable it is not added again to the hash
		Hashtable<String, Location> uniquelocations = new Hashtable<String, Location>();
		for (Location location : locations) {
			StringBuffer key = new StringBuffer();
			// The key is the integer block coordinate, e.g. "3,64,-7", so two locations in the
			// same block collide even when their fractions differ. A later duplicate replaces the
			// earlier one, so the last one seen is kept.
			uniquelocations.put(
					key.append(location.getBlockX()).append(',').append(location.getBlockY()).append(',').append(location.getBlockZ()).toString(),
					location);
		}

		// Iteration follows the Hashtable's order, not the input order. Callers that cycle
		// materials by position, such as putMultipleItems, therefore assign a multi-material
		// pattern in hash order.
		cleanLocations.addAll(uniquelocations.values());

		return cleanLocations;
	}

	public static boolean isCurrentBlockMadeOf(Location startLocation, String blockTypes, Player player) {
		return isCurrentBlockMadeOf(startLocation, convertBlockTypesString(blockTypes), player);
	}

	public static boolean isCurrentBlockMadeOf(Location startLocation, String[] blockTypes, Player player) {
		Item[] allBlocks = flattenArray(blockTypes);
		// Only the first item's material is compared; multiplicity and other fields are ignored.
		return startLocation.getBlock().getType().equals(allBlocks[0].getMaterialObject());
	}

	public static void createBlock(Location startLocation, String blockTypes, Player player, long startCmdTime)
			throws TimeoutException {
		createBlock(startLocation, convertBlockTypesString(blockTypes), player, startCmdTime);
	}

	/**
	 * Set the starting block to the first of the block types
	 * 
	 * @param startLocation
	 * @param blockTypes
	 * @param player
	 * @param startCmdTime
	 * @throws TimeoutException
	 */
	public static void createBlock(Location startLocation, String[] blockTypes, Player player, long startCmdTime)
			throws TimeoutException {
		
		World world = startLocation.getWorld();
		
		// check timeout
		final Integer maxTimeForJSCommands = PluginParameters.getMaxExecutionTimeMillisecs(player);

		// check if we are too far...
		final Integer maxBlockCreationDistance = PluginParameters.getMaxBlockCreationDistance(player);

		Item[] allBlocks = flattenArray(blockTypes);
		putSingleItem(allBlocks[0], world, startLocation, player, maxTimeForJSCommands, startCmdTime, maxBlockCreationDistance);
	}

	/**
	 * Calculate the two end points of a line of the given length
	 * centered in center
	 *
	 * @param length
	 * @param center
	 * @param yaw
	 * @param pitch
	 * @return
	 */
	protected static ArrayList<Vector> calculateLinePoints(double length, Vector center, double yaw,
			double pitch) {

		ArrayList<Vector> vertices = new ArrayList<Vector>();

		Vector v;
		double len = length / 2; // half length b/c we start from the center of the line
		v = new Vector(0, 0, len);
		vertices.add(MCMath.rotateVectorAlongAxes(yaw, pitch, v).add(center));

		v = new Vector(0, 0, -len);
		vertices.add(MCMath.rotateVectorAlongAxes(yaw, pitch, v).add(center));
		
		return vertices;
	}
	
	/**
	 * 
	 * @param nextLocation
	 * @param length
	 * @param blockTypes
	 * @param player
	 * @param startCmdTime
	 * 
	 * @throws TimeoutException
	 */
	public static void createLine(Location nextLocation, long length, String[] blockTypes, Player player,
			long startCmdTime) throws TimeoutException {
		
		
		// Lengths below 1 are rejected with a message. Length exactly 1 skips the line and places
		// a single block.
		if (numberIsOk(player, length, 1.0d, "length")) {
			
			World world = nextLocation.getWorld();

			// check timeout
			final Integer maxTimeForJSCommands = PluginParameters.getMaxExecutionTimeMillisecs(player);
			// check if we are too far...
			final Integer maxBlockCreationDistance = PluginParameters.getMaxBlockCreationDistance(player);

			Item[] allBlocks = flattenArray(blockTypes);

			if (length > 1) {
				
				// The end points lie (length-1)/2 from the centre. For example, length 5 gives
				// ends at -2 and +2 around the central block.
				length = length - 1; // this is needed to allow for the most central block
				
				ArrayList<Vector> vertices = calculateLinePoints(length, 
						nextLocation.toVector(), nextLocation.getYaw(), nextLocation.getPitch());
				Vector[] vectors = vertices.toArray(new Vector[0]);
				LinkedList<Location> locations = 
						bresenhamLine3DLocations(
								vectors[0], 
								vectors[1], 
								world,
								player, 
								maxTimeForJSCommands, 
								startCmdTime);

				putMultipleItems(allBlocks, nextLocation.getWorld(), locations.toArray(new Location[0]), 
						player, maxTimeForJSCommands,
						startCmdTime, maxBlockCreationDistance);
				
			} else {
				if (length == 1) {

					putSingleItem(allBlocks[0], world, nextLocation, player, maxTimeForJSCommands, startCmdTime, maxBlockCreationDistance);
				}
			}

		}
	}

	public static void createLine(Location posA, long length, String blockTypes, Player player, long startCmdTime)
			throws TimeoutException {
		createLine(posA, length, convertBlockTypesString(blockTypes), player, startCmdTime);
	}

	public static void connectPositions(Location markLocation, Location nextLocation, String[] blockTypes,
			Player player, long startCmdTime) throws TimeoutException {

		World world = nextLocation.getWorld();
		Item[] allBlocks = flattenArray(blockTypes);

		// check timeout
		final Integer maxTimeForJSCommands = PluginParameters.getMaxExecutionTimeMillisecs(player);

		// check if we are too far...
		final Integer maxBlockCreationDistance = PluginParameters.getMaxBlockCreationDistance(player);
		
		LinkedList<Location> locations = bresenhamLine3DLocations(markLocation.toVector(), nextLocation.toVector(),
				world, player, maxTimeForJSCommands, startCmdTime);

		putMultipleItems(allBlocks, nextLocation.getWorld(), locations.toArray(new Location[0]), player, maxTimeForJSCommands,
				startCmdTime, maxBlockCreationDistance);
	}

	public static void connectPositions(Location markLocation, Location nextLocation, String blockTypes, Player player,
			long startCmdTime) throws TimeoutException {
		connectPositions(markLocation, nextLocation, convertBlockTypesString(blockTypes), player, startCmdTime);
	}

	/**
	 * Split the input blockTypesArrayString at every ';' into an array
	 * of block type strings
	 * 
	 * @param blockTypesArrayString
	 * @return
	 */
	private static String[] convertBlockTypesString(String blockTypesArrayString) {
		return blockTypesArrayString.split(";");
	}

	/**
	 * Convert every block type string into items, each repeated according to its multiplicity
	 *
	 * @param blockTypesArrayString
	 * @return
	 */
	private static Item[] flattenArray(String[] blockTypesArrayString) {
		ArrayList<Item> items = new ArrayList<Item>();
		// Each entry must hold at least six fields separated by ",,"; readBlockType indexes fields
		// 0 to 5. The resulting array keeps the input order, with each item repeated according to
		// its multiplicity.
		for (String blockType : blockTypesArrayString) {
			String[] currBlockType = blockType.split(",,");
			items = readBlockType(items, currBlockType);
		}
		return items.toArray(new Item[0]);
	}

	public static void setDelayRandomGeneratorSeed(long seed) {
		Item.setDelayRandomGeneratorSeed(seed);
	}

	/**
	 * Read a single block type and add it to the items as many times as its
	 * multiplicity. The block type has six words:
	 * <ol>
	 * <li>the ground tag ("g" to put the block on the ground)</li>
	 * <li>the special parameter (_P_ if not set)</li>
	 * <li>the delay, either one value or min-x-max (containing _ if not set)</li>
	 * <li>the multiplicity (containing _ if not set)</li>
	 * <li>FRIENDLY, a direction or a 'function' for splash potions (containing _ if not set)</li>
	 * <li>the item name</li>
	 * </ol>
	 *
	 * @param items
	 * @param currBlockType
	 * @return the items with the new ones added
	 */
	protected static ArrayList<Item> readBlockType(ArrayList<Item> items, String[] currBlockType) {
		// initialize all optional parameters

		String specialParam = null;
		String splashpotionFunction = null;
		Item.Direction face = Item.Direction.LEFT;

		// read the first word that contains the position
		String onGroundParam = currBlockType[0].trim();

		boolean isOnGround = false;

		// Only an exact "g" after trimming sets on-ground. Any other text, such as "_G_", leaves
		// it false.
		if (onGroundParam.equals(TAG_FOR_BLOCKS_TO_BE_PUT_ON_THE_GROUND)) {
			isOnGround = true;
		}

		// read the second word that contains the optional special trait of the block
		specialParam = currBlockType[1].trim();
		// The special parameter is kept verbatim unless it is exactly "_P_", which means none.
		if (specialParam.equals(SPECIAL_PARAMETER)) {
			specialParam = null;
		}

		// read the third word that contains the DELAY to create the block of the type
		// min-delayMax
		String delayStr = currBlockType[2].trim();
		double minRandomForDelay = 0;// default is that there is no delay
		double maxRandomForDelay = 0;// default is that there is no delay
		// Any underscore in the field keeps both delays at 0. For example, "2" gives min = max =
		// 2, and "2-x-5" gives min 2 and max 5.
		if (delayStr.indexOf("_") == -1) {
			// (otherwise default parameter, see above)
			int separatorPos = delayStr.indexOf(DELAY_STRING_SEPARATOR_FOR_MIN_MAX);
			if (separatorPos == -1) {
				// a single value is both the min and the max delay
				minRandomForDelay = Float.parseFloat(delayStr);
				maxRandomForDelay = minRandomForDelay;

			} else {
				minRandomForDelay = Float.parseFloat(delayStr.substring(0, separatorPos));
				maxRandomForDelay = Float.parseFloat(delayStr.substring(separatorPos + DELAY_STRING_SEPARATOR_FOR_MIN_MAX.length()));
			}
		}

		// read the fourth word that contains the multiplicity of this block
		String multiciplityStr = currBlockType[3].trim();
		int multiplicity = 1;// default is that there is only one block
		// The value is parsed as a float and truncated. For example, "3.7" gives 3. Zero or a
		// negative value adds the item no times.
		if (multiciplityStr.indexOf("_") == -1) {
			// (otherwise default parameter, see above)
			multiplicity = (int) Float.parseFloat(multiciplityStr);
		}

		String metaDataStr = currBlockType[4].trim();
		// read the fifth word that contains either the orientation of the item,
		// the splash potion function or the special trait FRIENDLY
		Boolean isFriendly = FRIENDLY.equals(metaDataStr);

		// FRIENDLY excludes the other meanings of this field, so the facing stays LEFT.
		if (!isFriendly) {
			// do not overwrite FRIENDLY
			// orientation of item probably matters
			if (metaDataStr.indexOf("_") == -1) {
				// A leading quote marks a splash potion function, and all quotes are stripped. Any
				// other text must be a Direction constant name, or valueOf throws
				// IllegalArgumentException.
				if (metaDataStr.indexOf("'") == 0) {
					// a splash potion needs a program to work
					splashpotionFunction = metaDataStr.replaceAll("'", "");
				} else {
					face = Item.Direction.valueOf(metaDataStr);
				}
			}
		}

		// read the sixth word that contains the material of this block
		String itemName = currBlockType[5].trim();
		// skip last semi-column if present
		if (itemName.endsWith(";")) {
			itemName = itemName.substring(0, itemName.length() - 1);
		}

		Item it = Item.convertToItem(isFriendly, itemName, face, splashpotionFunction, specialParam, minRandomForDelay,
				maxRandomForDelay, isOnGround);
		// The same Item instance is added multiplicity times; no copies are made.
		for (int j = 0; j < multiplicity; j++) {
			items.add(it);
		}

		return items;
	}

	private static Vector convertToMinecraftCoords(Double x, Double y, Double z) {
		if (x.isNaN()) {
			x = 0.0;
		}
		if (y.isNaN()) {
			y = 0.0;
		}
		if (z.isNaN()) {
			z = 0.0;
		}
		// Swaps y and z, so the caller's z becomes the height. NaN components become 0.
		return new Vector(x, z, y);
	}

	/**
	 * Check if the event is the specified mobs
	 *
	 * @param event
	 * @param entityTypes
	 * @return
	 */
	public static boolean isPlayerHittingA(EntityEvent event, String entityTypes) {
		return isPlayerHittingA(event, convertBlockTypesString(entityTypes));
	}

	/**
	 * Check if the event is the specified mobs
	 *
	 * @param event
	 * @param entityTypes
	 * @return
	 */
	public static boolean isPlayerHittingA(EntityEvent event, String[] entityTypes) {
		boolean success = false;

		if (event != null) {

			Item[] allBlocks = flattenArray(entityTypes);
			// Only the first entry is compared. A null event gives false.
			EntityType entityType = allBlocks[0].getEntityType();
			Entity victim = event.getEntity();
			success = victim.getType() == entityType;
		}
		return success;
	}

	public static boolean isPlayerHoldingA(Player player, String blockTypes) {
		return isPlayerHoldingA(player, convertBlockTypesString(blockTypes));
	}

	/**
	 * Return true if the player hands hold a block of certain type
	 * 
	 * @param player
	 * @param blockTypes
	 * @return
	 */
	public static boolean isPlayerHoldingA(Player player, String[] blockTypes) {
		Item[] allBlocks = flattenArray(blockTypes);
		Material material = allBlocks[0].getMaterialObject();
		return player.getInventory().getItemInMainHand().getType() == material;
	}

	public static boolean hasPlayerA(Player player, String blockTypes) {
		return hasPlayerA(player, convertBlockTypesString(blockTypes));
	}

	/**
	 * Return true if the player has a block of certain type in the inventory
	 * 
	 * @param player
	 * @param blockTypes
	 * @return
	 */
	public static boolean hasPlayerA(Player player, String[] blockTypes) {
		Item[] allBlocks = flattenArray(blockTypes);
		Material material = allBlocks[0].getMaterialObject();
		return player.getInventory().contains(material);
	}

	public static void giveToPlayer(Player player, String blockTypes) {
		giveToPlayer(player, convertBlockTypesString(blockTypes));
	}

	/**
	 * Give an item of certain type to the player
	 * 
	 * @param player
	 * @param blockTypes
	 */
	public static void giveToPlayer(Player player, String[] blockTypes) {

		PlayerInventory inventory = player.getInventory();

		addItemsToInventory(player, blockTypes, inventory);
	}

	/**
	 * Create a chest with items
	 * 
	 * @param loc
	 * @param player
	 * @param blockTypes
	 */
	public static void createChest(Location loc, Player player, String blockTypes) {

		createChest(loc, player, convertBlockTypesString(blockTypes));

	}

	/**
	 * Create a chest with items
	 * 
	 * @param loc
	 * @param player
	 * @param blockTypes
	 */
	public static void createChest(Location loc, Player player, String[] blockTypes) {
		Block block = player.getWorld().getBlockAt(loc);
		// Both the previous block and the new chest state are recorded for undo.
		UndoManager.recordBlockState(player.getName(), block.getState());

		block.setType(Material.CHEST);
		Chest chest = (Chest) block.getState();
		UndoManager.recordBlockState(player.getName(), chest);
		Inventory chestInventory = chest.getBlockInventory();

		addItemsToInventory(player, blockTypes, chestInventory);

		block.getState().update(true, true);
	}

	/**
	 * Add items to the inventory
	 * 
	 * @param player
	 * @param blockTypes
	 * @param inventory
	 */
	protected static void addItemsToInventory(Player player, String[] blockTypes, Inventory inventory) {
		Item[] allBlocks = flattenArray(blockTypes);
		for (Item item : allBlocks) {
			// Items that need op are skipped with a message when the player lacks the permission.
			// The rest are added, each with its own undo record.
			if (item.isOpOnly() && (!PermissionManager.HasAdvancedPermission(player, PermissionName.allowOPObjects))) {

				PlayerCommunication.sendMessage(player, "You don't have rights for a " + item);
			} else {

				Material material = item.getMaterialObject();
				ItemStack itemStack = null;
				if (item.isSplasPotionWithFunction()) {
					itemStack = createProgramPotion(player.getName(), item.getSplashpotionFunction());
				} else {
					itemStack = new ItemStack(material);
				}
				inventory.addItem(itemStack);
				UndoManager.recordItem(player.getName(), itemStack);
			}
		}
	}

	/**
	 * Creates a splash potion named after the command, with the creator
	 * stored in its localized name
	 * 
	 * @param creator
	 * @param commandName
	 * @return
	 */
	protected static ItemStack createProgramPotion(String creator, String commandName) {

		ItemStack potion = new ItemStack(Material.SPLASH_POTION);
		PotionMeta potionmeta = (PotionMeta) potion.getItemMeta();
		potionmeta.setDisplayName(commandName);
		// The creator is kept in the localized name with a "vm" prefix; the display name is the
		// command name.
		potionmeta.setLocalizedName("vm" + creator);
		potion.setItemMeta(potionmeta);

		return potion;
	}

	/**
	 * Rotate the player in the current position relative to the current orientation
	 * 
	 * @param player
	 * @param loc
	 * @param angle
	 * @return
	 */
	public static Location rotatePositionRelative(Player player, Location loc, float angle) {
		Location nextLocation = loc.clone();
		if (numberIsOk(player, angle, null, "angle")) {
			nextLocation.setYaw(nextLocation.getYaw() + angle);
		}
		return nextLocation;
	}

	/**
	 * Rotate the player in the current position absolute with respect to north
	 * 
	 * @param player
	 * @param loc
	 * @param direction
	 * @return
	 */
	public static Location rotatePositionAbsolute(Player player, Location loc, char direction) {
		Location nextLocation = loc.clone();

		// Minecraft yaw: 0 faces south, 90 west, 180 north and -90 east. 'X' restores the player's
		// own yaw. Any other character leaves the yaw unchanged, and the pitch is never changed.
		switch (direction) {
		case 'N': {
			nextLocation.setYaw(180);
			break;
		}
		case 'S': {
			nextLocation.setYaw(0);
			break;
		}
		case 'W': {
			nextLocation.setYaw(90);
			break;
		}
		case 'E': {
			nextLocation.setYaw(-90);
			break;
		}
		case 'X': {
			// reset angle
			nextLocation.setYaw(player.getLocation().getYaw());
			break;
		}
		}
		return nextLocation;
	}

	/**
	 * Set the position absolute on the vertical axis
	 * 
	 * @param player
	 * @param loc
	 * @param angle
	 * @return
	 */
	public static Location setVerticalAxisAbsolute(Player player, Location loc, float angle) {
		Location nextLocation = loc.clone();
		if (numberIsOk(player, angle, null, "angle")) {
			nextLocation.setPitch(angle);
		}
		return nextLocation;
	}

	/**
	 * Set the position relative on the vertical axis
	 * 
	 * @param player
	 * @param loc
	 * @param angle
	 * @return
	 */
	public static Location setVerticalAxisRelative(Player player, Location loc, float angle) {
		Location nextLocation = loc.clone();
		if (numberIsOk(player, angle, null, "angle")) {
			nextLocation.setPitch(nextLocation.getPitch() + angle);
		}
		return nextLocation;
	}

	/**
	 * Set the position to an exact location in space
	 * 
	 * @param player
	 * @param startLoc
	 * @param yaw
	 * @param pitch
	 * @param coordSystem
	 * @param x_radius
	 * @param y_theta
	 * @param z_phi
	 * @return
	 */
	public static Location movePosition(Player player, Location startLoc, float yaw, float pitch, String coordSystem,
			Double x_radius, Double y_theta, Double z_phi) {
		Location nextLocation = startLoc.clone();

		nextLocation.setYaw(yaw);
		nextLocation.setPitch(pitch);

		// now shift the location with respect to current position
		Vector newVector = null;
		switch (coordSystem) {
		// Spherical: a vector of length radius along z is turned by theta as yaw and by minus phi
		// as pitch. Cylindrical adds phi as height after the turn.
		case SPHERICAL: {
			// create a vector along z on the horizontal plane
			newVector = MCMath.rotateVectorAlongAxes(y_theta, -z_phi, new Vector(0, 0, x_radius));
			break;
		}
		case CYLINDRICAL: {
			newVector = MCMath.rotateVectorAlongAxes(y_theta, 0, new Vector(0, 0, x_radius));
			newVector.setY(newVector.getY() + z_phi);
			break;
		}
		case CARTESIAN: {
			newVector = convertToMinecraftCoords(x_radius, y_theta, z_phi);
			break;
		}
		}

		// apply current angle to this vector
		Vector rotatedVector = MCMath.rotateVectorAlongAxes(nextLocation.getYaw(), nextLocation.getPitch(), newVector);

		nextLocation.add(rotatedVector);

		// note: the orientation of the location does not change
		return nextLocation;
	}

	/**
	 * Move the player steps forward/back/left/right/up/down... the orientation does
	 * not change
	 * 
	 * @param player
	 * @param nextLoc
	 * @param steps
	 * @param direction
	 * 
	 * @return
	 */
	public static Location movePosition(Player player, Location nextLoc, double steps, String direction) {
		Location nextLocation = nextLoc.clone();

		if (numberIsOk(player, steps, null, "number of steps")) {

			Vector incVector = null;

			// The direction must be a Direction constant name, or valueOf throws. RIGHT is -x and
			// LEFT is +x in the local frame before rotation.
			Item.Direction dir = Item.Direction.valueOf(direction);
			switch (dir) {
			case RIGHT: {
				incVector = new Vector(-steps, 0, 0);
				break;
			}
			case LEFT: {
				incVector = new Vector(steps, 0, 0);
				break;
			}
			case FW: {
				incVector = new Vector(0, 0, steps);
				break;
			}
			case BW: {
				incVector = new Vector(0, 0, -steps);
				break;
			}
			case DOWN: {
				incVector = new Vector(0, -steps, 0);
				break;
			}
			case UP: {
				incVector = new Vector(0, steps, 0);
				break;
			}
			default: {
			}
			}

			Vector rotatedVector = MCMath.rotateVectorAlongAxes(nextLocation.getYaw(), nextLocation.getPitch(),
					incVector);
			// apply direction to it
			nextLocation.add(rotatedVector);
		}
		return nextLocation;
	}

	/**
	 * Get the block that is under the cursor of a player
	 * 
	 * @param player
	 * @return
	 */
	public static Location movePosition(Player player) {
		Location nextLocation = getTargetBlock(player, PluginParameters.getMaxBlockCreationDistance(player));
		// Null means no block other than AIR lies within the creation distance.
		if (nextLocation == null) {
			PlayerCommunication.sendMessage(player, "The player is looking too far");
		}
		return nextLocation;
	}

	/**
	 * Get the block that is indicated by loc under the cursor
	 * 
	 * @param player
	 * @return
	 */
	public static Location movePosition(Player player, Location nextLoc) {
		Location nextLocation = getTargetBlock(nextLoc, PluginParameters.getMaxBlockCreationDistance(player));
		if (nextLocation == null) {
			PlayerCommunication.sendMessage(player, "The target is too far");
		}
		return nextLocation;
	}

	/**
	 * Move to the position of another Player
	 * 
	 * @param player
	 * @param nextLocation
	 * @param otherPlayerName
	 * @return
	 */
	public static Location movePosition(Player player, Location nextLocation, String otherPlayerName) {

		if (PermissionManager.HasAdvancedPermission(player, PermissionName.setPositionToOtherPlayers)) {

			Player otherPlayer = null;

			if (otherPlayerName != null) {
				otherPlayer = Bukkit.getPlayer(otherPlayerName);
			}

			if (otherPlayer != null) {

				nextLocation = otherPlayer.getLocation();
				// The other player's orientation is reset to yaw 0 and pitch 0.
				nextLocation.setYaw(0);
				nextLocation.setPitch(0);
			} else {
				PlayerCommunication.sendMessage(player, "I can't find player " + otherPlayerName);
			}
		} else {
			PlayerCommunication.sendMessage(player, "You must be OP to set the position to another player ");
		}
		return nextLocation;
	}

	/**
	 * Move the location to the center of its block and set its orientation
	 * 
	 * @param oldLoc
	 * @param yaw
	 * @param pitch
	 * @return
	 */
	public static Location setStartLocation(Location oldLoc, float yaw, float pitch) {
		Location loc = oldLoc.clone();
		// Snaps each coordinate to its block centre. For example, 3.7 becomes 3.5, -3.7 becomes
		// -3.5 and an exact -3 (the corner of block -3) becomes -2.5.
		loc.setX(oldLoc.getBlockX() + 0.5);
		loc.setY(oldLoc.getBlockY() + 0.5);
		loc.setZ(oldLoc.getBlockZ() + 0.5);

		loc.setYaw(yaw);
		loc.setPitch(pitch);

		return loc;
	}

	/**
	 * Copy the location with the given orientation
	 * 
	 * @param oldLoc
	 * @param yaw
	 * @param pitch
	 * @return
	 */
	public static Location copyLocation(Location oldLoc, float yaw, float pitch) {
		Location loc = oldLoc.clone();

		loc.setYaw(yaw);
		loc.setPitch(pitch);

		return loc;
	}

	/**
	 * Add an event of the given type that calls the given function
	 * 
	 * @param player
	 * @param eventType
	 * @param functionToCall
	 */
	public static void addEvent(Player player, String eventType, String functionToCall) {

		EventListenerMC.addEvent(player.getName(), eventType, functionToCall);
	}

	/**
	 * Display a message to the player
	 * 
	 * @param player
	 * @param message
	 */
	public static void windowAlert(Player player, String message) {
		PlayerCommunication.sendMessage(player, "> " + message);
	}

	protected static Location getTargetBlock(Player player, int maxDistance) {
		BlockIterator iter = new BlockIterator(player, maxDistance);

		return getTargetBlock(iter);
	}

	protected static Location getTargetBlock(Location loc, int maxDistance) {

		BlockIterator iter = new BlockIterator(loc, 0, maxDistance);

		Location targetLoc = getTargetBlock(iter);

		// enforce duplicating the orientation of the original requested position
		if (targetLoc != null) {
			// The hit block takes the orientation of the requesting location.
			targetLoc.setYaw(loc.getYaw());
			targetLoc.setPitch(loc.getPitch());
		}
		return targetLoc;
	}

	protected static Location getTargetBlock(BlockIterator iter) {
		// The first block from the iterator is skipped. Only Material.AIR counts as empty, and
		// null is returned if the range runs out.
		Block currBlock = iter.next();

		Location targetLocation = null;
		while (iter.hasNext()) {
			currBlock = iter.next();
			if (currBlock.getType() != Material.AIR) {

				targetLocation = currBlock.getLocation();
				break;
			}
		}

		return targetLocation;
	}

	/**
	 * 
	 * @param nexLocation
	 * @param blockMap
	 * @param blockTypes
	 * @param matIndex
	 * @param player
	 * @param startCmdTime
	 * 
	 * @throws TimeoutException
	 */
	public static void createDrawing(Location nexLocation, Integer[][] blockMap, String[] blockTypes, int matIndex,
			Player player, long startCmdTime) throws TimeoutException {

		// check timeout
		final Integer maxTimeForJSCommands = PluginParameters.getMaxExecutionTimeMillisecs(player);
		// check if we are too far...
		final Integer maxBlockCreationDistance = PluginParameters.getMaxBlockCreationDistance(player);

		World world = nexLocation.getWorld();

		// convert block types for every material
		Item[][] flattenedBlockTypes = new Item[blockTypes.length][];
		for (int i = 0; i < blockTypes.length; i++) {
			// An empty material string leaves its slot null. Map cells that point to it are then
			// skipped.
			if (!blockTypes[i].isEmpty()) {
				flattenedBlockTypes[i] = flattenArray(convertBlockTypesString(blockTypes[i]));
			}
		}

		int height = blockMap.length;
		int width = blockMap[0].length;

		ArrayList<Pair<Item, Location>> itemList = new ArrayList<Pair<Item, Location>>() {
		};
		// for each row
		for (int z = 0; z < height; z++) {
			// for each letter in the row
			Integer[] row = blockMap[z];
			for (int x = 0; x < row.length; x++) {

				// matIndex is 1-based and picks one item from each material's flattened list. A
				// value of 0 or less draws nothing, and materials with too few items are skipped.
				int index = matIndex - 1;
				if (index >= 0) {

					// find what material correspond to the letter in this position
					int materialRowNumber = blockMap[z][x];
					Item[] blockTypesRow = flattenedBlockTypes[materialRowNumber];
					if (blockTypesRow != null) {
						if (blockTypesRow.length > index) {

							Location loc = nexLocation.clone();
							// find the actual position in the NPC frame considering how many
							// cols/rows
							// are there
							Vector shift = new Vector(x - width / 2, 0, z - height / 2);
							Vector rotatedShift = MCMath.rotateVectorAlongAxes(loc.getYaw(), loc.getPitch(), shift);

							loc = loc.add(rotatedShift);

							Item materialToUse = blockTypesRow[index];

							itemList.add(new Pair<Item, Location>(materialToUse, loc));
						}
					}
				}
			}
		}
		putMultiplePrioritizedItems(world, player, maxTimeForJSCommands, startCmdTime, maxBlockCreationDistance,
				itemList);
	}

	/**
	 * Rotates a ragged grid: output row m, column (rows - 1 - k) takes input[k][m]. For example,
	 * rows [a,b] and [c] give [c,a] and [pad,b]. Gaps are filled with an _EMPTY_ placeholder entry
	 * of multiplicity 1.
	 */
	protected static ArrayList<String[]> switchRowsAndCols(String[][] blockTypes) {

		int longestLine = 0;
		for (int i = 0; i < blockTypes.length; i++) {
			if (blockTypes[i].length > longestLine) {
				longestLine = blockTypes[i].length;
			}
		}

		ArrayList<String[]> rotatedLines = new ArrayList<String[]>() {
		};
		// create enough empty rows
		for (int j = 0; j < longestLine; j++) {
			// create a new line
			String[] newArr = new String[blockTypes.length];
			// fill it with pddings
			for (int jj = 0; jj < newArr.length; jj++) {
				newArr[jj] = "_G_,,_P_,,_D_,,1,,_T_,, _EMPTY_;";
			}
			// add to rotated lines
			rotatedLines.add(newArr);
		}
		// now we rotate looping over all ponts in the letter and filling up the rotated
		// rows
		for (int k = 0; k < blockTypes.length; k++) {
			String[] currLine = blockTypes[k];
			for (int m = 0; m < currLine.length; m++) {

				String item = currLine[m];

				String[] rotLine = rotatedLines.get(m);

				rotLine[blockTypes.length - 1 - k] = item;
			}
		}
		return rotatedLines;
	}

	/**
	 * Create a particle
	 * @param item
	 * @param loc
	 */
	private static void createParticle(Item item, Location loc) {

		World world = loc.getWorld();


		world.spawnParticle(item.getParticle(), loc, 0);
	}

	/**
	 * Create a wait in the thread
	 * 
	 * @param wait
	 * @throws InterruptedException
	 */
	public static void programWait(long wait) throws InterruptedException {
		// Blocks the calling thread for wait milliseconds. A negative value makes Thread.sleep
		// throw IllegalArgumentException.
		Thread.sleep(wait);
	}

	/**
	 * Get player cords: x,y,z
	 * 
	 * @param player
	 * @param coordName
	 * @return
	 */
	public static int getPlayerCoord(Player player, String coordName) {
		Location loc = player.getLocation();

		switch (coordName) {
		case "x": {
			return loc.getBlockX();
		}
		case "y": {
			// "y" returns the block Z and "z" returns the height, matching the swapped axes in
			// convertToMinecraftCoords. An unknown name sends a message and returns 0.
			return loc.getBlockZ();
		}
		case "z": {
			return loc.getBlockY();
		}
		}
		PlayerCommunication.sendMessage(player, "I don't understand which coordinate of the player you want ");
		return 0;
	}

	/**
	 * Delete all previously added events to a player
	 * 
	 * @param player
	 */
	public static void cancelAllEvents(Player player) {
		EventListenerMC.cancelAllEvents(player);
	}

	/**
	 * Call a function belonging to a player
	 * @param player
	 * 	the player that called the function that ended up calling this function...
	 * @param functionName
	 * @param playerName
	 * 			to call this function for (we use the code *that the other player wrote*)
	 * @param param1
	 * @param param2
	 * @param param3
	 * @param param4
	 * @param param5
	 */
	public static void callFunction(Player player, String functionName, String playerName, Object param1, Object param2, Object param3, Object param4,
			Object param5) throws ScriptException, ClassNotFoundException {

		if (functionName == null || functionName.isEmpty()) {
			PlayerCommunication.sendMessage(player, "Missing function name");
		} else {
			if (playerName == null || playerName.isEmpty()) {
				PlayerCommunication.sendMessage(player, "Missing player name");
			} else {

				// The five parameters are passed as one comma-separated text, and nulls appear as
				// "null".
				CommandKit.vmCommand(functionName, playerName, player, null,
						param1 + ", " + param2 + ", " + param3 + ", " + param4 + ", " + param5, null, true,
						null);
			}
		}
	}


}
