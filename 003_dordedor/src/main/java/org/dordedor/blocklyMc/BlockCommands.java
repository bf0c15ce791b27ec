/*
 * Static commands that scripts call with a ScriptSession to draw shapes, move a cursor location
 * and query the player and the world. Shape commands turn sizes into offset vectors around the
 * session's current location and rotate them by its yaw and pitch into a path of Locations. They
 * pair that path with the parsed block list in turn and pass the pairs to placeBlocksByType, which
 * checks the world, distance and spawn area for every block and then enqueues it. Cursor commands
 * read and replace the session's current, start and mark locations. Script block lists pass
 * through parseBlockList and BlockDefinitionParser before use, and checked exceptions leave
 * through rethrow without being declared.
 */
package org.dordedor.blocklyMc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.LimitExceededException;
import javax.script.ScriptException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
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
import org.dordedor.blocklyMc.permission.Config;
import org.dordedor.blocklyMc.permission.PermissionChecks;
import org.dordedor.blocklyMc.permission.PermissionNode;
import org.dordedor.blocklyMc.blockqueue.BlockQueueElement;
import org.dordedor.blocklyMc.blockqueue.BlockQueueLimits;
import org.dordedor.blocklyMc.blockqueue.BlockQueueManager;
import org.dordedor.blocklyMc.events.EventListenerMC;
import org.dordedor.blocklyMc.util.BlockDefinitionParser;
import org.dordedor.blocklyMc.util.BlockKey;
import org.dordedor.blocklyMc.util.Pair;
import org.dordedor.blocklyMc.util.PathBuilder;
import org.dordedor.scripting.ScriptSession;

// block-based commands
public class BlockCommands {

    /**
     * Half-width, in blocks, of the cube around the world spawn where placeBlockChecked refuses to
     * place anything.
     */
    private static final int SPAWN_RANGE = 10;
    private static final int TWO = 2;
    private static final String RIGHTS_DENIED_PREFIX = "You don't have rights to create: ";
    private static final int ZERO = 0;
    /**
     * Poll interval of isStandingOnBlock, in milliseconds. It is also the amount taken off the
     * remaining timeout on every wait.
     */
    private static final int SLEEP_MS = 50;
    private static final String CENTER_ALIGN = "CENTER";
    /**
     * Smallest radius drawEllipse and drawStar accept. The largest is the player's block distance
     * limit.
     */
    private static final double MIN_RADIUS = 0.5;
    /**
     * Upper bound used only for the font size in placeTextBlocks.
     */
    private static final int MAX_RANGE = 100;
    private static final double MIN_FONT_SIZE = 6.0;
    /**
     * Name suffixes that placeBlocksByType checks before air and solidity. "_FENCE_GATE" does not
     * end in "_FENCE", so both suffixes are tested.
     */
    private static final String GLASS_PANE_SUFFIX = "_GLASS_PANE";
    private static final String FENCE_SUFFIX = "_FENCE";
    private static final String FENCE_GATE_SUFFIX = "_FENCE_GATE";
    private static final Logger LOGGER = Logger.getLogger(BlockCommands.class.getName());
    private static final int MIN_SIDES = 3;
    /**
     * Block spec strings in the "b." plus material-name form that
     * BlockDefinitionParser.parseSingle reads.
     */
    private static final String CHEST_BLOCK = "b." + Material.CHEST;
    private static final String AIR_BLOCK = "b." + Material.AIR;

    /**
     * Renders text as blocks around the current location and returns that location without moving
     * it. The block list is parsed before the size check, so a malformed list throws even when the
     * font size is rejected. The inverse of fill is passed to TextRenderer.
     */
    public static Location placeTextBlocks(String text, int fontSize, boolean fill, Value blockData,
            ScriptSession state) {
        Player player = state.getPlayer();
        Location center = state.getCurrentLocation();
        ArrayList blockSpecs = parseBlockList(blockData);
      
        // The font size is checked against the fixed 6..100, not the player's distance limit.
        if (checkNumberRange(player, fontSize, MIN_FONT_SIZE, MAX_RANGE, "font size")) {
            Queue<Location> points = TextRenderer.renderText(text, fontSize, center, !fill);
           
            // The rendered points keep the renderer's order, and placeBlocksCyclic assigns the
            // parsed blocks to them in turn.
            BlockType[] blocks = BlockDefinitionParser.parseBlocks(blockSpecs);
            World world = center.getWorld();
            Integer limit = Config.getBlockDistanceLimit(player);
            placeBlocksCyclic(blocks, world, points.toArray(new Location[0]), player, limit);
        }
        return center;
    }

    private static LinkedList computeLineLocations(Vector start, Vector end, float yaw, float pitch, World world,
            Player player, boolean fill) {
        return getLineLocations(start, end, yaw, pitch, world, player, fill);
    }

    /**
     * Floors each coordinate to a block index before tracing the line. A plain int cast would turn
     * -0.5 into 0, while floor gives -1, the block that actually holds the point.
     */
    protected static LinkedList getLineLocations(Vector start, Vector end, float yaw, float pitch, World world,
            Player player, boolean fill) {
        return LocationLine.computeLine(
                (int) org.joml.Math.floor(start.getX()),
                (int) org.joml.Math.floor(start.getY()),
                (int) org.joml.Math.floor(start.getZ()),
                (int) org.joml.Math.floor(end.getX()),
                (int) org.joml.Math.floor(end.getY()),
                (int) org.joml.Math.floor(end.getZ()),
                yaw, pitch, world, player, fill);
    }

    /**
     * Pairs every target with a block in round-robin order. With blocks A, B, C and five targets
     * the pairs are A, B, C, A, B. An empty target array queues nothing, while an empty block
     * array fails on blocks[0] at the first target.
     */
    private static void placeBlocksCyclic(BlockType[] blocks, World world, Location[] targets, Player player,
            Integer limit) {
        ArrayList placements = new BlockPlacementList();
        int index = 0;
        for (Location loc : targets) {
            BlockType block = blocks[index];
            placements.add(new Pair(block, loc));
            index = (index + 1) % blocks.length;
        }
        placeBlocksByType(world, player, limit, placements);
    }

    /**
     * Sorts placements into six groups and hands them to placeBlockGroup in a fixed order: air,
     * glass panes, fences, solid materials, non-solid materials, then anything that is not a
     * material (entities, particles, placeholders). Entries keep their relative order within a
     * group, so the cyclic block pattern is preserved per group.
     */
    protected static void placeBlocksByType(World world, Player player, Integer limit, ArrayList placements) {
        ArrayList airBlocks = new BlockPlacementList();
        ArrayList glassBlocks = new BlockPlacementList();
        ArrayList fenceBlocks = new BlockPlacementList();
        ArrayList partialBlocks = new BlockPlacementList();
        ArrayList solidBlocks = new BlockPlacementList();
        ArrayList specialBlocks = new EntityList();
        for (Object item : placements) {
            Pair entry = (Pair) item;
            BlockType blockType = (BlockType) entry.getFirst();
            Material material = blockType.getMaterial();
            // A BlockType that is not a material, or one without a Material, goes to the last
            // group.
            if (!blockType.isMaterial() || material == null) {
                specialBlocks.add(entry);
            } else {
                String materialName = material.toString().toUpperCase();
                // The pane and fence tests come before isAir and isSolid, so those materials get
                // their own group whatever their solidity.
                if (materialName.endsWith(GLASS_PANE_SUFFIX)) {
                    glassBlocks.add(entry);
                } else if (materialName.endsWith(FENCE_SUFFIX) || materialName.endsWith(FENCE_GATE_SUFFIX)) {
                    fenceBlocks.add(entry);
                } else if (material.isAir()) {
                    airBlocks.add(entry);
                } else if (material.isSolid()) {
                    solidBlocks.add(entry);
                } else {
                    partialBlocks.add(entry);
                }
            }
        }
        placeBlockGroup(world, player, limit, airBlocks);
        placeBlockGroup(world, player, limit, glassBlocks);
        placeBlockGroup(world, player, limit, fenceBlocks);
        placeBlockGroup(world, player, limit, solidBlocks);
        placeBlockGroup(world, player, limit, partialBlocks);
        placeBlockGroup(world, player, limit, specialBlocks);
    }

    /**
     * Checks and enqueues one group. The per-command block maximum is looked up once from the
     * group's first entry and applies to all of its entries. The empty check has to come before
     * group.get(0).
     */
    protected static void placeBlockGroup(World world, Player player, Integer limit, ArrayList group) {
        if (group.isEmpty()) {
            return;
        }
        int maxBlocks = BlockQueueLimits.getMaxBlocks(player, (BlockType) ((Pair) group.get(0)).getFirst());
        for (Object item : group) {
            Pair entry = (Pair) item;
            placeBlockChecked((BlockType) entry.getFirst(), world, (Location) entry.getSecond(), player, limit,
                    maxBlocks);
        }
    }

    /**
     * Checks one placement and enqueues it. A null world returns silently. A world mismatch, a
     * location beyond the distance limit or a location inside the spawn cube sends a message and
     * skips only this block, so a large shape can produce one message per skipped block. A full
     * queue instead throws LimitExceededException, which ends the caller's loop and leaves the
     * remaining placements unqueued.
     */
    private static void placeBlockChecked(BlockType block, World world, Location location, Player player,
            Integer limit, int maxBlocks) {
        try {
            if (world == null) {
                return;
            }
            if (location.getWorld() != player.getWorld()) {
                CommandUtils.sendMessage(player, "Incorrect location. The worlds don't match");
                LOGGER.log(Level.WARNING, "running commands in the unmatching worlds: " + location.getWorld() + " and "
                        + player.getWorld());
            } else if (!isWithinRangeOfPlayer(location, player, limit)) {
                CommandUtils.sendMessage(player, "Some blocks are more than " + limit + " steps away. Skipped! ");
            } else if (!isOutsideSpawnRange(location, player, SPAWN_RANGE)) {
                CommandUtils.sendMessage(player, "Some blocks are in the spawn area. Skipped! ");
            } else {
                // The queue element holds its own copy. Later changes the caller makes to this
                // Location, such as setLocationTo in the rotation step, cannot move an already
                // queued block.
                Location copy = location.clone();
                if (!BlockQueueManager.tryEnqueue(player, new BlockQueueElement(block, copy), maxBlocks)) {
                    String msg = "You reached the max number of blocks or mobs allowed for one command ("
                            + BlockQueueLimits.getMaxBlocks(player, block) + "). Skipped! ";
                    throw new LimitExceededException(msg);
                }
            }
        } catch (Throwable undeclared) {
            // Every Throwable, including the checked LimitExceededException, leaves unchanged and
            // undeclared through rethrow.
            throw rethrow(undeclared);
        }
    }

    /**
     * Creates one queued element in the world. For on-ground types the given Location itself is
     * moved by snapToGround. Materials and entities flagged op-only need allowOPObjects or
     * allowOPMobs respectively, and a denial only sends a message. Particles are spawned directly.
     * Empty placeholders do nothing, and any other kind is only logged.
     */
    public static void createBlockOrMob(BlockType block, Player player, Location location) {
        if (block.isOnGround()) {
            location = snapToGround(location);
        }
        if (block.isMaterial()) {
            if (block.isOpOnly() && !PermissionChecks.hasNode(player, PermissionNode.allowOPObjects)) {
                CommandUtils.sendMessage(player,
                        "You don't have the permission to create a " + block.getMaterial().toString());
            } else {
                BlockPlacer.placeBlock(block, location, player);
            }
        } else if (block.isEntity()) {
            if (block.isOpOnly() && !PermissionChecks.hasNode(player, PermissionNode.allowOPMobs)) {
                CommandUtils.sendMessage(player,
                        "You don't have the permission to spawn a " + block.getEntityType().toString());
            } else {
                BlockType airBlock = null;
                try {
                    // Before the mob is spawned, the target block is set to air by parsing the AIR
                    // spec and placing it at the same location.
                    airBlock = BlockDefinitionParser.parseSingle(AIR_BLOCK)[0];
                } catch (Exception e) {
                    LOGGER.log(Level.WARNING, "converting an AIR block failed. this should not happen ever");
                }
                BlockPlacer.placeBlock(airBlock, location, player);
                BlockPlacer.spawnEntity(block, location, player);
            }
        } else if (block.isParticle()) {
            spawnParticle(block, location);
        } else if (!block.isEmptyPlaceHolder()) {
            LOGGER.log(Level.INFO, "I have no idea of what you are creating");
        }
    }

    /**
     * Moves the given Location vertically, in place, and returns it. From a non-solid block it
     * steps down until it reaches a solid block or MIN_BUILD_HEIGHT, then steps back up one, so
     * the result sits on top. With air at y=70 and 69 and stone at 68 the result is 69. From a
     * solid block it rises to the first non-solid block or MAX_BUILD_HEIGHT: stone at 64, dirt at
     * 65 and air at 66 give 66.
     */
    protected static Location snapToGround(Location location) {
        if (!location.getBlock().getType().isSolid()) {
            location.setY(location.getY() - 1.0);
            while (location.getY() > Config.MIN_BUILD_HEIGHT && !location.getBlock().getType().isSolid()) {
                location.setY(location.getY() - 1.0);
            }
            location.setY(location.getY() + 1.0);
        } else {
            while (location.getY() < Config.MAX_BUILD_HEIGHT && location.getBlock().getType().isSolid()) {
                location.setY(location.getY() + 1.0);
            }
        }
        return location;
    }

    /**
     * True when the block coordinates lie within range of the player's position on all three axes
     * and inside the build height.
     */
    protected static boolean isWithinRangeOfPlayer(Location reference, Player player, Integer range) {
        reference.getWorld().getSpawnLocation();
        return !isOutsideRange(reference, player.getLocation(), range);
    }

    /**
     * Measures against the spawn of the reference's own world. The player argument is not read.
     */
    protected static boolean isOutsideSpawnRange(Location reference, Player player, Integer range) {
        return isOutsideRange(reference, reference.getWorld().getSpawnLocation(), range);
    }

    /**
     * Cube test on integer block coordinates with inclusive bounds. With range 10 and other.x = 0,
     * x values from -10 to 10 count as inside. A Y outside MIN_BUILD_HEIGHT to MAX_BUILD_HEIGHT
     * counts as outside whatever the distance.
     */
    protected static boolean isOutsideRange(Location reference, Location other, Integer range) {
        return !(reference.getBlockX() <= other.getBlockX() + range
                && reference.getBlockX() >= other.getBlockX() - range
                && reference.getBlockY() <= other.getBlockY() + range
                && reference.getBlockY() >= other.getBlockY() - range
                && reference.getBlockZ() <= other.getBlockZ() + range
                && reference.getBlockZ() >= other.getBlockZ() - range
                && reference.getBlockY() >= Config.MIN_BUILD_HEIGHT && reference.getBlockY() <= Config.MAX_BUILD_HEIGHT);
    }

    /**
     * Puts count points on an ellipse in the horizontal XZ plane, with Y at 0. The angles are the
     * odd multiples of pi/count, so no point sits on an axis. For count 4 the angles are 45, 135,
     * 225 and 315 degrees, giving a square with corners at about (±0.707·radiusX, 0,
     * ±0.707·radiusY).
     */
    static ArrayList getCirclePoints(double radiusX, double radiusY, double count) {
        ArrayList points = new ArrayList();
        for (int i = ZERO; i < count; i++) {
            double angle = Math.PI / count * (1 + TWO * i);
            points.add(new Vector(radiusX * org.joml.Math.cos(angle), 0.0, radiusY * org.joml.Math.sin(angle)));
        }
        return points;
    }

    /**
     * Validates a number and tells the player why it fails. A null or NaN value, a value below min
     * or a value above max returns false after a message, tested in that order. Bounds are
     * inclusive, and a null min or max skips that bound, so turnYaw and similar calls reject only
     * NaN.
     */
    static boolean checkNumberRange(Player player, Double value, Double min, Integer max, String label) {
        if (value == null || value.isNaN()) {
            CommandUtils.sendMessage(player, "The " + label + " is not set correctly\n");
            return false;
        } else if (min != null && value < min) {
            CommandUtils.sendMessage(player, "The " + label + " should be at least " + min + "\n");
            return false;
        } else if (max != null && value > max) {
            CommandUtils.sendMessage(player, "The " + label + " can be a maximum of " + max + "\n");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Widens the long or float to a boxed Double and applies the same checks.
     */
    static boolean checkNumberRange(Player player, long value, Double min, Integer max, String label) {
        return checkNumberRange(player, new Double(value), min, max, label);
    }

    static boolean checkNumberRange(Player player, float value, Double min, Integer max, String label) {
        return checkNumberRange(player, new Double(value), min, max, label);
    }

    /**
     * Draws a full or partial ellipse around the current location. A null radiusY copies radiusX.
     * Both radii must lie between MIN_RADIUS and the player's distance limit, and the side count,
     * after clampSides, must be at least MIN_SIDES. The points are then trimmed to the arc and
     * placed through placePoints.
     */
    public static void drawEllipse(int sides, Double radiusX, Double radiusY, int arcLength, boolean fill,
            Value blockData, ScriptSession state) {
        if (radiusY == null) {
            radiusY = radiusX;
        }
        Player player = state.getPlayer();
        Location center = state.getCurrentLocation();
        Integer limit = Config.getBlockDistanceLimit(player);
        // Clamping runs before validation, so a small radius can lower the side count under
        // MIN_SIDES and reject the call. An unset radius is not clamped and fails below.
        int actualSides = radiusX == null || radiusY == null ? sides : clampSides(sides, radiusX, radiusY);
        if (!checkNumberRange(player, actualSides, (double) MIN_SIDES, Integer.MAX_VALUE, "number of sides")
                || !checkNumberRange(player, radiusX, MIN_RADIUS, limit, "radiusX")
                || !checkNumberRange(player, radiusY, MIN_RADIUS, limit, "radiusY")) {
            return;
        }
        ArrayList polygon = getCirclePoints(radiusX, radiusY, actualSides);
        trimArc(center, polygon, arcLength);
        placePoints(center, fill, blockData, player, polygon);
    }

    /**
     * Shortens the vertex list to about arcLength degrees by dropping vertices from the end.
     * Removal count = clamp((360 - arc) / 360 · n - 1, 0, n), and the float loop bound rounds a
     * fractional count up. With n = 12 and arc 90, 8 vertices go and 4 stay. With arc 180, 5 go
     * and 7 stay. With arc 360 nothing goes.
     */
    protected static void trimArc(Location center, ArrayList polygon, int arcLength) {
        float removeCount = org.joml.Math.max(
                org.joml.Math.min((360 - arcLength) / 360.0f * polygon.size() - 1.0f, polygon.size()), 0.0f);
        for (int i = 0; i < removeCount; i++) {
            polygon.remove(polygon.size() - 1);
        }
        // For any arc other than 360 or 180, including arcs over 360, the center is added as the
        // last vertex, so a partial arc is closed as a pie slice.
        if (arcLength != 360 && arcLength != 180) {
            polygon.add(new Vector());
        }
    }

    /**
     * Caps the side count at floor(pi times the root mean square of the two radii), so small
     * shapes get fewer vertices. Radii 5 and 3 give sqrt(17) ≈ 4.12, times pi ≈ 12.95, so the cap
     * is 12. Radii of 0.6 give a cap of 1, which drawEllipse then rejects as below MIN_SIDES.
     */
    protected static int clampSides(int sides, double radiusX, double radiusY) {
        int maxSides = (int) (org.joml.Math.sqrt((radiusX * radiusX + radiusY * radiusY) / 2.0) * Math.PI);
        if (sides > maxSides) {
            sides = maxSides;
        }
        return sides;
    }

    /**
     * Draws a star around the current location. Unlike drawEllipse, the side count is bounded
     * above by the distance limit and is not checked again after clamping.
     */
    public static void drawStar(int sides, double radiusX, double radiusY, boolean fill, Value blockData,
            ScriptSession state) {
        Player player = state.getPlayer();
        Location center = state.getCurrentLocation();
        Integer limit = Config.getBlockDistanceLimit(player);
        if (!checkNumberRange(player, sides, (double) MIN_SIDES, limit, "number of sides")
                || !checkNumberRange(player, radiusX, MIN_RADIUS, limit, "radius1")
                || !checkNumberRange(player, radiusY, MIN_RADIUS, limit, "radius2")) {
            return;
        }
        // The outer vertices lie on a circle of radiusY, and radiusX sets the inner points. Each
        // vertex is followed by a point in the direction of the midpoint of the edge to the next
        // vertex, at distance radiusX, so n sides give 2n points. With 5 sides, radius1 2 and
        // radius2 6, the cap is 14, so 5 stays and 10 points result.
        ArrayList polygon = getCirclePoints(radiusY, radiusY, clampSides(sides, radiusX, radiusY));
        ArrayList starPoints = new ArrayList();
        for (int i = 0; i < polygon.size(); i++) {
            Vector vertex = (Vector) polygon.get(i);
            starPoints.add(vertex);
            Vector next = (Vector) polygon.get((i + 1) % polygon.size());
            starPoints.add(getEdgeMidpoint(center, radiusX, vertex, next));
        }
        placePoints(center, fill, blockData, player, starPoints);
    }

    /**
     * Returns the direction of the midpoint of v0 and v1, scaled to length radiusX. The center
     * argument is not read.
     */
    protected static Vector getEdgeMidpoint(Location center, double radiusX, Vector v0, Vector v1) {
        Vector midpoint = v0.getMidpoint(v1);
        return midpoint.clone().normalize().multiply(radiusX);
    }

    /**
     * Shared last step of the polygon commands: rotates the relative vertices into world
     * locations, traces the outline or fill between them, and places the parsed blocks cyclically
     * along that path.
     */
    protected static void placePoints(Location center, boolean fill, Value blockData, Player player, ArrayList vectors) {
        Integer limit = Config.getBlockDistanceLimit(player);
        LinkedList points = getRotatedPoints(center, fill, player, limit, vectors);
        ArrayList blockSpecs = parseBlockList(blockData);
        BlockType[] blocks = BlockDefinitionParser.parseBlocks(blockSpecs);
        placeBlocksCyclic(blocks, center.getWorld(), (Location[]) points.toArray(new Location[0]), player, limit);
    }

    /**
     * Draws a rectangle centered on the current location. A null height copies the width, and both
     * sides must lie between 1 and the distance limit.
     */
    public static void drawRectangle(Double width, Double height, boolean fill, Value blockData, ScriptSession state) {
        Player player = state.getPlayer();
        Location center = state.getCurrentLocation();
        Integer limit = Config.getBlockDistanceLimit(player);
        if (height == null) {
            height = width;
        }
        if (checkNumberRange(player, width, 1.0, limit, "side length")
                && checkNumberRange(player, height, 1.0, limit, "side length")) {
            ArrayList corners = getRectangleCorners(width, height);
            placePoints(center, fill, blockData, player, corners);
        }
    }

    /**
     * Returns the four corners, as relative offsets, in this order: (-x, +z), (+x, +z), (+x, -z),
     * (-x, -z). Each half extent is floored. For width 5 and height 4, halfW = 2 gives x from -2
     * to 2 (five columns), and halfH = 1.5 gives z from -2 to 1 (four rows). An even size
     * therefore reaches one further toward negative. drawTextArt relies on index 2.
     */
    protected static ArrayList getRectangleCorners(double width, double height) {
        ArrayList corners = new ArrayList();
        double halfW = (width - 1.0) / 2.0;
        double halfH = (height - 1.0) / 2.0;
        corners.add(new Vector(org.joml.Math.floor(-halfW), 0.0, org.joml.Math.floor(halfH)));
        corners.add(new Vector(org.joml.Math.floor(halfW), 0.0, org.joml.Math.floor(halfH)));
        corners.add(new Vector(org.joml.Math.floor(halfW), 0.0, org.joml.Math.floor(-halfH)));
        corners.add(new Vector(org.joml.Math.floor(-halfW), 0.0, org.joml.Math.floor(-halfH)));
        return corners;
    }

    /**
     * Turns relative vertices into absolute, rotated path locations. The coordinates of each path
     * location from PathBuilder are treated as offsets: they are rotated and then the center's
     * coordinates are added. Each Location is changed in place and returned in the same list.
     */
    private static LinkedList getRotatedPoints(Location center, boolean fill, Player player, Integer limit,
            ArrayList points) {
        float yaw = center.getYaw();
        float pitch = center.getPitch();
        LinkedList path;
        // With zero pitch and a non-zero yaw, the vertices are rotated horizontally before the
        // path is traced, so the traced cells follow the rotated edges. The second pass then
        // applies only the zero-pitch rotation and the center offset. In every other case the
        // traced cells are rotated after tracing.
        if (pitch == 0.0f && yaw != 0.0f) {
            ArrayList yawRotated = new ArrayList();
            for (Object item : points) {
                Vector v = (Vector) item;
                Vector rv = VectorMath.rotateHorizontal(yaw, v);
                yawRotated.add(rv);
            }
            path = PathBuilder.buildPath(center, yawRotated, fill);
            for (Object item : path) {
                Location loc = (Location) item;
                Vector v = VectorMath.rotateVertical(pitch, new Vector(loc.getX(), loc.getY(), loc.getZ()));
                v.add(new Vector(center.getX(), center.getY(), center.getZ()));
                setLocationTo(loc, v);
            }
        } else {
            path = PathBuilder.buildPath(center, points, fill);
            for (Object item : path) {
                Location loc = (Location) item;
                Vector v = VectorMath.rotateHorizontal(yaw, VectorMath.rotateVertical(pitch, new Vector(loc.getX(), loc.getY(), loc.getZ())));
                v.add(new Vector(center.getX(), center.getY(), center.getZ()));
                setLocationTo(loc, v);
            }
        }
        return path;
    }

    /**
     * Overwrites only the coordinates of the given Location and returns the same object. World,
     * yaw and pitch stay as they were.
     */
    protected static Location setLocationTo(Location location, Vector v) {
        location.setX(v.getX());
        location.setY(v.getY());
        location.setZ(v.getZ());
        return location;
    }

    /**
     * Waits until the player's block queue is empty or the execution limit runs out, then checks
     * whether the block at the current location is any of the listed materials. With a limit of
     * 1000 there are at most 20 waits of 50 ms, and an interrupted sleep still counts as one wait.
     * The tested block is the one at the current location itself.
     */
    public static boolean isStandingOnBlock(Value blockData, ScriptSession state) {
        Player player = state.getPlayer();
        Location location = state.getCurrentLocation();
        ArrayList blockSpecs = parseBlockList(blockData);
        BlockType[] blocks = BlockDefinitionParser.parseBlocks(blockSpecs);
        int timeout = Config.getExecutionLimit(player);
        while (BlockQueueManager.queueSize(player.getName()) > 0 && timeout > 0) {
            try {
                timeout = timeout - SLEEP_MS;
                Thread.sleep(SLEEP_MS);
            } catch (InterruptedException ex) {
                // ignore interruption
            }
        }
        Material groundType = location.getBlock().getType();
        for (int i = 0; i < blocks.length; i++) {
            if (groundType.equals(blocks[i].getMaterial())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Places only the first block of the list at the current location, with the same checks as
     * shape placement. Any further list entries are ignored.
     */
    static void placeFirstBlock(Value blockData, ScriptSession state) {
        ArrayList blockSpecs = parseBlockList(blockData);
        Player player = state.getPlayer();
        Location location = state.getCurrentLocation();
        World world = location.getWorld();
        Integer limit = Config.getBlockDistanceLimit(player);
        BlockType[] blocks = BlockDefinitionParser.parseBlocks(blockSpecs);
        int maxBlocks = BlockQueueLimits.getMaxBlocks(player, blocks[0]);
        placeBlockChecked(blocks[0], world, location, player, limit, maxBlocks);
    }

    /**
     * Returns two absolute endpoints, spacing/2 behind and ahead of base along the local Z axis
     * after rotation by yaw and pitch. With spacing 4 the unrotated offsets are (0, 0, -2) and (0,
     * 0, 2). Vector.add changes the rotated vector in place, so the list holds those same vectors.
     */
    protected static ArrayList getPairOffsets(double spacing, Vector base, double yaw, double pitch) {
        ArrayList offsets = new ArrayList();
        double half = spacing / 2.0;
        Vector left = VectorMath.rotateVector(yaw, pitch, new Vector(0.0, 0.0, -half));
        offsets.add(left.add(base));
        Vector right = VectorMath.rotateVector(yaw, pitch, new Vector(0.0, 0.0, half));
        offsets.add(right.add(base));
        return offsets;
    }

    /**
     * Draws a line of the given length centered on the current location along its facing. The
     * length must be between 1 and the distance limit.
     */
    public static void drawLine(long length, Value blockData, ScriptSession state) {
        Player player = state.getPlayer();
        Location location = state.getCurrentLocation();
        Integer limit = Config.getBlockDistanceLimit(player);
        if (!checkNumberRange(player, length, 1.0, limit, "length")) {
            return;
        }
        World world = location.getWorld();
        ArrayList blockSpecs = parseBlockList(blockData);
        BlockType[] blocks = BlockDefinitionParser.parseBlocks(blockSpecs);
        // A length of 5 gives endpoints 4 apart, so the traced line covers 5 cells. A length of 1
        // skips tracing and places a single block directly.
        if (length > 1) {
            ArrayList offsetPairs = getPairOffsets(length - 1, location.toVector(), location.getYaw(), location.getPitch());
            Vector[] pair = (Vector[]) offsetPairs.toArray(new Vector[0]);
            LinkedList lineLocs = computeLineLocations(pair[0], pair[1], location.getYaw(), location.getPitch(),
                    world, player, false);
            placeBlocksCyclic(blocks, location.getWorld(), (Location[]) lineLocs.toArray(new Location[0]), player,
                    limit);
        } else if (length == 1) {
            int maxBlocks = BlockQueueLimits.getMaxBlocks(player, blocks[0]);
            placeBlockChecked(blocks[0], world, location, player, limit, maxBlocks);
        }
    }

    /**
     * Connects the mark location and the current location. The distance between them is not
     * checked here: every traced block is checked on its own in placeBlockChecked.
     */
    public static void drawBetweenPoints(Value blockData, ScriptSession state) {
        Player player = state.getPlayer();
        Location point1 = state.getCurrentLocation();
        Location point2 = state.getMarkLocation();
        ArrayList blockSpecs = parseBlockList(blockData);
        World world = point1.getWorld();
        BlockType[] blocks = BlockDefinitionParser.parseBlocks(blockSpecs);
        Integer limit = Config.getBlockDistanceLimit(player);
        // The line runs from the mark location to the current one and uses the current location's
        // yaw and pitch.
        LinkedList lineLocs = computeLineLocations(point2.toVector(), point1.toVector(), point1.getYaw(),
                point1.getPitch(), world, player, false);
        placeBlocksCyclic(blocks, point1.getWorld(), (Location[]) lineLocs.toArray(new Location[0]), player, limit);
    }

    /**
     * The parameter order is x, z, y, and the resulting Vector is (x, y, z). A NaN in any
     * component becomes 0.
     */
    private static Vector createVector(Double x, Double z, Double y) {
        if (x.isNaN()) {
            x = 0.0;
        }
        if (z.isNaN()) {
            z = 0.0;
        }
        if (y.isNaN()) {
            y = 0.0;
        }
        return new Vector(x, y, z);
    }

    /**
     * True only when the session's event is an EntityEvent whose entity has the type of the first
     * parsed spec. The list is parsed even when there is no event, so a bad list still throws.
     */
    public static boolean isEntityOfType(Value blockData, ScriptSession state) {
        Event event = state.getEvent();
        ArrayList blockSpecs = parseBlockList(blockData);
        boolean result = false;
        if (event != null && event instanceof EntityEvent) {
            EntityEvent entityEvent = (EntityEvent) event;
            BlockType[] entities = BlockDefinitionParser.parseBlocks(blockSpecs);
            EntityType entityType = entities[0].getEntityType();
            result = entityEvent.getEntity().getType() == entityType;
        }
        return result;
    }

    /**
     * Compares only the item in the main hand with the material of the first spec.
     */
    public static boolean isHoldingItem(Value blockData, ScriptSession state) {
        ArrayList blockSpecs = parseBlockList(blockData);
        BlockType[] items = BlockDefinitionParser.parseBlocks(blockSpecs);
        Material itemType = items[0].getMaterial();
        Player player = state.getPlayer();
        return player.getInventory().getItemInMainHand().getType() == itemType;
    }

    /**
     * True when the inventory holds any stack of the first spec's material.
     */
    public static boolean inventoryHas(Value blockData, ScriptSession state) {
        ArrayList blockSpecs = parseBlockList(blockData);
        BlockType[] items = BlockDefinitionParser.parseBlocks(blockSpecs);
        Material itemType = items[0].getMaterial();
        Player player = state.getPlayer();
        return player.getInventory().contains(itemType);
    }

    public static void giveItems(String equipSlotText, Value blockData, ScriptSession state) {
        Player player = state.getPlayer();
        PlayerInventory inventory = player.getInventory();
        // An unknown slot name makes valueOf throw before any item is given.
        EquipSlot equipSlot = EquipSlot.valueOf(equipSlotText);
        ArrayList blockSpecs = parseBlockList(blockData);
        BlockType[] items = BlockDefinitionParser.parseBlocks(blockSpecs);
        giveItemsToPlayer(player, items, equipSlot, inventory);
    }

    /**
     * Places a single chest at the current location whose contents are the parsed block list. The
     * block limit is looked up for the chest type.
     */
    public static void placeBlockPattern(Value blockData, ScriptSession state) {
        Player player = state.getPlayer();
        Location location = state.getCurrentLocation();
        ArrayList blockSpecs = parseBlockList(blockData);
        World world = location.getWorld();
        Integer limit = Config.getBlockDistanceLimit(player);
        BlockType[] blocks = BlockDefinitionParser.parseBlocks(blockSpecs);
        BlockType[] chest = BlockDefinitionParser.parseSingle(CHEST_BLOCK);
        chest[0].setChestContents(blocks);
        int maxBlocks = BlockQueueLimits.getMaxBlocks(player, chest[0]);
        placeBlockChecked(chest[0], world, location, player, limit, maxBlocks);
    }

    /**
     * Gives the parsed items one by one. An op-only item without allowOPObjects is skipped with a
     * message naming its material, entity type or the spec itself. The other items are given to
     * the chosen slot and recorded for undo, except on the default branch. Several items for one
     * hand overwrite each other, so only the last one stays.
     */
    protected static void giveItemsToPlayer(Player player, BlockType[] items, EquipSlot equipSlot, Inventory inventory) {
        for (int i = 0; i < items.length; i++) {
            BlockType item = items[i];
            if (!item.isOpOnly() || PermissionChecks.hasNode(player, PermissionNode.allowOPObjects)) {
                Material material = item.getMaterial();
                ItemStack stack = null;
                // A splash potion spec yields a splash potion named after the function, with "vm"
                // plus the function as its item name.
                if (item.hasSplashPotionFunction()) {
                    stack = createSplashPotion(player.getName(), item.getSplashPotionFunction());
                } else {
                    stack = new ItemStack(material);
                }
                Boolean recordItem = true;
                switch (equipSlot) {
                    case INVENTORY:
                        inventory.addItem(new ItemStack[] { stack });
                        break;
                    case EQUIP:
                        String materialName = material.toString();
                        // Equipping picks the armor slot from the material's name suffix, with
                        // ELYTRA counting as a chestplate. A material matching none of these
                        // suffixes is equipped nowhere but is still recorded.
                        if (materialName.endsWith("_HELMET")) {
                            player.getEquipment().setHelmet(stack, true);
                        } else if (materialName.endsWith("_CHESTPLATE") || materialName.equals("ELYTRA")) {
                            player.getEquipment().setChestplate(stack, true);
                        } else if (materialName.endsWith("_LEGGINGS")) {
                            player.getEquipment().setLeggings(stack, true);
                        } else if (materialName.endsWith("_BOOTS")) {
                            player.getEquipment().setBoots(stack, true);
                        }
                        break;
                    case RIGHT_HAND:
                        player.getEquipment().setItemInMainHand(stack, true);
                        break;
                    case LEFT_HAND:
                        player.getEquipment().setItemInOffHand(stack, true);
                        break;
                    default:
                        recordItem = false;
                }
                if (recordItem) {
                    UndoManager.recordItem(player.getName(), stack);
                }
            } else if (item.isMaterial()) {
                CommandUtils.sendMessage(player, RIGHTS_DENIED_PREFIX + item.getMaterial());
            } else if (item.isEntity()) {
                CommandUtils.sendMessage(player, RIGHTS_DENIED_PREFIX + item.getEntityType());
            } else {
                CommandUtils.sendMessage(player, RIGHTS_DENIED_PREFIX + item);
            }
        }
    }

    /**
     * Builds a single splash potion item; the playerName argument is not read.
     */
    protected static ItemStack createSplashPotion(String playerName, String name) {
        ItemStack potion = new ItemStack(Material.SPLASH_POTION);
        PotionMeta meta = (PotionMeta) potion.getItemMeta();
        meta.setDisplayName(name);
        meta.setItemName("vm" + name);
        potion.setItemMeta(meta);
        return potion;
    }

    /**
     * Adds the increment to the yaw of the current location, which is changed in place and then
     * set back on the session. Only NaN is rejected. The yaw is not wrapped here, so 170 plus 30
     * stays 200.
     */
    public static Location turnYaw(float increment, ScriptSession state) {
        Player player = state.getPlayer();
        Location location = state.getCurrentLocation();
        if (checkNumberRange(player, increment, null, null, "angle")) {
            location.setYaw(location.getYaw() + increment);
        }
        state.setCurrentLocation(location);
        return location;
    }

    /**
     * Sets the yaw from a compass name using Minecraft's yaw convention: S = 0, W = 90, N = 180, E
     * = -90. PLAYER_YAW copies the player's own yaw. Pitch is left unchanged, and an unknown name
     * makes valueOf throw.
     */
    public static Location setYawDirection(String directionName, ScriptSession state) {
        Player player = state.getPlayer();
        Location location = state.getCurrentLocation();
        Facing direction = Facing.valueOf(directionName);
        switch (direction) {
            case PLAYER_YAW:
                location.setYaw(player.getLocation().getYaw());
                break;
            case N:
                location.setYaw(180.0f);
                break;
            case S:
                location.setYaw(0.0f);
                break;
            case E:
                location.setYaw(-90.0f);
                break;
            case W:
                location.setYaw(90.0f);
                break;
            default:
                break;
        }
        state.setCurrentLocation(location);
        return location;
    }

    /**
     * Sets the pitch with no range or NaN check.
     */
    public static Location setPitch(float pitch, ScriptSession state) {
        Location location = state.getCurrentLocation();
        location.setPitch(pitch);
        state.setCurrentLocation(location);
        return location;
    }

    /**
     * Adds the increment to the pitch in place. Only NaN is rejected, and the sum is not clamped.
     */
    public static Location turnPitch(float increment, ScriptSession state) {
        Player player = state.getPlayer();
        Location location = state.getCurrentLocation();
        if (checkNumberRange(player, increment, null, null, "angle")) {
            location.setPitch(location.getPitch() + increment);
        }
        state.setCurrentLocation(location);
        return location;
    }

    /**
     * Sets the current location to the start location plus an offset, so repeated calls do not add
     * up. Spherical takes distance, yaw angle and pitch angle, with both angles negated.
     * Cylindrical takes distance and angle, then adds value3 to the height. Cartesian maps
     * (value1, value2, value3) to (-value1, value3, value2), so value2 is depth and value3 is
     * height, and the negated X matches moveSteps, where right is -X.
     */
    public static Location moveByOffset(String coordSystem, Double value1, Double value2, Double value3, ScriptSession state) {
        Location origin = state.getStartLocation();
        Location orientation = state.getCurrentLocation();
        Location target = origin.clone();
        target.setYaw(orientation.getYaw());
        target.setPitch(orientation.getPitch());
        Vector offset = null;
        CoordinateSystem system = CoordinateSystem.valueOf(coordSystem);
        switch (system) {
            case SPHERICAL:
                offset = VectorMath.rotateVector(-value2, -value3, new Vector(0.0, 0.0, value1));
                break;
            case CYLINDRICAL:
                offset = VectorMath.rotateVector(-value2, 0.0, new Vector(0.0, 0.0, value1));
                offset.setY(offset.getY() + value3);
                break;
            case CARTESIAN:
                offset = createVector(-value1, value2, value3);
                break;
            default:
                break;
        }
        // The offset is rotated again by the orientation copied from the current location, then
        // added to a clone of the start location.
        target.add(VectorMath.rotateVector(target.getYaw(), target.getPitch(), offset));
        state.setCurrentLocation(target);
        return target;
    }

    /**
     * Moves the current location along its own facing. The local axes are: forward +Z, backward
     * -Z, right -X, left +X, up +Y, down -Y. The step vector is rotated by the location's yaw and
     * pitch before being added. Only NaN is rejected, so negative steps move the opposite way.
     */
    public static Location moveSteps(double steps, String directionName, ScriptSession state) {
        Player player = state.getPlayer();
        // A working copy; the result only becomes the current location through setCurrentLocation.
        Location location = state.getCurrentLocation().clone();
        if (checkNumberRange(player, steps, null, null, "number of steps")) {
            Vector direction = null;
            Direction directionType = Direction.valueOf(directionName);
            switch (directionType) {
                case FORWARD:
                    direction = new Vector(0.0, 0.0, steps);
                    break;
                case BACKWARD:
                    direction = new Vector(0.0, 0.0, -steps);
                    break;
                case RIGHT:
                    direction = new Vector(-steps, 0.0, 0.0);
                    break;
                case LEFT:
                    direction = new Vector(steps, 0.0, 0.0);
                    break;
                case UP:
                    direction = new Vector(0.0, steps, 0.0);
                    break;
                case DOWN:
                    direction = new Vector(0.0, -steps, 0.0);
                    break;
                default:
                    break;
            }
            location.add(VectorMath.rotateVector(location.getYaw(), location.getPitch(), direction));
        }
        state.setCurrentLocation(location);
        return location;
    }

    /**
     * Uses the first non-air block on the player's line of sight within the distance limit as the
     * current location. When there is none, null is returned and the current location stays. The
     * result comes from Block.getLocation, so its yaw and pitch are 0.
     */
    public static Location getLookedAtLocation(ScriptSession state) {
        Player player = state.getPlayer();
        Location location = getTargetBlockLocation(player, Config.getBlockDistanceLimit(player));
        if (location == null) {
            CommandUtils.sendMessage(player, "The player is looking too far");
        } else {
            state.setCurrentLocation(location);
        }
        return location;
    }

    /**
     * Takes the player's exact position, including fractional coordinates, yaw and pitch, as the
     * current location.
     */
    public static Location getPlayerLocation(ScriptSession state) {
        Player player = state.getPlayer();
        Location location = player.getLocation();
        state.setCurrentLocation(location);
        return location;
    }

    /**
     * Returns a clone of the start location. turnYaw and turnPitch change the current location in
     * place, and the clone keeps those changes away from the stored start.
     */
    public static Location getStoredLocation(ScriptSession state) {
        Location location = state.getStartLocation().clone();
        state.setCurrentLocation(location);
        return location;
    }

    /**
     * Clones the mark location for the same reason as getStoredLocation.
     */
    public static Location getMarkLocation(ScriptSession state) {
        Location location = state.getMarkLocation().clone();
        state.setCurrentLocation(location);
        return location;
    }

    public static Location getNextSolidLocation(ScriptSession state) {
        Player player = state.getPlayer();
        // Casts from the current location along its facing, up to the distance limit. Unlike
        // findFirstNonAir, the start block is included.
        BlockIterator iterator = new BlockIterator(player.getWorld(), state.getCurrentLocation().toVector(),
                state.getCurrentLocation().getDirection(), 0.0, Config.getBlockDistanceLimit(player));
        Location result = null;
        while (iterator.hasNext()) {
            Block block = iterator.next();
            // Only Material.AIR counts as empty, so water, CAVE_AIR or any other type stops the
            // search.
            if (block.getType() != Material.AIR) {
                result = block.getLocation();
                state.setCurrentLocation(result);
                break;
            }
        }
        if (result == null) {
            CommandUtils.sendMessage(player, "The next solid block is too far");
        } else {
            state.setCurrentLocation(result);
        }
        return result;
    }

    /**
     * Returns the named player's position, with yaw and pitch set to 0, when the caller holds
     * setPositionToOtherPlayers. Without the permission, or when the player is not found, a
     * message is sent and loc is returned unchanged. The session is not updated.
     */
    public static Location getPlayerPosition(Player player, Location loc, String playerName) {
        if (PermissionChecks.hasNode(player, PermissionNode.setPositionToOtherPlayers)) {
            Player target = null;
            if (playerName != null) {
                target = Bukkit.getPlayer(playerName);
            }
            if (target != null) {
                loc = target.getLocation();
                loc.setYaw(0.0f);
                loc.setPitch(0.0f);
            } else {
                CommandUtils.sendMessage(player, "I can't find player " + playerName);
            }
        } else {
            CommandUtils.sendMessage(player, "You must be OP to set the position to another player ");
        }
        return loc;
    }

    /**
     * Returns a copy that keeps the original yaw and pitch; the two angle arguments are not read.
     */
    public static Location cloneLocation(Location location, float yaw, float pitch) {
        return location.clone();
    }

    /**
     * Returns a copy with the given yaw and pitch; the original Location is not changed.
     */
    public static Location withRotation(Location location, float yaw, float pitch) {
        Location copy = location.clone();
        copy.setYaw(yaw);
        copy.setPitch(pitch);
        return copy;
    }

    public static Location copyWithRotation(Location location, float yaw, float pitch) {
        return withRotation(location, yaw, pitch);
    }

    public static void addEvent(String slotId, String callbackName, ScriptSession session) {
        Player player = session.getPlayer();
        // Registers the callback under the player's name and the slot id; EventListenerMC receives
        // the name rather than the Player.
        EventListenerMC.addEvent(player.getName(), slotId, callbackName);
    }

    public static void sendChatLine(Player player, String message) {
        CommandUtils.sendMessage(player, "> " + message);
    }

    /**
     * Traces from the player's view up to range blocks. The first block visited is skipped by
     * findFirstNonAir.
     */
    protected static Location getTargetBlockLocation(Player player, int range) {
        BlockIterator iterator = new BlockIterator(player, range);
        return findFirstNonAir(iterator);
    }

    /**
     * Traces from a Location along its own facing and gives the hit block the location's yaw and
     * pitch, since Block.getLocation has none.
     */
    protected static Location getFacingBlockLocation(Location location, int range) {
        BlockIterator iterator = new BlockIterator(location, 0.0, range);
        Location result = findFirstNonAir(iterator);
        if (result != null) {
            result.setYaw(location.getYaw());
            result.setPitch(location.getPitch());
        }
        return result;
    }

    /**
     * Discards the first block of the trace, then returns the location of the first block that is
     * not Material.AIR, or null if the trace ends. Every block visited is logged at INFO level.
     */
    protected static Location findFirstNonAir(BlockIterator iterator) {
        iterator.next();
        Location result = null;
        while (iterator.hasNext()) {
            Block block = iterator.next();
            LOGGER.info("type is " + block.getType());
            if (block.getType() != Material.AIR) {
                result = block.getLocation();
                break;
            }
        }
        return result;
    }

    /**
     * Draws a grid of digit characters. Every digit selects a palette, and every cell uses the
     * entry paletteEntry - 1 of that palette; cells whose palette is too short are skipped. Only
     * the first `columns` characters of each line are used, where columns is the shortest line
     * length: lines "123" and "12" give 2 columns.
     */
    public static void drawTextArt(String[] lines, Value[] palettes, int paletteEntry, String alignment,
            ScriptSession state) {
        try {
            Player player = state.getPlayer();
            Location location = state.getCurrentLocation();
            Integer limit = Config.getBlockDistanceLimit(player);
            World world = location.getWorld();
            BlockType[][] blockPalette = new BlockType[palettes.length][];
            for (int i = 0; i < palettes.length; i++) {
                blockPalette[i] = BlockDefinitionParser.parseBlocks(parseBlockList(palettes[i]));
            }
            int rows = lines.length;
            int columns = Integer.MAX_VALUE;
            for (int i = 0; i < rows; i++) {
                int lineLength = lines[i].length();
                if (lineLength < columns) {
                    columns = lineLength;
                }
            }
            if (columns < 1) {
                throw new ScriptException("Invalid drawing: a line is missing");
            }
            // Any character that is not a single digit makes Integer.valueOf throw, and a digit at
            // or above palettes.length fails the palette lookup. Both errors leave through
            // rethrow.
            Integer[][] indices = parseDigitGrid(lines, rows, columns);
            ArrayList placements = new ArrayList();
            for (int r = 0; r < rows; r++) {
                Integer[] rowData = indices[r];
                for (int c = 0; c < rowData.length; c++) {
                    // The same palette entry, paletteEntry - 1, is used for every cell. An entry of
                    // 0 or less skips every cell.
                    int colorIndex = paletteEntry - 1;
                    if (colorIndex < 0) {
                        continue;
                    }
                    BlockType[] paletteForSymbol = blockPalette[indices[r][c]];
                    if (paletteForSymbol == null || paletteForSymbol.length <= colorIndex) {
                        continue;
                    }
                    Location centered = location.clone();
                    // Column c goes to local x = -c, and row r to z = rows - r - 1, so the first
                    // line lies farthest ahead and the last line at z = 0.
                    int xOffset = -c;
                    int zOffset = rows - r - 1;
                    Vector offset = new Vector(xOffset, 0, zOffset);
                    // Centering adds corner 2 of a columns-by-rows rectangle. With 5 columns and 3
                    // rows that corner is (2, 0, -1), so x runs from 2 down to -2 and z from 1
                    // down to -1.
                    if (CENTER_ALIGN.equals(alignment)) {
                        ArrayList corners = getRectangleCorners(columns, rows);
                        Vector corner = (Vector) corners.get(2);
                        offset = corner.add(new Vector(xOffset, 0, zOffset));
                    }
                    // The offset is rotated by the location's yaw and pitch and added to a fresh
                    // clone, so the session's location is left unchanged.
                    Location placed = centered.add(VectorMath.rotateVector(centered.getYaw(), centered.getPitch(), offset));
                    BlockType color = paletteForSymbol[colorIndex];
                    placements.add(new Pair(color, placed));
                }
            }
            placeBlocksByType(world, player, limit, placements);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Converts the first `columns` characters of each line into integers, one digit per cell.
     */
    protected static Integer[][] parseDigitGrid(String[] lines, int rows, int columns) {
        Integer[][] grid = new Integer[rows][columns];
        for (int r = 0; r < rows; r++) {
            String row = lines[r];
            Integer[] rowData = new Integer[columns];
            for (int c = 0; c < columns; c++) {
                String symbol = row.substring(c, c + 1);
                rowData[c] = Integer.valueOf(symbol);
            }
            grid[r] = rowData;
        }
        return grid;
    }

    private static void spawnParticle(BlockType particle, Location loc) {
        // Spawns the particle at the location with a count of 0 and no offset arguments.
        loc.getWorld().spawnParticle(particle.getParticle(), loc, 0);
    }

    /**
     * Reads one block coordinate of the player's position by its name. Any name other than "x",
     * "y" or "z" sends a message and returns 0.
     */
    public static int getCoordinate(Player player, String ordinate) {
        Location loc = player.getLocation();
        switch (ordinate) {
            case "x":
                return loc.getBlockX();
            case "y":
                return loc.getBlockZ();
            case "z":
                return loc.getBlockY();
        }
        CommandUtils.sendMessage(player, "I don't understand which coordinate of the player you want ");
        return 0;
    }

    /**
     * Cancels, through EventListenerMC, all event registrations of the session's player.
     */
    public static void cancelAllEvents(ScriptSession session) {
        Player player = session.getPlayer();
        EventListenerMC.cancelAllEvents(player);
    }

    /**
     * Runs a named script function for the named player after checking that both names are
     * present. A missing function name is reported first, and in either case nothing is executed.
     */
    public static void callFunction(String function, String playerName, Object message, ScriptSession state) {
        Player player = state.getPlayer();
        if (function == null || function.isEmpty()) {
            CommandUtils.sendMessage(player, "Missing function name");
        } else if (playerName == null || playerName.isEmpty()) {
            CommandUtils.sendMessage(player, "Missing player name");
        } else {
            BlocklyCommand.execute(function, playerName, player, null, message, null, true, null);
        }
    }

    /**
     * Turns a script array into a list of string-to-string attribute maps for
     * BlockDefinitionParser. A string element becomes a single entry under the BlockKey.TYPE key.
     * An object with a "keys" member is read as a Map with every value stringified, and a null
     * value throws. An object without that member adds an empty map. A null argument, a non-array
     * or an element of any other kind throws ScriptException through rethrow.
     */
    protected static ArrayList parseBlockList(Value blockData) {
        try {
            ArrayList blockSpecs = new ArrayList();
            if (blockData == null || !blockData.hasArrayElements()) {
                throw new ScriptException("invalid value in function call");
            }
            for (int i = ZERO; i < blockData.getArraySize(); i++) {
                Value element = blockData.getArrayElement(i);
                HashMap attributes = new HashMap();
                if (element.hasMembers()) {
                    if (element.hasMember("keys")) {
                        element.getMember("keys").execute(new Object[0]);
                        Map<Object, Object> mapObject = element.as(Map.class);
                        for (Map.Entry<Object, Object> entry : mapObject.entrySet()) {
                            if (entry.getValue() != null) {
                                attributes.put(entry.getKey().toString(), entry.getValue().toString());
                            } else {
                                throw new ScriptException("invalid value for " + entry.getKey().toString());
                            }
                        }
                    }
                } else if (element.isString()) {
                    attributes.put(BlockKey.TYPE.toString(), element.asString());
                } else {
                    throw new ScriptException("incorrect Block List");
                }
                blockSpecs.add(attributes);
            }
            return blockSpecs;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

  public static void applyCurrentLocation(ScriptSession session) {
    // Stores a copy, so later in-place turns of the current location do not move the mark that
    // drawBetweenPoints and getMarkLocation read.
    session.setMarkLocation(session.getCurrentLocation().clone());
  }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original Throwable itself is thrown. T is inferred
        // as RuntimeException at call sites, and the RuntimeException return type lets callers
        // write "throw rethrow(e)" so their methods still compile as ending there.
        throw (T) thrown;
    }
}
