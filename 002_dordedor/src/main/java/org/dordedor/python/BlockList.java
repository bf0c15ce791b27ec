/*
 * Builds a lookup of block names formed as "b." plus the string form of a Bukkit Material
 * constant, and answers whether a given string is one of them. Constructing a BlockList runs one
 * initializer per public instance String field, and each calls the static getInternalName. The
 * static block builds one such instance, reads every public non-static String field back by
 * reflection and copies the values, along with NOTHING, into PUBLIC_STRING_FIELDS. exists then
 * compares a candidate against that set by exact string equality. The suffix constants and
 * PYTHON_NAME are static, so their values are not in the set.
 */
package org.dordedor.python;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Material;

/**
 * Defines the names for all Block Types defined in the org.bukkit.Material class.
 */

public class BlockList {

    /**
     * The name of the python class.
     */
    public static final String PYTHON_NAME = "Block";

    /**
     * To get all valid blocks and make sure the block names are mapped correctly at all time,
     * we get all String fields and put them in this Set. The set is initialized in the static 
     * code block after the values of all variables were set in the constructor.
     */
    private static final Set PUBLIC_STRING_FIELDS = new HashSet<>();
    /**
     * A literal rather than a Material-derived value, so its content does not depend on any enum
     * constant: exists("b.NOTHING") is true once the class is initialized. It is added twice in
     * the static block, once explicitly and once by the reflection loop, because it is also a
     * public non-static String field; the HashSet keeps a single copy, so the double add has no
     * effect on lookups.
     */
    public final String NOTHING = "b.NOTHING";

    /*
     * The list of all blocks are below.
     */

    public static final String GLASS_PANE_NAME_ENDING = "_GLASS_PANE";
    /**
     * Instance field initializers run in textual order inside every BlockList constructor, so each
     * new instance repeats every getInternalName call below; the static block builds one instance
     * for the set, and any other instance recomputes the same strings. Because the initializer
     * names each Material constant directly, the class will only link against a Material enum that
     * declares every constant referenced in this list. Where an entry sits in the list makes no
     * difference to exists, since the set does not keep order.
     */
    public final String ACACIA_BUTTON = getInternalName(
            Material.ACACIA_BUTTON);
    public final String ACACIA_DOOR = getInternalName(Material.ACACIA_DOOR);
    /**
     * With String.endsWith, "b.ACACIA_FENCE" matches FENCE_NAME_ENDING, because its last six
     * characters are "_FENCE".
     */
    public final String ACACIA_FENCE = getInternalName(Material.ACACIA_FENCE);
    /**
     * Static, so the reflection loop skips it and exists("_FENCE") is false. A suffix test with it
     * separates fences from fence gates: "b.ACACIA_FENCE_GATE".endsWith("_FENCE") is false,
     * because that name ends in "_GATE".
     */
    public static final String FENCE_NAME_ENDING = "_FENCE";
    /**
     * Its value "b.ACACIA_FENCE_GATE" ends with FENCE_GATE_NAME_ENDING but not with
     * FENCE_NAME_ENDING, so the two suffix tests never both hold for one name.
     */
    public final String ACACIA_FENCE_GATE = getInternalName(
            Material.ACACIA_FENCE_GATE);
    /**
     * Eleven characters, and also static, so it never enters the set.
     * "b.ACACIA_FENCE".endsWith("_FENCE_GATE") is false because that name is shorter than the full
     * gate ending. Together with FENCE_NAME_ENDING this splits fences and gates without overlap.
     */
    public static final String FENCE_GATE_NAME_ENDING = "_FENCE_GATE";
    /**
     * A separate entry from ACACIA_WALL_HANGING_SIGN and from ACACIA_SIGN. exists matches whole
     * strings, so accepting "b.ACACIA_HANGING_SIGN" says nothing about
     * "b.ACACIA_WALL_HANGING_SIGN".
     */
    public final String ACACIA_HANGING_SIGN = getInternalName(
            Material.ACACIA_HANGING_SIGN);
    public final String ACACIA_LEAVES = getInternalName(
            Material.ACACIA_LEAVES);
    public final String ACACIA_LOG = getInternalName(Material.ACACIA_LOG);
    public final String ACACIA_PLANKS = getInternalName(
            Material.ACACIA_PLANKS);
    public final String ACACIA_PRESSURE_PLATE = getInternalName(
            Material.ACACIA_PRESSURE_PLATE);
    public final String ACACIA_SAPLING = getInternalName(
            Material.ACACIA_SAPLING);
    public final String ACACIA_SHELF = getInternalName(Material.ACACIA_SHELF);
    public final String ACACIA_SIGN = getInternalName(Material.ACACIA_SIGN);
    public final String ACACIA_SLAB = getInternalName(Material.ACACIA_SLAB);
    public final String ACACIA_STAIRS = getInternalName(Material.ACACIA_STAIRS);
    public final String ACACIA_TRAPDOOR = getInternalName(
            Material.ACACIA_TRAPDOOR);
    public final String ACACIA_WALL_HANGING_SIGN = getInternalName(
            Material.ACACIA_WALL_HANGING_SIGN);
    public final String ACACIA_WALL_SIGN = getInternalName(
            Material.ACACIA_WALL_SIGN);
    public final String ACACIA_WOOD = getInternalName(Material.ACACIA_WOOD);
    public final String ACTIVATOR_RAIL = getInternalName(
            Material.ACTIVATOR_RAIL);
    /**
     * Worked lookups against this entry: exists("b.AIR") is true; exists("AIR") is false because
     * the "b." prefix is part of the stored string; exists("b.air") is false because HashSet
     * membership uses String.equals, which is case-sensitive.
     */
    public final String AIR = getInternalName(Material.AIR);
    public final String ALLIUM = getInternalName(Material.ALLIUM);
    public final String AMETHYST_BLOCK = getInternalName(
            Material.AMETHYST_BLOCK);
    public final String AMETHYST_CLUSTER = getInternalName(
            Material.AMETHYST_CLUSTER);
    public final String ANCIENT_DEBRIS = getInternalName(
            Material.ANCIENT_DEBRIS);
    public final String ANDESITE = getInternalName(Material.ANDESITE);
    public final String ANDESITE_SLAB = getInternalName(
            Material.ANDESITE_SLAB);
    public final String ANDESITE_STAIRS = getInternalName(
            Material.ANDESITE_STAIRS);
    public final String ANDESITE_WALL = getInternalName(
            Material.ANDESITE_WALL);
    /**
     * Matching is whole-string, so "b.ANVIL" being present does not make "b.CHIPPED_ANVIL" or
     * "b.DAMAGED_ANVIL" present. Each has its own field further down and enters the set only
     * through that field.
     */
    public final String ANVIL = getInternalName(Material.ANVIL);
    public final String ATTACHED_MELON_STEM = getInternalName(
            Material.ATTACHED_MELON_STEM);
    public final String ATTACHED_PUMPKIN_STEM = getInternalName(
            Material.ATTACHED_PUMPKIN_STEM);
    public final String AZALEA = getInternalName(Material.AZALEA);
    public final String AZALEA_LEAVES = getInternalName(
            Material.AZALEA_LEAVES);
    public final String AZURE_BLUET = getInternalName(Material.AZURE_BLUET);
    /**
     * "b.BAMBOO" is a prefix of the other bamboo names that follow, such as "b.BAMBOO_SAPLING",
     * but no prefix matching happens anywhere in this class; each string is stored and checked on
     * its own.
     */
    public final String BAMBOO = getInternalName(Material.BAMBOO);
    public final String BAMBOO_BLOCK = getInternalName(Material.BAMBOO_BLOCK);
    public final String BAMBOO_BUTTON = getInternalName(
            Material.BAMBOO_BUTTON);
    public final String BAMBOO_DOOR = getInternalName(Material.BAMBOO_DOOR);
    public final String BAMBOO_FENCE = getInternalName(Material.BAMBOO_FENCE);
    public final String BAMBOO_FENCE_GATE = getInternalName(
            Material.BAMBOO_FENCE_GATE);
    public final String BAMBOO_HANGING_SIGN = getInternalName(
            Material.BAMBOO_HANGING_SIGN);
    public final String BAMBOO_MOSAIC = getInternalName(
            Material.BAMBOO_MOSAIC);
    public final String BAMBOO_MOSAIC_SLAB = getInternalName(
            Material.BAMBOO_MOSAIC_SLAB);
    public final String BAMBOO_MOSAIC_STAIRS = getInternalName(
            Material.BAMBOO_MOSAIC_STAIRS);
    public final String BAMBOO_PLANKS = getInternalName(
            Material.BAMBOO_PLANKS);
    public final String BAMBOO_PRESSURE_PLATE = getInternalName(
            Material.BAMBOO_PRESSURE_PLATE);
    public final String BAMBOO_SAPLING = getInternalName(
            Material.BAMBOO_SAPLING);
    public final String BAMBOO_SHELF = getInternalName(Material.BAMBOO_SHELF);
    public final String BAMBOO_SIGN = getInternalName(Material.BAMBOO_SIGN);
    public final String BAMBOO_SLAB = getInternalName(Material.BAMBOO_SLAB);
    public final String BAMBOO_STAIRS = getInternalName(Material.BAMBOO_STAIRS);
    public final String BAMBOO_TRAPDOOR = getInternalName(
            Material.BAMBOO_TRAPDOOR);
    public final String BAMBOO_WALL_HANGING_SIGN = getInternalName(
            Material.BAMBOO_WALL_HANGING_SIGN);
    public final String BAMBOO_WALL_SIGN = getInternalName(
            Material.BAMBOO_WALL_SIGN);
    public final String BARREL = getInternalName(Material.BARREL);
    public final String BARRIER = getInternalName(Material.BARRIER);
    public final String BASALT = getInternalName(Material.BASALT);
    public final String BEACON = getInternalName(Material.BEACON);
    public final String BEDROCK = getInternalName(Material.BEDROCK);
    public final String BEE_NEST = getInternalName(Material.BEE_NEST);
    public final String BEEHIVE = getInternalName(Material.BEEHIVE);
    public final String BEETROOTS = getInternalName(Material.BEETROOTS);
    public final String BELL = getInternalName(Material.BELL);
    public final String BIG_DRIPLEAF = getInternalName(
            Material.BIG_DRIPLEAF);
    public final String BIG_DRIPLEAF_STEM = getInternalName(
            Material.BIG_DRIPLEAF_STEM);
    public final String BIRCH_BUTTON = getInternalName(
            Material.BIRCH_BUTTON);
    public final String BIRCH_DOOR = getInternalName(Material.BIRCH_DOOR);
    public final String BIRCH_FENCE = getInternalName(Material.BIRCH_FENCE);
    public final String BIRCH_FENCE_GATE = getInternalName(
            Material.BIRCH_FENCE_GATE);
    public final String BIRCH_HANGING_SIGN = getInternalName(
            Material.BIRCH_HANGING_SIGN);
    public final String BIRCH_LEAVES = getInternalName(
            Material.BIRCH_LEAVES);
    public final String BIRCH_LOG = getInternalName(Material.BIRCH_LOG);
    public final String BIRCH_PLANKS = getInternalName(
            Material.BIRCH_PLANKS);
    public final String BIRCH_PRESSURE_PLATE = getInternalName(
            Material.BIRCH_PRESSURE_PLATE);
    public final String BIRCH_SAPLING = getInternalName(
            Material.BIRCH_SAPLING);
    public final String BIRCH_SHELF = getInternalName(Material.BIRCH_SHELF);
    public final String BIRCH_SIGN = getInternalName(Material.BIRCH_SIGN);
    public final String BIRCH_SLAB = getInternalName(Material.BIRCH_SLAB);
    public final String BIRCH_STAIRS = getInternalName(Material.BIRCH_STAIRS);
    public final String BIRCH_TRAPDOOR = getInternalName(
            Material.BIRCH_TRAPDOOR);
    public final String BIRCH_WALL_HANGING_SIGN = getInternalName(
            Material.BIRCH_WALL_HANGING_SIGN);
    public final String BIRCH_WALL_SIGN = getInternalName(
            Material.BIRCH_WALL_SIGN);
    public final String BIRCH_WOOD = getInternalName(Material.BIRCH_WOOD);
    /**
     * "b.BLACK_BANNER" and the other colour-prefixed names are whole strings in the set. A colour
     * and a block kind cannot be combined at lookup time, so exists("b.BLACK_" + "BANNER")
     * succeeds only because the joined string equals this field's value.
     */
    public final String BLACK_BANNER = getInternalName(Material.BLACK_BANNER);
    public final String BLACK_BED = getInternalName(Material.BLACK_BED);
    public final String BLACK_CANDLE = getInternalName(Material.BLACK_CANDLE);
    public final String BLACK_CANDLE_CAKE = getInternalName(
            Material.BLACK_CANDLE_CAKE);
    public final String BLACK_CARPET = getInternalName(Material.BLACK_CARPET);
    public final String BLACK_CONCRETE = getInternalName(
            Material.BLACK_CONCRETE);
    public final String BLACK_CONCRETE_POWDER = getInternalName(
            Material.BLACK_CONCRETE_POWDER);
    public final String BLACK_GLAZED_TERRACOTTA = getInternalName(
            Material.BLACK_GLAZED_TERRACOTTA);
    public final String BLACK_SHULKER_BOX = getInternalName(
            Material.BLACK_SHULKER_BOX);
    /**
     * "b.BLACK_STAINED_GLASS" does not end with GLASS_PANE_NAME_ENDING, since its last characters
     * are "_STAINED_GLASS". Only the _PANE entry two fields below passes that suffix test.
     */
    public final String BLACK_STAINED_GLASS = getInternalName(
            Material.BLACK_STAINED_GLASS);
    /**
     * "b.BLACK_STAINED_GLASS_PANE" ends with "_GLASS_PANE", so a test with GLASS_PANE_NAME_ENDING
     * accepts it, and likewise every other *_STAINED_GLASS_PANE entry.
     */
    public final String BLACK_STAINED_GLASS_PANE = getInternalName(
            Material.BLACK_STAINED_GLASS_PANE);
    public final String BLACK_TERRACOTTA = getInternalName(
            Material.BLACK_TERRACOTTA);
    public final String BLACK_WOOL = getInternalName(Material.BLACK_WOOL);
    public final String BLACKSTONE = getInternalName(Material.BLACKSTONE);
    public final String BLACKSTONE_SLAB = getInternalName(
            Material.BLACKSTONE_SLAB);
    public final String BLACKSTONE_STAIRS = getInternalName(
            Material.BLACKSTONE_STAIRS);
    public final String BLACKSTONE_WALL = getInternalName(
            Material.BLACKSTONE_WALL);
    public final String BLAST_FURNACE = getInternalName(
            Material.BLAST_FURNACE);
    public final String BLUE_BANNER = getInternalName(Material.BLUE_BANNER);
    public final String BLUE_BED = getInternalName(Material.BLUE_BED);
    public final String BLUE_CANDLE = getInternalName(Material.BLUE_CANDLE);
    public final String BLUE_CANDLE_CAKE = getInternalName(
            Material.BLUE_CANDLE_CAKE);
    public final String BLUE_CARPET = getInternalName(Material.BLUE_CARPET);
    public final String BLUE_CONCRETE = getInternalName(Material.BLUE_CONCRETE);
    public final String BLUE_CONCRETE_POWDER = getInternalName(
            Material.BLUE_CONCRETE_POWDER);
    public final String BLUE_GLAZED_TERRACOTTA = getInternalName(
            Material.BLUE_GLAZED_TERRACOTTA);
    public final String BLUE_ICE = getInternalName(Material.BLUE_ICE);
    public final String BLUE_ORCHID = getInternalName(Material.BLUE_ORCHID);
    public final String BLUE_SHULKER_BOX = getInternalName(
            Material.BLUE_SHULKER_BOX);
    public final String BLUE_STAINED_GLASS = getInternalName(
            Material.BLUE_STAINED_GLASS);
    public final String BLUE_STAINED_GLASS_PANE = getInternalName(
            Material.BLUE_STAINED_GLASS_PANE);
    public final String BLUE_TERRACOTTA = getInternalName(
            Material.BLUE_TERRACOTTA);
    public final String BLUE_WOOL = getInternalName(Material.BLUE_WOOL);
    public final String BONE_BLOCK = getInternalName(Material.BONE_BLOCK);
    public final String BOOKSHELF = getInternalName(Material.BOOKSHELF);
    /**
     * "b.BRAIN_CORAL" and "b.DEAD_BRAIN_CORAL" both end with "_CORAL", while the _BLOCK, _FAN and
     * _WALL_FAN forms do not. exists treats all of these as unrelated strings.
     */
    public final String BRAIN_CORAL = getInternalName(
            Material.BRAIN_CORAL);
    public final String BRAIN_CORAL_BLOCK = getInternalName(
            Material.BRAIN_CORAL_BLOCK);
    public final String BRAIN_CORAL_FAN = getInternalName(
            Material.BRAIN_CORAL_FAN);
    public final String BRAIN_CORAL_WALL_FAN = getInternalName(
            Material.BRAIN_CORAL_WALL_FAN);
    public final String BREWING_STAND = getInternalName(
            Material.BREWING_STAND);

    public final String BRICK_SLAB = getInternalName(Material.BRICK_SLAB);
    public final String BRICK_STAIRS = getInternalName(Material.BRICK_STAIRS);
    public final String BRICK_WALL = getInternalName(Material.BRICK_WALL);
    public final String BRICKS = getInternalName(Material.BRICKS);
    public final String BROWN_BANNER = getInternalName(Material.BROWN_BANNER);
    public final String BROWN_BED = getInternalName(Material.BROWN_BED);
    public final String BROWN_CANDLE = getInternalName(Material.BROWN_CANDLE);
    public final String BROWN_CANDLE_CAKE = getInternalName(
            Material.BROWN_CANDLE_CAKE);
    public final String BROWN_CARPET = getInternalName(Material.BROWN_CARPET);
    public final String BROWN_CONCRETE = getInternalName(Material.BROWN_CONCRETE);
    public final String BROWN_CONCRETE_POWDER = getInternalName(
            Material.BROWN_CONCRETE_POWDER);
    public final String BROWN_GLAZED_TERRACOTTA = getInternalName(
            Material.BROWN_GLAZED_TERRACOTTA);
    public final String BROWN_MUSHROOM = getInternalName(Material.BROWN_MUSHROOM);
    public final String BROWN_MUSHROOM_BLOCK = getInternalName(Material.BROWN_MUSHROOM_BLOCK);
    public final String BROWN_SHULKER_BOX = getInternalName(Material.BROWN_SHULKER_BOX);
    public final String BROWN_STAINED_GLASS = getInternalName(Material.BROWN_STAINED_GLASS);
    public final String BROWN_STAINED_GLASS_PANE = getInternalName(
            Material.BROWN_STAINED_GLASS_PANE);
    public final String BROWN_TERRACOTTA = getInternalName(Material.BROWN_TERRACOTTA);
    public final String BROWN_WOOL = getInternalName(Material.BROWN_WOOL);
    public final String BUBBLE_COLUMN = getInternalName(Material.BUBBLE_COLUMN);
    public final String BUBBLE_CORAL = getInternalName(Material.BUBBLE_CORAL);
    public final String BUBBLE_CORAL_BLOCK = getInternalName(Material.BUBBLE_CORAL_BLOCK);
    public final String BUBBLE_CORAL_FAN = getInternalName(Material.BUBBLE_CORAL_FAN);
    public final String BUBBLE_CORAL_WALL_FAN = getInternalName(Material.BUBBLE_CORAL_WALL_FAN);
    public final String BUDDING_AMETHYST = getInternalName(Material.BUDDING_AMETHYST);
    public final String BUSH = getInternalName(Material.BUSH);
    public final String CACTUS = getInternalName(Material.CACTUS);
    public final String CACTUS_FLOWER = getInternalName(Material.CACTUS_FLOWER);
    public final String CAKE = getInternalName(Material.CAKE);
    public final String CALCITE = getInternalName(Material.CALCITE);
    public final String CALIBRATED_SCULK_SENSOR = getInternalName(Material.CALIBRATED_SCULK_SENSOR);
    public final String CANDLE = getInternalName(Material.CANDLE);
    public final String CANDLE_CAKE = getInternalName(Material.CANDLE_CAKE);
    public final String CARROTS = getInternalName(Material.CARROTS);
    public final String CARTOGRAPHY_TABLE = getInternalName(Material.CARTOGRAPHY_TABLE);
    public final String CARVED_PUMPKIN = getInternalName(Material.CARVED_PUMPKIN);
    public final String CAULDRON = getInternalName(Material.CAULDRON);
    /**
     * A separate string from "b.AIR" and "b.VOID_AIR". exists compares exact text, so it does not
     * treat the three air names as one; a caller that wants them grouped has to test each name.
     */
    public final String CAVE_AIR = getInternalName(Material.CAVE_AIR);
    public final String CAVE_VINES = getInternalName(Material.CAVE_VINES);
    public final String CAVE_VINES_PLANT = getInternalName(Material.CAVE_VINES_PLANT);
    public final String CHERRY_BUTTON = getInternalName(Material.CHERRY_BUTTON);
    public final String CHERRY_DOOR = getInternalName(Material.CHERRY_DOOR);
    public final String CHERRY_FENCE = getInternalName(Material.CHERRY_FENCE);
    public final String CHERRY_FENCE_GATE = getInternalName(Material.CHERRY_FENCE_GATE);
    public final String CHERRY_HANGING_SIGN = getInternalName(Material.CHERRY_HANGING_SIGN);
    public final String CHERRY_LEAVES = getInternalName(Material.CHERRY_LEAVES);
    public final String CHERRY_LOG = getInternalName(Material.CHERRY_LOG);
    public final String CHERRY_PLANKS = getInternalName(Material.CHERRY_PLANKS);
    public final String CHERRY_PRESSURE_PLATE = getInternalName(Material.CHERRY_PRESSURE_PLATE);
    public final String CHERRY_SAPLING = getInternalName(Material.CHERRY_SAPLING);
    public final String CHERRY_SHELF = getInternalName(Material.CHERRY_SHELF);
    public final String CHERRY_SIGN = getInternalName(Material.CHERRY_SIGN);
    public final String CHERRY_SLAB = getInternalName(Material.CHERRY_SLAB);
    public final String CHERRY_STAIRS = getInternalName(Material.CHERRY_STAIRS);
    public final String CHERRY_TRAPDOOR = getInternalName(Material.CHERRY_TRAPDOOR);
    public final String CHERRY_WALL_HANGING_SIGN = getInternalName(Material.CHERRY_WALL_HANGING_SIGN);
    public final String CHERRY_WALL_SIGN = getInternalName(Material.CHERRY_WALL_SIGN);
    public final String CHERRY_WOOD = getInternalName(Material.CHERRY_WOOD);
    public final String CHEST = getInternalName(Material.CHEST);
    public final String CHIPPED_ANVIL = getInternalName(Material.CHIPPED_ANVIL);
    public final String CHISELED_BOOKSHELF = getInternalName(Material.CHISELED_BOOKSHELF);
    public final String CHISELED_COPPER = getInternalName(Material.CHISELED_COPPER);
    public final String CHISELED_DEEPSLATE = getInternalName(Material.CHISELED_DEEPSLATE);
    public final String CHISELED_NETHER_BRICKS = getInternalName(Material.CHISELED_NETHER_BRICKS);
    public final String CHISELED_POLISHED_BLACKSTONE = getInternalName(Material.CHISELED_POLISHED_BLACKSTONE);
    public final String CHISELED_QUARTZ_BLOCK = getInternalName(Material.CHISELED_QUARTZ_BLOCK);
    public final String CHISELED_RED_SANDSTONE = getInternalName(Material.CHISELED_RED_SANDSTONE);
    public final String CHISELED_RESIN_BRICKS = getInternalName(Material.CHISELED_RESIN_BRICKS);
    public final String CHISELED_SANDSTONE = getInternalName(Material.CHISELED_SANDSTONE);
    public final String CHISELED_STONE_BRICKS = getInternalName(Material.CHISELED_STONE_BRICKS);
    public final String CHISELED_TUFF = getInternalName(Material.CHISELED_TUFF);
    public final String CHISELED_TUFF_BRICKS = getInternalName(Material.CHISELED_TUFF_BRICKS);
    public final String CHORUS_FLOWER = getInternalName(Material.CHORUS_FLOWER);
    public final String CHORUS_PLANT = getInternalName(Material.CHORUS_PLANT);
    public final String CLAY = getInternalName(Material.CLAY);
    public final String CLOSED_EYEBLOSSOM = getInternalName(Material.CLOSED_EYEBLOSSOM);
    public final String COAL_BLOCK = getInternalName(Material.COAL_BLOCK);
    public final String COAL_ORE = getInternalName(Material.COAL_ORE);
    public final String COARSE_DIRT = getInternalName(Material.COARSE_DIRT);
    public final String COBBLED_DEEPSLATE = getInternalName(Material.COBBLED_DEEPSLATE);
    public final String COBBLED_DEEPSLATE_SLAB = getInternalName(Material.COBBLED_DEEPSLATE_SLAB);
    public final String COBBLED_DEEPSLATE_STAIRS = getInternalName(Material.COBBLED_DEEPSLATE_STAIRS);
    public final String COBBLED_DEEPSLATE_WALL = getInternalName(Material.COBBLED_DEEPSLATE_WALL);
    public final String COBBLESTONE = getInternalName(Material.COBBLESTONE);
    public final String COBBLESTONE_SLAB = getInternalName(Material.COBBLESTONE_SLAB);
    public final String COBBLESTONE_STAIRS = getInternalName(Material.COBBLESTONE_STAIRS);
    public final String COBBLESTONE_WALL = getInternalName(Material.COBBLESTONE_WALL);
    public final String COBWEB = getInternalName(Material.COBWEB);
    public final String COCOA = getInternalName(Material.COCOA);
    public final String COMMAND_BLOCK = getInternalName(Material.COMMAND_BLOCK);
    public final String COMPARATOR = getInternalName(Material.COMPARATOR);
    public final String COMPOSTER = getInternalName(Material.COMPOSTER);
    public final String CONDUIT = getInternalName(Material.CONDUIT);
    public final String COPPER_BARS = getInternalName(Material.COPPER_BARS);
    public final String COPPER_BLOCK = getInternalName(Material.COPPER_BLOCK);
    public final String COPPER_BULB = getInternalName(Material.COPPER_BULB);
    public final String COPPER_CHAIN = getInternalName(Material.COPPER_CHAIN);
    public final String COPPER_CHEST = getInternalName(Material.COPPER_CHEST);
    public final String COPPER_DOOR = getInternalName(Material.COPPER_DOOR);
    public final String COPPER_GOLEM_STATUE = getInternalName(Material.COPPER_GOLEM_STATUE);
    public final String COPPER_GRATE = getInternalName(Material.COPPER_GRATE);
    public final String COPPER_LANTERN = getInternalName(Material.COPPER_LANTERN);
    public final String COPPER_ORE = getInternalName(Material.COPPER_ORE);
    public final String COPPER_TORCH = getInternalName(Material.COPPER_TORCH);
    public final String COPPER_TRAPDOOR = getInternalName(Material.COPPER_TRAPDOOR);
    public final String COPPER_WALL_TORCH = getInternalName(Material.COPPER_WALL_TORCH);
    public final String CORNFLOWER = getInternalName(Material.CORNFLOWER);
    public final String CRACKED_DEEPSLATE_BRICKS = getInternalName(Material.CRACKED_DEEPSLATE_BRICKS);
    public final String CRACKED_DEEPSLATE_TILES = getInternalName(Material.CRACKED_DEEPSLATE_TILES);
    public final String CRACKED_NETHER_BRICKS = getInternalName(Material.CRACKED_NETHER_BRICKS);
    public final String CRACKED_POLISHED_BLACKSTONE_BRICKS = getInternalName(Material.CRACKED_POLISHED_BLACKSTONE_BRICKS);
    public final String CRACKED_STONE_BRICKS = getInternalName(Material.CRACKED_STONE_BRICKS);
    public final String CRAFTER = getInternalName(Material.CRAFTER);
    public final String CRAFTING_TABLE = getInternalName(Material.CRAFTING_TABLE);
    public final String CREAKING_HEART = getInternalName(Material.CREAKING_HEART);
    public final String CREEPER_HEAD = getInternalName(Material.CREEPER_HEAD);
    public final String CREEPER_WALL_HEAD = getInternalName(Material.CREEPER_WALL_HEAD);
    public final String CRIMSON_BUTTON = getInternalName(Material.CRIMSON_BUTTON);
    public final String CRIMSON_DOOR = getInternalName(Material.CRIMSON_DOOR);
    public final String CRIMSON_FENCE = getInternalName(Material.CRIMSON_FENCE);
    public final String CRIMSON_FENCE_GATE = getInternalName(Material.CRIMSON_FENCE_GATE);
    public final String CRIMSON_FUNGUS = getInternalName(Material.CRIMSON_FUNGUS);
    public final String CRIMSON_HANGING_SIGN = getInternalName(Material.CRIMSON_HANGING_SIGN);
    public final String CRIMSON_HYPHAE = getInternalName(Material.CRIMSON_HYPHAE);
    public final String CRIMSON_NYLIUM = getInternalName(Material.CRIMSON_NYLIUM);
    public final String CRIMSON_PLANKS = getInternalName(Material.CRIMSON_PLANKS);
    public final String CRIMSON_PRESSURE_PLATE = getInternalName(Material.CRIMSON_PRESSURE_PLATE);
    public final String CRIMSON_ROOTS = getInternalName(Material.CRIMSON_ROOTS);
    public final String CRIMSON_SHELF = getInternalName(Material.CRIMSON_SHELF);
    public final String CRIMSON_SIGN = getInternalName(Material.CRIMSON_SIGN);
    public final String CRIMSON_SLAB = getInternalName(Material.CRIMSON_SLAB);
    public final String CRIMSON_STAIRS = getInternalName(Material.CRIMSON_STAIRS);
    public final String CRIMSON_STEM = getInternalName(Material.CRIMSON_STEM);
    public final String CRIMSON_TRAPDOOR = getInternalName(Material.CRIMSON_TRAPDOOR);
    public final String CRIMSON_WALL_HANGING_SIGN = getInternalName(Material.CRIMSON_WALL_HANGING_SIGN);
    public final String CRIMSON_WALL_SIGN = getInternalName(Material.CRIMSON_WALL_SIGN);
    public final String CRYING_OBSIDIAN = getInternalName(Material.CRYING_OBSIDIAN);
    public final String CUT_COPPER = getInternalName(Material.CUT_COPPER);
    public final String CUT_COPPER_SLAB = getInternalName(Material.CUT_COPPER_SLAB);
    public final String CUT_COPPER_STAIRS = getInternalName(Material.CUT_COPPER_STAIRS);
    public final String CUT_RED_SANDSTONE = getInternalName(Material.CUT_RED_SANDSTONE);
    public final String CUT_RED_SANDSTONE_SLAB = getInternalName(Material.CUT_RED_SANDSTONE_SLAB);
    public final String CUT_SANDSTONE = getInternalName(Material.CUT_SANDSTONE);
    public final String CUT_SANDSTONE_SLAB = getInternalName(Material.CUT_SANDSTONE_SLAB);
    public final String CYAN_BANNER = getInternalName(Material.CYAN_BANNER);
    public final String CYAN_BED = getInternalName(Material.CYAN_BED);
    public final String CYAN_CANDLE = getInternalName(Material.CYAN_CANDLE);
    public final String CYAN_CANDLE_CAKE = getInternalName(Material.CYAN_CANDLE_CAKE);
    public final String CYAN_CARPET = getInternalName(Material.CYAN_CARPET);
    public final String CYAN_CONCRETE = getInternalName(Material.CYAN_CONCRETE);
    public final String CYAN_CONCRETE_POWDER = getInternalName(Material.CYAN_CONCRETE_POWDER);
    public final String CYAN_GLAZED_TERRACOTTA = getInternalName(Material.CYAN_GLAZED_TERRACOTTA);
    public final String CYAN_SHULKER_BOX = getInternalName(Material.CYAN_SHULKER_BOX);
    public final String CYAN_STAINED_GLASS = getInternalName(Material.CYAN_STAINED_GLASS);
    public final String CYAN_STAINED_GLASS_PANE = getInternalName(Material.CYAN_STAINED_GLASS_PANE);
    public final String CYAN_TERRACOTTA = getInternalName(Material.CYAN_TERRACOTTA);
    public final String CYAN_WOOL = getInternalName(Material.CYAN_WOOL);
    public final String DAMAGED_ANVIL = getInternalName(Material.DAMAGED_ANVIL);
    public final String DANDELION = getInternalName(Material.DANDELION);
    public final String DARK_OAK_BUTTON = getInternalName(Material.DARK_OAK_BUTTON);
    public final String DARK_OAK_DOOR = getInternalName(Material.DARK_OAK_DOOR);
    public final String DARK_OAK_FENCE = getInternalName(Material.DARK_OAK_FENCE);
    public final String DARK_OAK_FENCE_GATE = getInternalName(Material.DARK_OAK_FENCE_GATE);
    public final String DARK_OAK_HANGING_SIGN = getInternalName(Material.DARK_OAK_HANGING_SIGN);
    public final String DARK_OAK_LEAVES = getInternalName(Material.DARK_OAK_LEAVES);
    public final String DARK_OAK_LOG = getInternalName(Material.DARK_OAK_LOG);
    public final String DARK_OAK_PLANKS = getInternalName(Material.DARK_OAK_PLANKS);
    public final String DARK_OAK_PRESSURE_PLATE = getInternalName(Material.DARK_OAK_PRESSURE_PLATE);
    public final String DARK_OAK_SAPLING = getInternalName(Material.DARK_OAK_SAPLING);
    public final String DARK_OAK_SHELF = getInternalName(Material.DARK_OAK_SHELF);
    public final String DARK_OAK_SIGN = getInternalName(Material.DARK_OAK_SIGN);
    public final String DARK_OAK_SLAB = getInternalName(Material.DARK_OAK_SLAB);
    public final String DARK_OAK_STAIRS = getInternalName(Material.DARK_OAK_STAIRS);
    public final String DARK_OAK_TRAPDOOR = getInternalName(Material.DARK_OAK_TRAPDOOR);
    public final String DARK_OAK_WALL_HANGING_SIGN = getInternalName(Material.DARK_OAK_WALL_HANGING_SIGN);
    public final String DARK_OAK_WALL_SIGN = getInternalName(Material.DARK_OAK_WALL_SIGN);
    public final String DARK_OAK_WOOD = getInternalName(Material.DARK_OAK_WOOD);
    public final String DARK_PRISMARINE = getInternalName(Material.DARK_PRISMARINE);
    public final String DARK_PRISMARINE_SLAB = getInternalName(Material.DARK_PRISMARINE_SLAB);
    public final String DARK_PRISMARINE_STAIRS = getInternalName(Material.DARK_PRISMARINE_STAIRS);
    public final String DAYLIGHT_DETECTOR = getInternalName(Material.DAYLIGHT_DETECTOR);
    /**
     * The DEAD_ entries contain the live coral names as substrings, for example
     * "b.DEAD_BRAIN_CORAL" contains "BRAIN_CORAL". exists compares whole strings, so a lookup of
     * "b.BRAIN_CORAL" never matches this entry.
     */
    public final String DEAD_BRAIN_CORAL = getInternalName(Material.DEAD_BRAIN_CORAL);
    public final String DEAD_BRAIN_CORAL_BLOCK = getInternalName(Material.DEAD_BRAIN_CORAL_BLOCK);
    public final String DEAD_BRAIN_CORAL_FAN = getInternalName(Material.DEAD_BRAIN_CORAL_FAN);
    public final String DEAD_BRAIN_CORAL_WALL_FAN = getInternalName(Material.DEAD_BRAIN_CORAL_WALL_FAN);
    public final String DEAD_BUBBLE_CORAL = getInternalName(Material.DEAD_BUBBLE_CORAL);
    public final String DEAD_BUBBLE_CORAL_BLOCK = getInternalName(Material.DEAD_BUBBLE_CORAL_BLOCK);
    public final String DEAD_BUBBLE_CORAL_FAN = getInternalName(Material.DEAD_BUBBLE_CORAL_FAN);
    public final String DEAD_BUBBLE_CORAL_WALL_FAN = getInternalName(Material.DEAD_BUBBLE_CORAL_WALL_FAN);
    public final String DEAD_BUSH = getInternalName(Material.DEAD_BUSH);
    public final String DEAD_FIRE_CORAL = getInternalName(Material.DEAD_FIRE_CORAL);
    public final String DEAD_FIRE_CORAL_BLOCK = getInternalName(Material.DEAD_FIRE_CORAL_BLOCK);
    public final String DEAD_FIRE_CORAL_FAN = getInternalName(Material.DEAD_FIRE_CORAL_FAN);
    public final String DEAD_FIRE_CORAL_WALL_FAN = getInternalName(Material.DEAD_FIRE_CORAL_WALL_FAN);
    public final String DEAD_HORN_CORAL = getInternalName(Material.DEAD_HORN_CORAL);
    public final String DEAD_HORN_CORAL_BLOCK = getInternalName(Material.DEAD_HORN_CORAL_BLOCK);
    public final String DEAD_HORN_CORAL_FAN = getInternalName(Material.DEAD_HORN_CORAL_FAN);
    public final String DEAD_HORN_CORAL_WALL_FAN = getInternalName(Material.DEAD_HORN_CORAL_WALL_FAN);
    public final String DEAD_TUBE_CORAL = getInternalName(Material.DEAD_TUBE_CORAL);
    public final String DEAD_TUBE_CORAL_BLOCK = getInternalName(Material.DEAD_TUBE_CORAL_BLOCK);
    public final String DEAD_TUBE_CORAL_FAN = getInternalName(Material.DEAD_TUBE_CORAL_FAN);
    public final String DEAD_TUBE_CORAL_WALL_FAN = getInternalName(Material.DEAD_TUBE_CORAL_WALL_FAN);
    public final String DECORATED_POT = getInternalName(Material.DECORATED_POT);
    public final String DEEPSLATE = getInternalName(Material.DEEPSLATE);
    public final String DEEPSLATE_BRICK_SLAB = getInternalName(Material.DEEPSLATE_BRICK_SLAB);
    public final String DEEPSLATE_BRICK_STAIRS = getInternalName(Material.DEEPSLATE_BRICK_STAIRS);
    public final String DEEPSLATE_BRICK_WALL = getInternalName(Material.DEEPSLATE_BRICK_WALL);
    public final String DEEPSLATE_BRICKS = getInternalName(Material.DEEPSLATE_BRICKS);
    public final String DEEPSLATE_COAL_ORE = getInternalName(Material.DEEPSLATE_COAL_ORE);
    public final String DEEPSLATE_COPPER_ORE = getInternalName(Material.DEEPSLATE_COPPER_ORE);
    public final String DEEPSLATE_DIAMOND_ORE = getInternalName(Material.DEEPSLATE_DIAMOND_ORE);
    public final String DEEPSLATE_EMERALD_ORE = getInternalName(Material.DEEPSLATE_EMERALD_ORE);
    public final String DEEPSLATE_GOLD_ORE = getInternalName(Material.DEEPSLATE_GOLD_ORE);
    public final String DEEPSLATE_IRON_ORE = getInternalName(Material.DEEPSLATE_IRON_ORE);
    public final String DEEPSLATE_LAPIS_ORE = getInternalName(Material.DEEPSLATE_LAPIS_ORE);
    public final String DEEPSLATE_REDSTONE_ORE = getInternalName(Material.DEEPSLATE_REDSTONE_ORE);
    public final String DEEPSLATE_TILE_SLAB = getInternalName(Material.DEEPSLATE_TILE_SLAB);
    public final String DEEPSLATE_TILE_STAIRS = getInternalName(Material.DEEPSLATE_TILE_STAIRS);
    public final String DEEPSLATE_TILE_WALL = getInternalName(Material.DEEPSLATE_TILE_WALL);
    public final String DEEPSLATE_TILES = getInternalName(Material.DEEPSLATE_TILES);
    public final String DETECTOR_RAIL = getInternalName(Material.DETECTOR_RAIL);
    public final String DIAMOND_BLOCK = getInternalName(Material.DIAMOND_BLOCK);
    public final String DIAMOND_ORE = getInternalName(Material.DIAMOND_ORE);
    public final String DIORITE = getInternalName(Material.DIORITE);
    public final String DIORITE_SLAB = getInternalName(Material.DIORITE_SLAB);
    public final String DIORITE_STAIRS = getInternalName(Material.DIORITE_STAIRS);
    public final String DIORITE_WALL = getInternalName(Material.DIORITE_WALL);
    public final String DIRT = getInternalName(Material.DIRT);
    public final String DIRT_PATH = getInternalName(Material.DIRT_PATH);
    public final String DISPENSER = getInternalName(Material.DISPENSER);
    public final String DRAGON_EGG = getInternalName(Material.DRAGON_EGG);
    public final String DRAGON_HEAD = getInternalName(Material.DRAGON_HEAD);
    public final String DRAGON_WALL_HEAD = getInternalName(Material.DRAGON_WALL_HEAD);
    public final String DRIED_GHAST = getInternalName(Material.DRIED_GHAST);
    public final String DRIED_KELP_BLOCK = getInternalName(Material.DRIED_KELP_BLOCK);
    public final String DRIPSTONE_BLOCK = getInternalName(Material.DRIPSTONE_BLOCK);
    public final String DROPPER = getInternalName(Material.DROPPER);
    public final String EMERALD_BLOCK = getInternalName(Material.EMERALD_BLOCK);
    public final String EMERALD_ORE = getInternalName(Material.EMERALD_ORE);
    public final String ENCHANTING_TABLE = getInternalName(Material.ENCHANTING_TABLE);
    public final String END_ROD = getInternalName(Material.END_ROD);
    public final String END_STONE = getInternalName(Material.END_STONE);
    public final String END_STONE_BRICK_SLAB = getInternalName(Material.END_STONE_BRICK_SLAB);
    public final String END_STONE_BRICK_STAIRS = getInternalName(Material.END_STONE_BRICK_STAIRS);
    public final String END_STONE_BRICK_WALL = getInternalName(Material.END_STONE_BRICK_WALL);
    public final String END_STONE_BRICKS = getInternalName(Material.END_STONE_BRICKS);
    public final String ENDER_CHEST = getInternalName(Material.ENDER_CHEST);
    public final String EXPOSED_CHISELED_COPPER = getInternalName(Material.EXPOSED_CHISELED_COPPER);
    public final String EXPOSED_COPPER = getInternalName(Material.EXPOSED_COPPER);
    public final String EXPOSED_COPPER_BARS = getInternalName(Material.EXPOSED_COPPER_BARS);
    public final String EXPOSED_COPPER_BULB = getInternalName(Material.EXPOSED_COPPER_BULB);
    public final String EXPOSED_COPPER_CHAIN = getInternalName(Material.EXPOSED_COPPER_CHAIN);
    public final String EXPOSED_COPPER_CHEST = getInternalName(Material.EXPOSED_COPPER_CHEST);
    public final String EXPOSED_COPPER_DOOR = getInternalName(Material.EXPOSED_COPPER_DOOR);
    public final String EXPOSED_COPPER_GOLEM_STATUE = getInternalName(Material.EXPOSED_COPPER_GOLEM_STATUE);
    public final String EXPOSED_COPPER_GRATE = getInternalName(Material.EXPOSED_COPPER_GRATE);
    public final String EXPOSED_COPPER_LANTERN = getInternalName(Material.EXPOSED_COPPER_LANTERN);
    public final String EXPOSED_COPPER_TRAPDOOR = getInternalName(Material.EXPOSED_COPPER_TRAPDOOR);
    public final String EXPOSED_CUT_COPPER = getInternalName(Material.EXPOSED_CUT_COPPER);
    public final String EXPOSED_CUT_COPPER_SLAB = getInternalName(Material.EXPOSED_CUT_COPPER_SLAB);
    public final String EXPOSED_CUT_COPPER_STAIRS = getInternalName(Material.EXPOSED_CUT_COPPER_STAIRS);
    public final String EXPOSED_LIGHTNING_ROD = getInternalName(Material.EXPOSED_LIGHTNING_ROD);
    public final String FARMLAND = getInternalName(Material.FARMLAND);
    public final String FERN = getInternalName(Material.FERN);
    public final String FIRE = getInternalName(Material.FIRE);
    public final String FIRE_CORAL = getInternalName(Material.FIRE_CORAL);
    public final String FIRE_CORAL_BLOCK = getInternalName(Material.FIRE_CORAL_BLOCK);
    public final String FIRE_CORAL_FAN = getInternalName(Material.FIRE_CORAL_FAN);
    public final String FIRE_CORAL_WALL_FAN = getInternalName(Material.FIRE_CORAL_WALL_FAN);
    public final String FIREFLY_BUSH = getInternalName(Material.FIREFLY_BUSH);
    public final String FLETCHING_TABLE = getInternalName(Material.FLETCHING_TABLE);
    public final String FLOWER_POT = getInternalName(Material.FLOWER_POT);
    public final String FLOWERING_AZALEA = getInternalName(Material.FLOWERING_AZALEA);
    public final String FLOWERING_AZALEA_LEAVES = getInternalName(Material.FLOWERING_AZALEA_LEAVES);
    public final String FROGSPAWN = getInternalName(Material.FROGSPAWN);
    public final String FROSTED_ICE = getInternalName(Material.FROSTED_ICE);
    public final String FURNACE = getInternalName(Material.FURNACE);
    public final String GILDED_BLACKSTONE = getInternalName(Material.GILDED_BLACKSTONE);
    public final String GLASS = getInternalName(Material.GLASS);
    /**
     * Worked suffix case: "b.GLASS_PANE" does not end with "_GLASS_PANE", because the character
     * before "GLASS" is the "." of the prefix, not an underscore. A GLASS_PANE_NAME_ENDING test
     * therefore accepts the stained panes but not the plain pane.
     */
    public final String GLASS_PANE = getInternalName(Material.GLASS_PANE);
    public final String GLOW_LICHEN = getInternalName(Material.GLOW_LICHEN);
    public final String GLOWSTONE = getInternalName(Material.GLOWSTONE);
    public final String GOLD_BLOCK = getInternalName(Material.GOLD_BLOCK);
    public final String GOLD_ORE = getInternalName(Material.GOLD_ORE);
    public final String GRANITE = getInternalName(Material.GRANITE);
    public final String GRANITE_SLAB = getInternalName(Material.GRANITE_SLAB);
    public final String GRANITE_STAIRS = getInternalName(Material.GRANITE_STAIRS);
    public final String GRANITE_WALL = getInternalName(Material.GRANITE_WALL);
    public final String GRASS_BLOCK = getInternalName(Material.GRASS_BLOCK);
    public final String GRAVEL = getInternalName(Material.GRAVEL);
    public final String GRAY_BANNER = getInternalName(Material.GRAY_BANNER);
    public final String GRAY_BED = getInternalName(Material.GRAY_BED);
    public final String GRAY_CANDLE = getInternalName(Material.GRAY_CANDLE);
    public final String GRAY_CANDLE_CAKE = getInternalName(Material.GRAY_CANDLE_CAKE);
    public final String GRAY_CARPET = getInternalName(Material.GRAY_CARPET);
    public final String GRAY_CONCRETE = getInternalName(Material.GRAY_CONCRETE);
    public final String GRAY_CONCRETE_POWDER = getInternalName(Material.GRAY_CONCRETE_POWDER);
    public final String GRAY_GLAZED_TERRACOTTA = getInternalName(Material.GRAY_GLAZED_TERRACOTTA);
    public final String GRAY_SHULKER_BOX = getInternalName(Material.GRAY_SHULKER_BOX);
    public final String GRAY_STAINED_GLASS = getInternalName(Material.GRAY_STAINED_GLASS);
    public final String GRAY_STAINED_GLASS_PANE = getInternalName(Material.GRAY_STAINED_GLASS_PANE);
    public final String GRAY_TERRACOTTA = getInternalName(Material.GRAY_TERRACOTTA);
    public final String GRAY_WOOL = getInternalName(Material.GRAY_WOOL);
    public final String GREEN_BANNER = getInternalName(Material.GREEN_BANNER);
    public final String GREEN_BED = getInternalName(Material.GREEN_BED);
    public final String GREEN_CANDLE = getInternalName(Material.GREEN_CANDLE);
    public final String GREEN_CANDLE_CAKE = getInternalName(Material.GREEN_CANDLE_CAKE);
    public final String GREEN_CARPET = getInternalName(Material.GREEN_CARPET);
    public final String GREEN_CONCRETE = getInternalName(Material.GREEN_CONCRETE);
    public final String GREEN_CONCRETE_POWDER = getInternalName(Material.GREEN_CONCRETE_POWDER);
    public final String GREEN_GLAZED_TERRACOTTA = getInternalName(Material.GREEN_GLAZED_TERRACOTTA);
    public final String GREEN_SHULKER_BOX = getInternalName(Material.GREEN_SHULKER_BOX);
    public final String GREEN_STAINED_GLASS = getInternalName(Material.GREEN_STAINED_GLASS);
    public final String GREEN_STAINED_GLASS_PANE = getInternalName(Material.GREEN_STAINED_GLASS_PANE);
    public final String GREEN_TERRACOTTA = getInternalName(Material.GREEN_TERRACOTTA);
    public final String GREEN_WOOL = getInternalName(Material.GREEN_WOOL);
    public final String GRINDSTONE = getInternalName(Material.GRINDSTONE);
    public final String HANGING_ROOTS = getInternalName(Material.HANGING_ROOTS);
    public final String HAY_BLOCK = getInternalName(Material.HAY_BLOCK);
    public final String HEAVY_CORE = getInternalName(Material.HEAVY_CORE);
    public final String HEAVY_WEIGHTED_PRESSURE_PLATE = getInternalName(Material.HEAVY_WEIGHTED_PRESSURE_PLATE);
    public final String HONEY_BLOCK = getInternalName(Material.HONEY_BLOCK);
    public final String HONEYCOMB_BLOCK = getInternalName(Material.HONEYCOMB_BLOCK);
    public final String HORN_CORAL = getInternalName(Material.HORN_CORAL);
    public final String HORN_CORAL_BLOCK = getInternalName(Material.HORN_CORAL_BLOCK);
    public final String HORN_CORAL_FAN = getInternalName(Material.HORN_CORAL_FAN);
    public final String HORN_CORAL_WALL_FAN = getInternalName(Material.HORN_CORAL_WALL_FAN);
    public final String ICE = getInternalName(Material.ICE);
    public final String INFESTED_CHISELED_STONE_BRICKS = getInternalName(Material.INFESTED_CHISELED_STONE_BRICKS);
    public final String INFESTED_COBBLESTONE = getInternalName(Material.INFESTED_COBBLESTONE);
    public final String INFESTED_CRACKED_STONE_BRICKS = getInternalName(Material.INFESTED_CRACKED_STONE_BRICKS);
    public final String INFESTED_DEEPSLATE = getInternalName(Material.INFESTED_DEEPSLATE);
    public final String INFESTED_MOSSY_STONE_BRICKS = getInternalName(Material.INFESTED_MOSSY_STONE_BRICKS);
    public final String INFESTED_STONE = getInternalName(Material.INFESTED_STONE);
    public final String INFESTED_STONE_BRICKS = getInternalName(Material.INFESTED_STONE_BRICKS);
    public final String IRON_BARS = getInternalName(Material.IRON_BARS);
    public final String IRON_BLOCK = getInternalName(Material.IRON_BLOCK);
    public final String IRON_CHAIN = getInternalName(Material.IRON_CHAIN);
    public final String IRON_DOOR = getInternalName(Material.IRON_DOOR);
    public final String IRON_ORE = getInternalName(Material.IRON_ORE);
    public final String IRON_TRAPDOOR = getInternalName(Material.IRON_TRAPDOOR);
    public final String JACK_O_LANTERN = getInternalName(Material.JACK_O_LANTERN);
    public final String JIGSAW = getInternalName(Material.JIGSAW);
    public final String JUKEBOX = getInternalName(Material.JUKEBOX);
    public final String JUNGLE_BUTTON = getInternalName(Material.JUNGLE_BUTTON);
    public final String JUNGLE_DOOR = getInternalName(Material.JUNGLE_DOOR);
    public final String JUNGLE_FENCE = getInternalName(Material.JUNGLE_FENCE);
    public final String JUNGLE_FENCE_GATE = getInternalName(Material.JUNGLE_FENCE_GATE);
    public final String JUNGLE_HANGING_SIGN = getInternalName(Material.JUNGLE_HANGING_SIGN);
    public final String JUNGLE_LEAVES = getInternalName(Material.JUNGLE_LEAVES);
    public final String JUNGLE_LOG = getInternalName(Material.JUNGLE_LOG);
    public final String JUNGLE_PLANKS = getInternalName(Material.JUNGLE_PLANKS);
    public final String JUNGLE_PRESSURE_PLATE = getInternalName(Material.JUNGLE_PRESSURE_PLATE);
    public final String JUNGLE_SAPLING = getInternalName(Material.JUNGLE_SAPLING);
    public final String JUNGLE_SHELF = getInternalName(Material.JUNGLE_SHELF);
    public final String JUNGLE_SIGN = getInternalName(Material.JUNGLE_SIGN);
    public final String JUNGLE_SLAB = getInternalName(Material.JUNGLE_SLAB);
    public final String JUNGLE_STAIRS = getInternalName(Material.JUNGLE_STAIRS);
    public final String JUNGLE_TRAPDOOR = getInternalName(Material.JUNGLE_TRAPDOOR);
    public final String JUNGLE_WALL_HANGING_SIGN = getInternalName(Material.JUNGLE_WALL_HANGING_SIGN);
    public final String JUNGLE_WALL_SIGN = getInternalName(Material.JUNGLE_WALL_SIGN);
    public final String JUNGLE_WOOD = getInternalName(Material.JUNGLE_WOOD);
    public final String KELP = getInternalName(Material.KELP);
    public final String KELP_PLANT = getInternalName(Material.KELP_PLANT);
    public final String LADDER = getInternalName(Material.LADDER);
    public final String LANTERN = getInternalName(Material.LANTERN);
    public final String LAPIS_BLOCK = getInternalName(Material.LAPIS_BLOCK);
    public final String LAPIS_ORE = getInternalName(Material.LAPIS_ORE);
    public final String LARGE_AMETHYST_BUD = getInternalName(Material.LARGE_AMETHYST_BUD);
    public final String LARGE_FERN = getInternalName(Material.LARGE_FERN);
    public final String LEAF_LITTER = getInternalName(Material.LEAF_LITTER);
    public final String LECTERN = getInternalName(Material.LECTERN);
    public final String LEVER = getInternalName(Material.LEVER);
    public final String LIGHT = getInternalName(Material.LIGHT);
    public final String LIGHT_BLUE_BANNER = getInternalName(Material.LIGHT_BLUE_BANNER);
    public final String LIGHT_BLUE_BED = getInternalName(Material.LIGHT_BLUE_BED);
    public final String LIGHT_BLUE_CANDLE = getInternalName(Material.LIGHT_BLUE_CANDLE);
    public final String LIGHT_BLUE_CANDLE_CAKE = getInternalName(Material.LIGHT_BLUE_CANDLE_CAKE);
    public final String LIGHT_BLUE_CARPET = getInternalName(Material.LIGHT_BLUE_CARPET);
    public final String LIGHT_BLUE_CONCRETE = getInternalName(Material.LIGHT_BLUE_CONCRETE);
    public final String LIGHT_BLUE_CONCRETE_POWDER = getInternalName(Material.LIGHT_BLUE_CONCRETE_POWDER);
    public final String LIGHT_BLUE_GLAZED_TERRACOTTA = getInternalName(Material.LIGHT_BLUE_GLAZED_TERRACOTTA);
    public final String LIGHT_BLUE_SHULKER_BOX = getInternalName(Material.LIGHT_BLUE_SHULKER_BOX);
    public final String LIGHT_BLUE_STAINED_GLASS = getInternalName(Material.LIGHT_BLUE_STAINED_GLASS);
    public final String LIGHT_BLUE_STAINED_GLASS_PANE = getInternalName(Material.LIGHT_BLUE_STAINED_GLASS_PANE);
    public final String LIGHT_BLUE_TERRACOTTA = getInternalName(Material.LIGHT_BLUE_TERRACOTTA);
    public final String LIGHT_BLUE_WOOL = getInternalName(Material.LIGHT_BLUE_WOOL);
    public final String LIGHT_GRAY_BANNER = getInternalName(Material.LIGHT_GRAY_BANNER);
    public final String LIGHT_GRAY_BED = getInternalName(Material.LIGHT_GRAY_BED);
    public final String LIGHT_GRAY_CANDLE = getInternalName(Material.LIGHT_GRAY_CANDLE);
    public final String LIGHT_GRAY_CANDLE_CAKE = getInternalName(Material.LIGHT_GRAY_CANDLE_CAKE);
    public final String LIGHT_GRAY_CARPET = getInternalName(Material.LIGHT_GRAY_CARPET);
    public final String LIGHT_GRAY_CONCRETE = getInternalName(Material.LIGHT_GRAY_CONCRETE);
    public final String LIGHT_GRAY_CONCRETE_POWDER = getInternalName(Material.LIGHT_GRAY_CONCRETE_POWDER);
    public final String LIGHT_GRAY_GLAZED_TERRACOTTA = getInternalName(Material.LIGHT_GRAY_GLAZED_TERRACOTTA);
    public final String LIGHT_GRAY_SHULKER_BOX = getInternalName(Material.LIGHT_GRAY_SHULKER_BOX);
    public final String LIGHT_GRAY_STAINED_GLASS = getInternalName(Material.LIGHT_GRAY_STAINED_GLASS);
    public final String LIGHT_GRAY_STAINED_GLASS_PANE = getInternalName(Material.LIGHT_GRAY_STAINED_GLASS_PANE);
    public final String LIGHT_GRAY_TERRACOTTA = getInternalName(Material.LIGHT_GRAY_TERRACOTTA);
    public final String LIGHT_GRAY_WOOL = getInternalName(Material.LIGHT_GRAY_WOOL);
    public final String LIGHT_WEIGHTED_PRESSURE_PLATE = getInternalName(Material.LIGHT_WEIGHTED_PRESSURE_PLATE);
    public final String LIGHTNING_ROD = getInternalName(Material.LIGHTNING_ROD);
    public final String LILAC = getInternalName(Material.LILAC);
    public final String LILY_OF_THE_VALLEY = getInternalName(Material.LILY_OF_THE_VALLEY);
    public final String LILY_PAD = getInternalName(Material.LILY_PAD);
    public final String LIME_BANNER = getInternalName(Material.LIME_BANNER);
    public final String LIME_BED = getInternalName(Material.LIME_BED);
    public final String LIME_CANDLE = getInternalName(Material.LIME_CANDLE);
    public final String LIME_CANDLE_CAKE = getInternalName(Material.LIME_CANDLE_CAKE);
    public final String LIME_CARPET = getInternalName(Material.LIME_CARPET);
    public final String LIME_CONCRETE = getInternalName(Material.LIME_CONCRETE);
    public final String LIME_CONCRETE_POWDER = getInternalName(Material.LIME_CONCRETE_POWDER);
    public final String LIME_GLAZED_TERRACOTTA = getInternalName(Material.LIME_GLAZED_TERRACOTTA);
    public final String LIME_SHULKER_BOX = getInternalName(Material.LIME_SHULKER_BOX);
    public final String LIME_STAINED_GLASS = getInternalName(Material.LIME_STAINED_GLASS);
    public final String LIME_STAINED_GLASS_PANE = getInternalName(Material.LIME_STAINED_GLASS_PANE);
    public final String LIME_TERRACOTTA = getInternalName(Material.LIME_TERRACOTTA);
    public final String LIME_WOOL = getInternalName(Material.LIME_WOOL);
    public final String LODESTONE = getInternalName(Material.LODESTONE);
    public final String LOOM = getInternalName(Material.LOOM);
    public final String MAGENTA_BANNER = getInternalName(Material.MAGENTA_BANNER);
    public final String MAGENTA_BED = getInternalName(Material.MAGENTA_BED);
    public final String MAGENTA_CANDLE = getInternalName(Material.MAGENTA_CANDLE);
    public final String MAGENTA_CANDLE_CAKE = getInternalName(Material.MAGENTA_CANDLE_CAKE);
    public final String MAGENTA_CARPET = getInternalName(Material.MAGENTA_CARPET);
    public final String MAGENTA_CONCRETE = getInternalName(Material.MAGENTA_CONCRETE);
    public final String MAGENTA_CONCRETE_POWDER = getInternalName(Material.MAGENTA_CONCRETE_POWDER);
    public final String MAGENTA_GLAZED_TERRACOTTA = getInternalName(Material.MAGENTA_GLAZED_TERRACOTTA);
    public final String MAGENTA_SHULKER_BOX = getInternalName(Material.MAGENTA_SHULKER_BOX);
    public final String MAGENTA_STAINED_GLASS = getInternalName(Material.MAGENTA_STAINED_GLASS);
    public final String MAGENTA_STAINED_GLASS_PANE = getInternalName(Material.MAGENTA_STAINED_GLASS_PANE);
    public final String MAGENTA_TERRACOTTA = getInternalName(Material.MAGENTA_TERRACOTTA);
    public final String MAGENTA_WOOL = getInternalName(Material.MAGENTA_WOOL);
    public final String MAGMA_BLOCK = getInternalName(Material.MAGMA_BLOCK);
    public final String MANGROVE_BUTTON = getInternalName(Material.MANGROVE_BUTTON);
    public final String MANGROVE_DOOR = getInternalName(Material.MANGROVE_DOOR);
    public final String MANGROVE_FENCE = getInternalName(Material.MANGROVE_FENCE);
    public final String MANGROVE_FENCE_GATE = getInternalName(Material.MANGROVE_FENCE_GATE);
    public final String MANGROVE_HANGING_SIGN = getInternalName(Material.MANGROVE_HANGING_SIGN);
    public final String MANGROVE_LEAVES = getInternalName(Material.MANGROVE_LEAVES);
    public final String MANGROVE_LOG = getInternalName(Material.MANGROVE_LOG);
    public final String MANGROVE_PLANKS = getInternalName(Material.MANGROVE_PLANKS);
    public final String MANGROVE_PRESSURE_PLATE = getInternalName(Material.MANGROVE_PRESSURE_PLATE);
    public final String MANGROVE_PROPAGULE = getInternalName(Material.MANGROVE_PROPAGULE);
    public final String MANGROVE_ROOTS = getInternalName(Material.MANGROVE_ROOTS);
    public final String MANGROVE_SHELF = getInternalName(Material.MANGROVE_SHELF);
    public final String MANGROVE_SIGN = getInternalName(Material.MANGROVE_SIGN);
    public final String MANGROVE_SLAB = getInternalName(Material.MANGROVE_SLAB);
    public final String MANGROVE_STAIRS = getInternalName(Material.MANGROVE_STAIRS);
    public final String MANGROVE_TRAPDOOR = getInternalName(Material.MANGROVE_TRAPDOOR);
    public final String MANGROVE_WALL_HANGING_SIGN = getInternalName(Material.MANGROVE_WALL_HANGING_SIGN);
    public final String MANGROVE_WALL_SIGN = getInternalName(Material.MANGROVE_WALL_SIGN);
    public final String MANGROVE_WOOD = getInternalName(Material.MANGROVE_WOOD);
    public final String MEDIUM_AMETHYST_BUD = getInternalName(Material.MEDIUM_AMETHYST_BUD);
    public final String MELON = getInternalName(Material.MELON);
    public final String MELON_STEM = getInternalName(Material.MELON_STEM);
    public final String MOSS_BLOCK = getInternalName(Material.MOSS_BLOCK);
    public final String MOSS_CARPET = getInternalName(Material.MOSS_CARPET);
    public final String MOSSY_COBBLESTONE = getInternalName(Material.MOSSY_COBBLESTONE);
    public final String MOSSY_COBBLESTONE_SLAB = getInternalName(Material.MOSSY_COBBLESTONE_SLAB);
    public final String MOSSY_COBBLESTONE_STAIRS = getInternalName(Material.MOSSY_COBBLESTONE_STAIRS);
    public final String MOSSY_COBBLESTONE_WALL = getInternalName(Material.MOSSY_COBBLESTONE_WALL);
    public final String MOSSY_STONE_BRICK_SLAB = getInternalName(Material.MOSSY_STONE_BRICK_SLAB);
    public final String MOSSY_STONE_BRICK_STAIRS = getInternalName(Material.MOSSY_STONE_BRICK_STAIRS);
    public final String MOSSY_STONE_BRICK_WALL = getInternalName(Material.MOSSY_STONE_BRICK_WALL);
    public final String MOSSY_STONE_BRICKS = getInternalName(Material.MOSSY_STONE_BRICKS);
    public final String MOVING_PISTON = getInternalName(Material.MOVING_PISTON);
    public final String MUD = getInternalName(Material.MUD);
    public final String MUD_BRICK_SLAB = getInternalName(Material.MUD_BRICK_SLAB);
    public final String MUD_BRICK_STAIRS = getInternalName(Material.MUD_BRICK_STAIRS);
    public final String MUD_BRICK_WALL = getInternalName(Material.MUD_BRICK_WALL);
    public final String MUD_BRICKS = getInternalName(Material.MUD_BRICKS);
    public final String MUDDY_MANGROVE_ROOTS = getInternalName(Material.MUDDY_MANGROVE_ROOTS);
    public final String MUSHROOM_STEM = getInternalName(Material.MUSHROOM_STEM);
    public final String MYCELIUM = getInternalName(Material.MYCELIUM);
    /**
     * "b.NETHER_BRICK_FENCE" ends with "_FENCE", so a FENCE_NAME_ENDING suffix test accepts it
     * along with the wooden fences, even though it has no wood prefix.
     */
    public final String NETHER_BRICK_FENCE = getInternalName(Material.NETHER_BRICK_FENCE);
    public final String NETHER_BRICK_SLAB = getInternalName(Material.NETHER_BRICK_SLAB);
    public final String NETHER_BRICK_STAIRS = getInternalName(Material.NETHER_BRICK_STAIRS);
    public final String NETHER_BRICK_WALL = getInternalName(Material.NETHER_BRICK_WALL);
    public final String NETHER_BRICKS = getInternalName(Material.NETHER_BRICKS);
    public final String NETHER_GOLD_ORE = getInternalName(Material.NETHER_GOLD_ORE);
    public final String NETHER_QUARTZ_ORE = getInternalName(Material.NETHER_QUARTZ_ORE);
    public final String NETHER_SPROUTS = getInternalName(Material.NETHER_SPROUTS);
    public final String NETHER_WART = getInternalName(Material.NETHER_WART);
    public final String NETHER_WART_BLOCK = getInternalName(Material.NETHER_WART_BLOCK);
    public final String NETHERITE_BLOCK = getInternalName(Material.NETHERITE_BLOCK);
    public final String NETHERRACK = getInternalName(Material.NETHERRACK);
    public final String NOTE_BLOCK = getInternalName(Material.NOTE_BLOCK);
    public final String OAK_BUTTON = getInternalName(Material.OAK_BUTTON);
    public final String OAK_DOOR = getInternalName(Material.OAK_DOOR);
    public final String OAK_FENCE = getInternalName(Material.OAK_FENCE);
    public final String OAK_FENCE_GATE = getInternalName(Material.OAK_FENCE_GATE);
    public final String OAK_HANGING_SIGN = getInternalName(Material.OAK_HANGING_SIGN);
    public final String OAK_LEAVES = getInternalName(Material.OAK_LEAVES);
    public final String OAK_LOG = getInternalName(Material.OAK_LOG);
    public final String OAK_PLANKS = getInternalName(Material.OAK_PLANKS);
    public final String OAK_PRESSURE_PLATE = getInternalName(Material.OAK_PRESSURE_PLATE);
    public final String OAK_SAPLING = getInternalName(Material.OAK_SAPLING);
    public final String OAK_SHELF = getInternalName(Material.OAK_SHELF);
    public final String OAK_SIGN = getInternalName(Material.OAK_SIGN);
    public final String OAK_SLAB = getInternalName(Material.OAK_SLAB);
    public final String OAK_STAIRS = getInternalName(Material.OAK_STAIRS);
    public final String OAK_TRAPDOOR = getInternalName(Material.OAK_TRAPDOOR);
    public final String OAK_WALL_HANGING_SIGN = getInternalName(Material.OAK_WALL_HANGING_SIGN);
    public final String OAK_WALL_SIGN = getInternalName(Material.OAK_WALL_SIGN);
    public final String OAK_WOOD = getInternalName(Material.OAK_WOOD);
    public final String OBSERVER = getInternalName(Material.OBSERVER);
    public final String OBSIDIAN = getInternalName(Material.OBSIDIAN);
    public final String OCHRE_FROGLIGHT = getInternalName(Material.OCHRE_FROGLIGHT);
    public final String OPEN_EYEBLOSSOM = getInternalName(Material.OPEN_EYEBLOSSOM);
    public final String ORANGE_BANNER = getInternalName(Material.ORANGE_BANNER);
    public final String ORANGE_BED = getInternalName(Material.ORANGE_BED);
    public final String ORANGE_CANDLE = getInternalName(Material.ORANGE_CANDLE);
    public final String ORANGE_CANDLE_CAKE = getInternalName(Material.ORANGE_CANDLE_CAKE);
    public final String ORANGE_CARPET = getInternalName(Material.ORANGE_CARPET);
    public final String ORANGE_CONCRETE = getInternalName(Material.ORANGE_CONCRETE);
    public final String ORANGE_CONCRETE_POWDER = getInternalName(Material.ORANGE_CONCRETE_POWDER);
    public final String ORANGE_GLAZED_TERRACOTTA = getInternalName(Material.ORANGE_GLAZED_TERRACOTTA);
    public final String ORANGE_SHULKER_BOX = getInternalName(Material.ORANGE_SHULKER_BOX);
    public final String ORANGE_STAINED_GLASS = getInternalName(Material.ORANGE_STAINED_GLASS);
    public final String ORANGE_STAINED_GLASS_PANE = getInternalName(Material.ORANGE_STAINED_GLASS_PANE);
    public final String ORANGE_TERRACOTTA = getInternalName(Material.ORANGE_TERRACOTTA);
    public final String ORANGE_TULIP = getInternalName(Material.ORANGE_TULIP);
    public final String ORANGE_WOOL = getInternalName(Material.ORANGE_WOOL);
    public final String OXEYE_DAISY = getInternalName(Material.OXEYE_DAISY);
    public final String OXIDIZED_CHISELED_COPPER = getInternalName(Material.OXIDIZED_CHISELED_COPPER);
    public final String OXIDIZED_COPPER = getInternalName(Material.OXIDIZED_COPPER);
    public final String OXIDIZED_COPPER_BARS = getInternalName(Material.OXIDIZED_COPPER_BARS);
    public final String OXIDIZED_COPPER_BULB = getInternalName(Material.OXIDIZED_COPPER_BULB);
    public final String OXIDIZED_COPPER_CHAIN = getInternalName(Material.OXIDIZED_COPPER_CHAIN);
    public final String OXIDIZED_COPPER_CHEST = getInternalName(Material.OXIDIZED_COPPER_CHEST);
    public final String OXIDIZED_COPPER_DOOR = getInternalName(Material.OXIDIZED_COPPER_DOOR);
    public final String OXIDIZED_COPPER_GOLEM_STATUE = getInternalName(Material.OXIDIZED_COPPER_GOLEM_STATUE);
    public final String OXIDIZED_COPPER_GRATE = getInternalName(Material.OXIDIZED_COPPER_GRATE);
    public final String OXIDIZED_COPPER_LANTERN = getInternalName(Material.OXIDIZED_COPPER_LANTERN);
    public final String OXIDIZED_COPPER_TRAPDOOR = getInternalName(Material.OXIDIZED_COPPER_TRAPDOOR);
    public final String OXIDIZED_CUT_COPPER = getInternalName(Material.OXIDIZED_CUT_COPPER);
    public final String OXIDIZED_CUT_COPPER_SLAB = getInternalName(Material.OXIDIZED_CUT_COPPER_SLAB);
    public final String OXIDIZED_CUT_COPPER_STAIRS = getInternalName(Material.OXIDIZED_CUT_COPPER_STAIRS);
    public final String OXIDIZED_LIGHTNING_ROD = getInternalName(Material.OXIDIZED_LIGHTNING_ROD);
    public final String PACKED_ICE = getInternalName(Material.PACKED_ICE);
    public final String PACKED_MUD = getInternalName(Material.PACKED_MUD);
    public final String PALE_HANGING_MOSS = getInternalName(Material.PALE_HANGING_MOSS);
    public final String PALE_MOSS_BLOCK = getInternalName(Material.PALE_MOSS_BLOCK);
    public final String PALE_MOSS_CARPET = getInternalName(Material.PALE_MOSS_CARPET);
    public final String PALE_OAK_BUTTON = getInternalName(Material.PALE_OAK_BUTTON);
    public final String PALE_OAK_DOOR = getInternalName(Material.PALE_OAK_DOOR);
    public final String PALE_OAK_FENCE = getInternalName(Material.PALE_OAK_FENCE);
    public final String PALE_OAK_FENCE_GATE = getInternalName(Material.PALE_OAK_FENCE_GATE);
    public final String PALE_OAK_HANGING_SIGN = getInternalName(Material.PALE_OAK_HANGING_SIGN);
    public final String PALE_OAK_LEAVES = getInternalName(Material.PALE_OAK_LEAVES);
    public final String PALE_OAK_LOG = getInternalName(Material.PALE_OAK_LOG);
    public final String PALE_OAK_PLANKS = getInternalName(Material.PALE_OAK_PLANKS);
    public final String PALE_OAK_PRESSURE_PLATE = getInternalName(Material.PALE_OAK_PRESSURE_PLATE);
    public final String PALE_OAK_SAPLING = getInternalName(Material.PALE_OAK_SAPLING);
    public final String PALE_OAK_SHELF = getInternalName(Material.PALE_OAK_SHELF);
    public final String PALE_OAK_SIGN = getInternalName(Material.PALE_OAK_SIGN);
    public final String PALE_OAK_SLAB = getInternalName(Material.PALE_OAK_SLAB);
    public final String PALE_OAK_STAIRS = getInternalName(Material.PALE_OAK_STAIRS);
    public final String PALE_OAK_TRAPDOOR = getInternalName(Material.PALE_OAK_TRAPDOOR);
    public final String PALE_OAK_WALL_HANGING_SIGN = getInternalName(Material.PALE_OAK_WALL_HANGING_SIGN);
    public final String PALE_OAK_WALL_SIGN = getInternalName(Material.PALE_OAK_WALL_SIGN);
    public final String PALE_OAK_WOOD = getInternalName(Material.PALE_OAK_WOOD);
    public final String PEARLESCENT_FROGLIGHT = getInternalName(Material.PEARLESCENT_FROGLIGHT);
    public final String PEONY = getInternalName(Material.PEONY);
    public final String PETRIFIED_OAK_SLAB = getInternalName(Material.PETRIFIED_OAK_SLAB);
    public final String PIGLIN_HEAD = getInternalName(Material.PIGLIN_HEAD);
    public final String PIGLIN_WALL_HEAD = getInternalName(Material.PIGLIN_WALL_HEAD);
    public final String PINK_BANNER = getInternalName(Material.PINK_BANNER);
    public final String PINK_BED = getInternalName(Material.PINK_BED);
    public final String PINK_CANDLE = getInternalName(Material.PINK_CANDLE);
    public final String PINK_CANDLE_CAKE = getInternalName(Material.PINK_CANDLE_CAKE);
    public final String PINK_CARPET = getInternalName(Material.PINK_CARPET);
    public final String PINK_CONCRETE = getInternalName(Material.PINK_CONCRETE);
    public final String PINK_CONCRETE_POWDER = getInternalName(Material.PINK_CONCRETE_POWDER);
    public final String PINK_GLAZED_TERRACOTTA = getInternalName(Material.PINK_GLAZED_TERRACOTTA);
    public final String PINK_PETALS = getInternalName(Material.PINK_PETALS);
    public final String PINK_SHULKER_BOX = getInternalName(Material.PINK_SHULKER_BOX);
    public final String PINK_STAINED_GLASS = getInternalName(Material.PINK_STAINED_GLASS);
    public final String PINK_STAINED_GLASS_PANE = getInternalName(Material.PINK_STAINED_GLASS_PANE);
    public final String PINK_TERRACOTTA = getInternalName(Material.PINK_TERRACOTTA);
    public final String PINK_TULIP = getInternalName(Material.PINK_TULIP);
    public final String PINK_WOOL = getInternalName(Material.PINK_WOOL);
    public final String PISTON = getInternalName(Material.PISTON);
    public final String PISTON_HEAD = getInternalName(Material.PISTON_HEAD);
    public final String PITCHER_CROP = getInternalName(Material.PITCHER_CROP);
    public final String PITCHER_PLANT = getInternalName(Material.PITCHER_PLANT);
    public final String PLAYER_HEAD = getInternalName(Material.PLAYER_HEAD);
    public final String PLAYER_WALL_HEAD = getInternalName(Material.PLAYER_WALL_HEAD);
    public final String PODZOL = getInternalName(Material.PODZOL);
    public final String POINTED_DRIPSTONE = getInternalName(Material.POINTED_DRIPSTONE);
    public final String POLISHED_ANDESITE = getInternalName(Material.POLISHED_ANDESITE);
    public final String POLISHED_ANDESITE_SLAB = getInternalName(Material.POLISHED_ANDESITE_SLAB);
    public final String POLISHED_ANDESITE_STAIRS = getInternalName(Material.POLISHED_ANDESITE_STAIRS);
    public final String POLISHED_BASALT = getInternalName(Material.POLISHED_BASALT);
    public final String POLISHED_BLACKSTONE = getInternalName(Material.POLISHED_BLACKSTONE);
    public final String POLISHED_BLACKSTONE_BRICK_SLAB = getInternalName(Material.POLISHED_BLACKSTONE_BRICK_SLAB);
    public final String POLISHED_BLACKSTONE_BRICK_STAIRS = getInternalName(Material.POLISHED_BLACKSTONE_BRICK_STAIRS);
    public final String POLISHED_BLACKSTONE_BRICK_WALL = getInternalName(Material.POLISHED_BLACKSTONE_BRICK_WALL);
    public final String POLISHED_BLACKSTONE_BRICKS = getInternalName(Material.POLISHED_BLACKSTONE_BRICKS);
    public final String POLISHED_BLACKSTONE_BUTTON = getInternalName(Material.POLISHED_BLACKSTONE_BUTTON);
    public final String POLISHED_BLACKSTONE_PRESSURE_PLATE = getInternalName(Material.POLISHED_BLACKSTONE_PRESSURE_PLATE);
    public final String POLISHED_BLACKSTONE_SLAB = getInternalName(Material.POLISHED_BLACKSTONE_SLAB);
    public final String POLISHED_BLACKSTONE_STAIRS = getInternalName(Material.POLISHED_BLACKSTONE_STAIRS);
    public final String POLISHED_BLACKSTONE_WALL = getInternalName(Material.POLISHED_BLACKSTONE_WALL);
    public final String POLISHED_DEEPSLATE = getInternalName(Material.POLISHED_DEEPSLATE);
    public final String POLISHED_DEEPSLATE_SLAB = getInternalName(Material.POLISHED_DEEPSLATE_SLAB);
    public final String POLISHED_DEEPSLATE_STAIRS = getInternalName(Material.POLISHED_DEEPSLATE_STAIRS);
    public final String POLISHED_DEEPSLATE_WALL = getInternalName(Material.POLISHED_DEEPSLATE_WALL);
    public final String POLISHED_DIORITE = getInternalName(Material.POLISHED_DIORITE);
    public final String POLISHED_DIORITE_SLAB = getInternalName(Material.POLISHED_DIORITE_SLAB);
    public final String POLISHED_DIORITE_STAIRS = getInternalName(Material.POLISHED_DIORITE_STAIRS);
    public final String POLISHED_GRANITE = getInternalName(Material.POLISHED_GRANITE);
    public final String POLISHED_GRANITE_SLAB = getInternalName(Material.POLISHED_GRANITE_SLAB);
    public final String POLISHED_GRANITE_STAIRS = getInternalName(Material.POLISHED_GRANITE_STAIRS);
    public final String POLISHED_TUFF = getInternalName(Material.POLISHED_TUFF);
    public final String POLISHED_TUFF_SLAB = getInternalName(Material.POLISHED_TUFF_SLAB);
    public final String POLISHED_TUFF_STAIRS = getInternalName(Material.POLISHED_TUFF_STAIRS);
    public final String POLISHED_TUFF_WALL = getInternalName(Material.POLISHED_TUFF_WALL);
    public final String POPPY = getInternalName(Material.POPPY);
    public final String POTATOES = getInternalName(Material.POTATOES);
    /**
     * Every stored value begins with "b.", so a prefix test on these names has to include it.
     * "b.POTTED_ALLIUM".startsWith("POTTED_") is false, while startsWith("b.POTTED_") is true.
     */
    public final String POTTED_ACACIA_SAPLING = getInternalName(Material.POTTED_ACACIA_SAPLING);
    public final String POTTED_ALLIUM = getInternalName(Material.POTTED_ALLIUM);
    public final String POTTED_AZALEA_BUSH = getInternalName(Material.POTTED_AZALEA_BUSH);
    public final String POTTED_AZURE_BLUET = getInternalName(Material.POTTED_AZURE_BLUET);
    public final String POTTED_BAMBOO = getInternalName(Material.POTTED_BAMBOO);
    public final String POTTED_BIRCH_SAPLING = getInternalName(Material.POTTED_BIRCH_SAPLING);
    public final String POTTED_BLUE_ORCHID = getInternalName(Material.POTTED_BLUE_ORCHID);
    public final String POTTED_BROWN_MUSHROOM = getInternalName(Material.POTTED_BROWN_MUSHROOM);
    public final String POTTED_CACTUS = getInternalName(Material.POTTED_CACTUS);
    public final String POTTED_CHERRY_SAPLING = getInternalName(Material.POTTED_CHERRY_SAPLING);
    public final String POTTED_CLOSED_EYEBLOSSOM = getInternalName(Material.POTTED_CLOSED_EYEBLOSSOM);
    public final String POTTED_CORNFLOWER = getInternalName(Material.POTTED_CORNFLOWER);
    public final String POTTED_CRIMSON_FUNGUS = getInternalName(Material.POTTED_CRIMSON_FUNGUS);
    public final String POTTED_CRIMSON_ROOTS = getInternalName(Material.POTTED_CRIMSON_ROOTS);
    public final String POTTED_DANDELION = getInternalName(Material.POTTED_DANDELION);
    public final String POTTED_DARK_OAK_SAPLING = getInternalName(Material.POTTED_DARK_OAK_SAPLING);
    public final String POTTED_DEAD_BUSH = getInternalName(Material.POTTED_DEAD_BUSH);
    public final String POTTED_FERN = getInternalName(Material.POTTED_FERN);
    public final String POTTED_FLOWERING_AZALEA_BUSH = getInternalName(Material.POTTED_FLOWERING_AZALEA_BUSH);
    public final String POTTED_JUNGLE_SAPLING = getInternalName(Material.POTTED_JUNGLE_SAPLING);
    public final String POTTED_LILY_OF_THE_VALLEY = getInternalName(Material.POTTED_LILY_OF_THE_VALLEY);
    public final String POTTED_MANGROVE_PROPAGULE = getInternalName(Material.POTTED_MANGROVE_PROPAGULE);
    public final String POTTED_OAK_SAPLING = getInternalName(Material.POTTED_OAK_SAPLING);
    public final String POTTED_OPEN_EYEBLOSSOM = getInternalName(Material.POTTED_OPEN_EYEBLOSSOM);
    public final String POTTED_ORANGE_TULIP = getInternalName(Material.POTTED_ORANGE_TULIP);
    public final String POTTED_OXEYE_DAISY = getInternalName(Material.POTTED_OXEYE_DAISY);
    public final String POTTED_PALE_OAK_SAPLING = getInternalName(Material.POTTED_PALE_OAK_SAPLING);
    public final String POTTED_PINK_TULIP = getInternalName(Material.POTTED_PINK_TULIP);
    public final String POTTED_POPPY = getInternalName(Material.POTTED_POPPY);
    public final String POTTED_RED_MUSHROOM = getInternalName(Material.POTTED_RED_MUSHROOM);
    public final String POTTED_RED_TULIP = getInternalName(Material.POTTED_RED_TULIP);
    public final String POTTED_SPRUCE_SAPLING = getInternalName(Material.POTTED_SPRUCE_SAPLING);
    public final String POTTED_TORCHFLOWER = getInternalName(Material.POTTED_TORCHFLOWER);
    public final String POTTED_WARPED_FUNGUS = getInternalName(Material.POTTED_WARPED_FUNGUS);
    public final String POTTED_WARPED_ROOTS = getInternalName(Material.POTTED_WARPED_ROOTS);
    public final String POTTED_WHITE_TULIP = getInternalName(Material.POTTED_WHITE_TULIP);
    public final String POTTED_WITHER_ROSE = getInternalName(Material.POTTED_WITHER_ROSE);
    public final String POWDER_SNOW = getInternalName(Material.POWDER_SNOW);
    public final String POWDER_SNOW_CAULDRON = getInternalName(Material.POWDER_SNOW_CAULDRON);
    public final String POWERED_RAIL = getInternalName(Material.POWERED_RAIL);
    public final String PRISMARINE = getInternalName(Material.PRISMARINE);
    public final String PRISMARINE_BRICK_SLAB = getInternalName(Material.PRISMARINE_BRICK_SLAB);
    public final String PRISMARINE_BRICK_STAIRS = getInternalName(Material.PRISMARINE_BRICK_STAIRS);
    public final String PRISMARINE_BRICKS = getInternalName(Material.PRISMARINE_BRICKS);
    public final String PRISMARINE_SLAB = getInternalName(Material.PRISMARINE_SLAB);
    public final String PRISMARINE_STAIRS = getInternalName(Material.PRISMARINE_STAIRS);
    public final String PRISMARINE_WALL = getInternalName(Material.PRISMARINE_WALL);
    public final String PUMPKIN = getInternalName(Material.PUMPKIN);
    public final String PUMPKIN_STEM = getInternalName(Material.PUMPKIN_STEM);
    public final String PURPLE_BANNER = getInternalName(Material.PURPLE_BANNER);
    public final String PURPLE_BED = getInternalName(Material.PURPLE_BED);
    public final String PURPLE_CANDLE = getInternalName(Material.PURPLE_CANDLE);
    public final String PURPLE_CANDLE_CAKE = getInternalName(Material.PURPLE_CANDLE_CAKE);
    public final String PURPLE_CARPET = getInternalName(Material.PURPLE_CARPET);
    public final String PURPLE_CONCRETE = getInternalName(Material.PURPLE_CONCRETE);
    public final String PURPLE_CONCRETE_POWDER = getInternalName(Material.PURPLE_CONCRETE_POWDER);
    public final String PURPLE_GLAZED_TERRACOTTA = getInternalName(Material.PURPLE_GLAZED_TERRACOTTA);
    public final String PURPLE_SHULKER_BOX = getInternalName(Material.PURPLE_SHULKER_BOX);
    public final String PURPLE_STAINED_GLASS = getInternalName(Material.PURPLE_STAINED_GLASS);
    public final String PURPLE_STAINED_GLASS_PANE = getInternalName(Material.PURPLE_STAINED_GLASS_PANE);
    public final String PURPLE_TERRACOTTA = getInternalName(Material.PURPLE_TERRACOTTA);
    public final String PURPLE_WOOL = getInternalName(Material.PURPLE_WOOL);
    public final String PURPUR_BLOCK = getInternalName(Material.PURPUR_BLOCK);
    public final String PURPUR_PILLAR = getInternalName(Material.PURPUR_PILLAR);
    public final String PURPUR_SLAB = getInternalName(Material.PURPUR_SLAB);
    public final String PURPUR_STAIRS = getInternalName(Material.PURPUR_STAIRS);
    public final String QUARTZ_BLOCK = getInternalName(Material.QUARTZ_BLOCK);
    public final String QUARTZ_BRICKS = getInternalName(Material.QUARTZ_BRICKS);
    public final String QUARTZ_PILLAR = getInternalName(Material.QUARTZ_PILLAR);
    public final String QUARTZ_SLAB = getInternalName(Material.QUARTZ_SLAB);
    public final String QUARTZ_STAIRS = getInternalName(Material.QUARTZ_STAIRS);
    public final String RAIL = getInternalName(Material.RAIL);
    public final String RAW_COPPER_BLOCK = getInternalName(Material.RAW_COPPER_BLOCK);
    public final String RAW_GOLD_BLOCK = getInternalName(Material.RAW_GOLD_BLOCK);
    public final String RAW_IRON_BLOCK = getInternalName(Material.RAW_IRON_BLOCK);
    public final String RED_BANNER = getInternalName(Material.RED_BANNER);
    public final String RED_BED = getInternalName(Material.RED_BED);
    public final String RED_CANDLE = getInternalName(Material.RED_CANDLE);
    public final String RED_CANDLE_CAKE = getInternalName(Material.RED_CANDLE_CAKE);
    public final String RED_CARPET = getInternalName(Material.RED_CARPET);
    public final String RED_CONCRETE = getInternalName(Material.RED_CONCRETE);
    public final String RED_CONCRETE_POWDER = getInternalName(Material.RED_CONCRETE_POWDER);
    public final String RED_GLAZED_TERRACOTTA = getInternalName(Material.RED_GLAZED_TERRACOTTA);
    public final String RED_MUSHROOM = getInternalName(Material.RED_MUSHROOM);
    public final String RED_MUSHROOM_BLOCK = getInternalName(Material.RED_MUSHROOM_BLOCK);
    public final String RED_NETHER_BRICK_SLAB = getInternalName(Material.RED_NETHER_BRICK_SLAB);
    public final String RED_NETHER_BRICK_STAIRS = getInternalName(Material.RED_NETHER_BRICK_STAIRS);
    public final String RED_NETHER_BRICK_WALL = getInternalName(Material.RED_NETHER_BRICK_WALL);
    public final String RED_NETHER_BRICKS = getInternalName(Material.RED_NETHER_BRICKS);
    public final String RED_SAND = getInternalName(Material.RED_SAND);
    public final String RED_SANDSTONE = getInternalName(Material.RED_SANDSTONE);
    public final String RED_SANDSTONE_SLAB = getInternalName(Material.RED_SANDSTONE_SLAB);
    public final String RED_SANDSTONE_STAIRS = getInternalName(Material.RED_SANDSTONE_STAIRS);
    public final String RED_SANDSTONE_WALL = getInternalName(Material.RED_SANDSTONE_WALL);
    public final String RED_SHULKER_BOX = getInternalName(Material.RED_SHULKER_BOX);
    public final String RED_STAINED_GLASS = getInternalName(Material.RED_STAINED_GLASS);
    public final String RED_STAINED_GLASS_PANE = getInternalName(Material.RED_STAINED_GLASS_PANE);
    public final String RED_TERRACOTTA = getInternalName(Material.RED_TERRACOTTA);
    public final String RED_TULIP = getInternalName(Material.RED_TULIP);
    public final String RED_WOOL = getInternalName(Material.RED_WOOL);
    public final String REDSTONE_BLOCK = getInternalName(Material.REDSTONE_BLOCK);
    public final String REDSTONE_LAMP = getInternalName(Material.REDSTONE_LAMP);
    public final String REDSTONE_ORE = getInternalName(Material.REDSTONE_ORE);
    public final String REDSTONE_TORCH = getInternalName(Material.REDSTONE_TORCH);
    public final String REDSTONE_WALL_TORCH = getInternalName(Material.REDSTONE_WALL_TORCH);
    public final String REDSTONE_WIRE = getInternalName(Material.REDSTONE_WIRE);
    public final String REINFORCED_DEEPSLATE = getInternalName(Material.REINFORCED_DEEPSLATE);
    public final String REPEATER = getInternalName(Material.REPEATER);
    public final String REPEATING_COMMAND_BLOCK = getInternalName(Material.REPEATING_COMMAND_BLOCK);
    public final String RESIN_BLOCK = getInternalName(Material.RESIN_BLOCK);
    public final String RESIN_BRICK_SLAB = getInternalName(Material.RESIN_BRICK_SLAB);
    public final String RESIN_BRICK_STAIRS = getInternalName(Material.RESIN_BRICK_STAIRS);
    public final String RESIN_BRICK_WALL = getInternalName(Material.RESIN_BRICK_WALL);
    public final String RESIN_BRICKS = getInternalName(Material.RESIN_BRICKS);
    public final String RESIN_CLUMP = getInternalName(Material.RESIN_CLUMP);
    public final String RESPAWN_ANCHOR = getInternalName(Material.RESPAWN_ANCHOR);
    public final String ROOTED_DIRT = getInternalName(Material.ROOTED_DIRT);
    public final String ROSE_BUSH = getInternalName(Material.ROSE_BUSH);
    public final String SAND = getInternalName(Material.SAND);
    public final String SANDSTONE = getInternalName(Material.SANDSTONE);
    public final String SANDSTONE_SLAB = getInternalName(Material.SANDSTONE_SLAB);
    public final String SANDSTONE_STAIRS = getInternalName(Material.SANDSTONE_STAIRS);
    public final String SANDSTONE_WALL = getInternalName(Material.SANDSTONE_WALL);
    public final String SCAFFOLDING = getInternalName(Material.SCAFFOLDING);
    public final String SCULK = getInternalName(Material.SCULK);
    public final String SCULK_CATALYST = getInternalName(Material.SCULK_CATALYST);
    public final String SCULK_SENSOR = getInternalName(Material.SCULK_SENSOR);
    public final String SCULK_SHRIEKER = getInternalName(Material.SCULK_SHRIEKER);
    public final String SCULK_VEIN = getInternalName(Material.SCULK_VEIN);
    public final String SEA_LANTERN = getInternalName(Material.SEA_LANTERN);
    public final String SEA_PICKLE = getInternalName(Material.SEA_PICKLE);
    public final String SEAGRASS = getInternalName(Material.SEAGRASS);
    public final String SHORT_DRY_GRASS = getInternalName(Material.SHORT_DRY_GRASS);
    public final String SHORT_GRASS = getInternalName(Material.SHORT_GRASS);
    public final String SHROOMLIGHT = getInternalName(Material.SHROOMLIGHT);
    public final String SHULKER_BOX = getInternalName(Material.SHULKER_BOX);
    public final String SKELETON_SKULL = getInternalName(Material.SKELETON_SKULL);
    public final String SKELETON_WALL_SKULL = getInternalName(Material.SKELETON_WALL_SKULL);
    public final String SLIME_BLOCK = getInternalName(Material.SLIME_BLOCK);
    public final String SMALL_AMETHYST_BUD = getInternalName(Material.SMALL_AMETHYST_BUD);
    public final String SMALL_DRIPLEAF = getInternalName(Material.SMALL_DRIPLEAF);
    public final String SMITHING_TABLE = getInternalName(Material.SMITHING_TABLE);
    public final String SMOKER = getInternalName(Material.SMOKER);
    public final String SMOOTH_BASALT = getInternalName(Material.SMOOTH_BASALT);
    public final String SMOOTH_QUARTZ = getInternalName(Material.SMOOTH_QUARTZ);
    public final String SMOOTH_QUARTZ_SLAB = getInternalName(Material.SMOOTH_QUARTZ_SLAB);
    public final String SMOOTH_QUARTZ_STAIRS = getInternalName(Material.SMOOTH_QUARTZ_STAIRS);
    public final String SMOOTH_RED_SANDSTONE = getInternalName(Material.SMOOTH_RED_SANDSTONE);
    public final String SMOOTH_RED_SANDSTONE_SLAB = getInternalName(Material.SMOOTH_RED_SANDSTONE_SLAB);
    public final String SMOOTH_RED_SANDSTONE_STAIRS = getInternalName(Material.SMOOTH_RED_SANDSTONE_STAIRS);
    public final String SMOOTH_SANDSTONE = getInternalName(Material.SMOOTH_SANDSTONE);
    public final String SMOOTH_SANDSTONE_SLAB = getInternalName(Material.SMOOTH_SANDSTONE_SLAB);
    public final String SMOOTH_SANDSTONE_STAIRS = getInternalName(Material.SMOOTH_SANDSTONE_STAIRS);
    public final String SMOOTH_STONE = getInternalName(Material.SMOOTH_STONE);
    public final String SMOOTH_STONE_SLAB = getInternalName(Material.SMOOTH_STONE_SLAB);
    public final String SNIFFER_EGG = getInternalName(Material.SNIFFER_EGG);
    public final String SNOW = getInternalName(Material.SNOW);
    public final String SNOW_BLOCK = getInternalName(Material.SNOW_BLOCK);
    public final String SOUL_CAMPFIRE = getInternalName(Material.SOUL_CAMPFIRE);
    public final String SOUL_FIRE = getInternalName(Material.SOUL_FIRE);
    public final String SOUL_LANTERN = getInternalName(Material.SOUL_LANTERN);
    public final String SOUL_SAND = getInternalName(Material.SOUL_SAND);
    public final String SOUL_SOIL = getInternalName(Material.SOUL_SOIL);
    public final String SOUL_TORCH = getInternalName(Material.SOUL_TORCH);
    public final String SOUL_WALL_TORCH = getInternalName(Material.SOUL_WALL_TORCH);
    public final String SPONGE = getInternalName(Material.SPONGE);
    public final String SPORE_BLOSSOM = getInternalName(Material.SPORE_BLOSSOM);
    public final String SPRUCE_BUTTON = getInternalName(Material.SPRUCE_BUTTON);
    public final String SPRUCE_DOOR = getInternalName(Material.SPRUCE_DOOR);
    public final String SPRUCE_FENCE = getInternalName(Material.SPRUCE_FENCE);
    public final String SPRUCE_FENCE_GATE = getInternalName(Material.SPRUCE_FENCE_GATE);
    public final String SPRUCE_HANGING_SIGN = getInternalName(Material.SPRUCE_HANGING_SIGN);
    public final String SPRUCE_LEAVES = getInternalName(Material.SPRUCE_LEAVES);
    public final String SPRUCE_LOG = getInternalName(Material.SPRUCE_LOG);
    public final String SPRUCE_PLANKS = getInternalName(Material.SPRUCE_PLANKS);
    public final String SPRUCE_PRESSURE_PLATE = getInternalName(Material.SPRUCE_PRESSURE_PLATE);
    public final String SPRUCE_SAPLING = getInternalName(Material.SPRUCE_SAPLING);
    public final String SPRUCE_SHELF = getInternalName(Material.SPRUCE_SHELF);
    public final String SPRUCE_SIGN = getInternalName(Material.SPRUCE_SIGN);
    public final String SPRUCE_SLAB = getInternalName(Material.SPRUCE_SLAB);
    public final String SPRUCE_STAIRS = getInternalName(Material.SPRUCE_STAIRS);
    public final String SPRUCE_TRAPDOOR = getInternalName(Material.SPRUCE_TRAPDOOR);
    public final String SPRUCE_WALL_HANGING_SIGN = getInternalName(Material.SPRUCE_WALL_HANGING_SIGN);
    public final String SPRUCE_WALL_SIGN = getInternalName(Material.SPRUCE_WALL_SIGN);
    public final String SPRUCE_WOOD = getInternalName(Material.SPRUCE_WOOD);
    public final String STICKY_PISTON = getInternalName(Material.STICKY_PISTON);
    public final String STONE = getInternalName(Material.STONE);
    public final String STONE_BRICK_SLAB = getInternalName(Material.STONE_BRICK_SLAB);
    public final String STONE_BRICK_STAIRS = getInternalName(Material.STONE_BRICK_STAIRS);
    public final String STONE_BRICK_WALL = getInternalName(Material.STONE_BRICK_WALL);
    public final String STONE_BRICKS = getInternalName(Material.STONE_BRICKS);
    public final String STONE_BUTTON = getInternalName(Material.STONE_BUTTON);
    public final String STONE_PRESSURE_PLATE = getInternalName(Material.STONE_PRESSURE_PLATE);
    public final String STONE_SLAB = getInternalName(Material.STONE_SLAB);
    public final String STONE_STAIRS = getInternalName(Material.STONE_STAIRS);
    public final String STONECUTTER = getInternalName(Material.STONECUTTER);
    public final String STRIPPED_ACACIA_LOG = getInternalName(Material.STRIPPED_ACACIA_LOG);
    public final String STRIPPED_ACACIA_WOOD = getInternalName(Material.STRIPPED_ACACIA_WOOD);
    public final String STRIPPED_BAMBOO_BLOCK = getInternalName(Material.STRIPPED_BAMBOO_BLOCK);
    public final String STRIPPED_BIRCH_LOG = getInternalName(Material.STRIPPED_BIRCH_LOG);
    public final String STRIPPED_BIRCH_WOOD = getInternalName(Material.STRIPPED_BIRCH_WOOD);
    public final String STRIPPED_CHERRY_LOG = getInternalName(Material.STRIPPED_CHERRY_LOG);
    public final String STRIPPED_CHERRY_WOOD = getInternalName(Material.STRIPPED_CHERRY_WOOD);
    public final String STRIPPED_CRIMSON_HYPHAE = getInternalName(Material.STRIPPED_CRIMSON_HYPHAE);
    public final String STRIPPED_CRIMSON_STEM = getInternalName(Material.STRIPPED_CRIMSON_STEM);
    public final String STRIPPED_DARK_OAK_LOG = getInternalName(Material.STRIPPED_DARK_OAK_LOG);
    public final String STRIPPED_DARK_OAK_WOOD = getInternalName(Material.STRIPPED_DARK_OAK_WOOD);
    public final String STRIPPED_JUNGLE_LOG = getInternalName(Material.STRIPPED_JUNGLE_LOG);
    public final String STRIPPED_JUNGLE_WOOD = getInternalName(Material.STRIPPED_JUNGLE_WOOD);
    public final String STRIPPED_MANGROVE_LOG = getInternalName(Material.STRIPPED_MANGROVE_LOG);
    public final String STRIPPED_MANGROVE_WOOD = getInternalName(Material.STRIPPED_MANGROVE_WOOD);
    public final String STRIPPED_OAK_LOG = getInternalName(Material.STRIPPED_OAK_LOG);
    public final String STRIPPED_OAK_WOOD = getInternalName(Material.STRIPPED_OAK_WOOD);
    public final String STRIPPED_PALE_OAK_LOG = getInternalName(Material.STRIPPED_PALE_OAK_LOG);
    public final String STRIPPED_PALE_OAK_WOOD = getInternalName(Material.STRIPPED_PALE_OAK_WOOD);
    public final String STRIPPED_SPRUCE_LOG = getInternalName(Material.STRIPPED_SPRUCE_LOG);
    public final String STRIPPED_SPRUCE_WOOD = getInternalName(Material.STRIPPED_SPRUCE_WOOD);
    public final String STRIPPED_WARPED_HYPHAE = getInternalName(Material.STRIPPED_WARPED_HYPHAE);
    public final String STRIPPED_WARPED_STEM = getInternalName(Material.STRIPPED_WARPED_STEM);
    public final String STRUCTURE_BLOCK = getInternalName(Material.STRUCTURE_BLOCK);
    public final String STRUCTURE_VOID = getInternalName(Material.STRUCTURE_VOID);
    public final String SUGAR_CANE = getInternalName(Material.SUGAR_CANE);
    public final String SUNFLOWER = getInternalName(Material.SUNFLOWER);
    public final String SUSPICIOUS_GRAVEL = getInternalName(Material.SUSPICIOUS_GRAVEL);
    public final String SUSPICIOUS_SAND = getInternalName(Material.SUSPICIOUS_SAND);
    public final String SWEET_BERRY_BUSH = getInternalName(Material.SWEET_BERRY_BUSH);
    public final String TALL_DRY_GRASS = getInternalName(Material.TALL_DRY_GRASS);
    public final String TALL_GRASS = getInternalName(Material.TALL_GRASS);
    public final String TALL_SEAGRASS = getInternalName(Material.TALL_SEAGRASS);
    public final String TARGET = getInternalName(Material.TARGET);
    public final String TERRACOTTA = getInternalName(Material.TERRACOTTA);
    public final String TINTED_GLASS = getInternalName(Material.TINTED_GLASS);
    public final String TORCH = getInternalName(Material.TORCH);
    public final String TORCHFLOWER = getInternalName(Material.TORCHFLOWER);
    public final String TORCHFLOWER_CROP = getInternalName(Material.TORCHFLOWER_CROP);
    public final String TRAPPED_CHEST = getInternalName(Material.TRAPPED_CHEST);
    public final String TRIPWIRE = getInternalName(Material.TRIPWIRE);
    public final String TRIPWIRE_HOOK = getInternalName(Material.TRIPWIRE_HOOK);
    public final String TUBE_CORAL = getInternalName(Material.TUBE_CORAL);
    public final String TUBE_CORAL_BLOCK = getInternalName(Material.TUBE_CORAL_BLOCK);
    public final String TUBE_CORAL_FAN = getInternalName(Material.TUBE_CORAL_FAN);
    public final String TUBE_CORAL_WALL_FAN = getInternalName(Material.TUBE_CORAL_WALL_FAN);
    public final String TUFF = getInternalName(Material.TUFF);
    public final String TUFF_BRICK_SLAB = getInternalName(Material.TUFF_BRICK_SLAB);
    public final String TUFF_BRICK_STAIRS = getInternalName(Material.TUFF_BRICK_STAIRS);
    public final String TUFF_BRICK_WALL = getInternalName(Material.TUFF_BRICK_WALL);
    public final String TUFF_BRICKS = getInternalName(Material.TUFF_BRICKS);
    public final String TUFF_SLAB = getInternalName(Material.TUFF_SLAB);
    public final String TUFF_STAIRS = getInternalName(Material.TUFF_STAIRS);
    public final String TUFF_WALL = getInternalName(Material.TUFF_WALL);
    public final String TURTLE_EGG = getInternalName(Material.TURTLE_EGG);
    public final String TWISTING_VINES = getInternalName(Material.TWISTING_VINES);
    public final String TWISTING_VINES_PLANT = getInternalName(Material.TWISTING_VINES_PLANT);
    public final String VAULT = getInternalName(Material.VAULT);
    public final String VERDANT_FROGLIGHT = getInternalName(Material.VERDANT_FROGLIGHT);
    public final String VINE = getInternalName(Material.VINE);
    /**
     * The last of the three air names, after AIR and CAVE_AIR. Each of the three reaches the set
     * through its own field, and exists matches only the exact text of one of them.
     */
    public final String VOID_AIR = getInternalName(Material.VOID_AIR);
    public final String WALL_TORCH = getInternalName(Material.WALL_TORCH);
    public final String WARPED_BUTTON = getInternalName(Material.WARPED_BUTTON);
    public final String WARPED_DOOR = getInternalName(Material.WARPED_DOOR);
    public final String WARPED_FENCE = getInternalName(Material.WARPED_FENCE);
    public final String WARPED_FENCE_GATE = getInternalName(Material.WARPED_FENCE_GATE);
    public final String WARPED_FUNGUS = getInternalName(Material.WARPED_FUNGUS);
    public final String WARPED_HANGING_SIGN = getInternalName(Material.WARPED_HANGING_SIGN);
    public final String WARPED_HYPHAE = getInternalName(Material.WARPED_HYPHAE);
    public final String WARPED_NYLIUM = getInternalName(Material.WARPED_NYLIUM);
    public final String WARPED_PLANKS = getInternalName(Material.WARPED_PLANKS);
    public final String WARPED_PRESSURE_PLATE = getInternalName(Material.WARPED_PRESSURE_PLATE);
    public final String WARPED_ROOTS = getInternalName(Material.WARPED_ROOTS);
    public final String WARPED_SHELF = getInternalName(Material.WARPED_SHELF);
    public final String WARPED_SIGN = getInternalName(Material.WARPED_SIGN);
    public final String WARPED_SLAB = getInternalName(Material.WARPED_SLAB);
    public final String WARPED_STAIRS = getInternalName(Material.WARPED_STAIRS);
    public final String WARPED_STEM = getInternalName(Material.WARPED_STEM);
    public final String WARPED_TRAPDOOR = getInternalName(Material.WARPED_TRAPDOOR);
    public final String WARPED_WALL_HANGING_SIGN = getInternalName(Material.WARPED_WALL_HANGING_SIGN);
    public final String WARPED_WALL_SIGN = getInternalName(Material.WARPED_WALL_SIGN);
    public final String WARPED_WART_BLOCK = getInternalName(Material.WARPED_WART_BLOCK);
    public final String WATER = getInternalName(Material.WATER);
    public final String WATER_CAULDRON = getInternalName(Material.WATER_CAULDRON);
    /**
     * Waxed names are not reduced to their base names: "b.WAXED_CHISELED_COPPER" and
     * "b.CHISELED_COPPER" are two different members. Nothing in this class strips "WAXED_" before
     * a lookup.
     */
    public final String WAXED_CHISELED_COPPER = getInternalName(Material.WAXED_CHISELED_COPPER);
    public final String WAXED_COPPER_BARS = getInternalName(Material.WAXED_COPPER_BARS);
    public final String WAXED_COPPER_BLOCK = getInternalName(Material.WAXED_COPPER_BLOCK);
    public final String WAXED_COPPER_BULB = getInternalName(Material.WAXED_COPPER_BULB);
    public final String WAXED_COPPER_CHAIN = getInternalName(Material.WAXED_COPPER_CHAIN);
    public final String WAXED_COPPER_CHEST = getInternalName(Material.WAXED_COPPER_CHEST);
    public final String WAXED_COPPER_DOOR = getInternalName(Material.WAXED_COPPER_DOOR);
    public final String WAXED_COPPER_GOLEM_STATUE = getInternalName(Material.WAXED_COPPER_GOLEM_STATUE);
    public final String WAXED_COPPER_GRATE = getInternalName(Material.WAXED_COPPER_GRATE);
    public final String WAXED_COPPER_LANTERN = getInternalName(Material.WAXED_COPPER_LANTERN);
    public final String WAXED_COPPER_TRAPDOOR = getInternalName(Material.WAXED_COPPER_TRAPDOOR);
    public final String WAXED_CUT_COPPER = getInternalName(Material.WAXED_CUT_COPPER);
    public final String WAXED_CUT_COPPER_SLAB = getInternalName(Material.WAXED_CUT_COPPER_SLAB);
    public final String WAXED_CUT_COPPER_STAIRS = getInternalName(Material.WAXED_CUT_COPPER_STAIRS);
    public final String WAXED_EXPOSED_CHISELED_COPPER = getInternalName(Material.WAXED_EXPOSED_CHISELED_COPPER);
    public final String WAXED_EXPOSED_COPPER = getInternalName(Material.WAXED_EXPOSED_COPPER);
    public final String WAXED_EXPOSED_COPPER_BARS = getInternalName(Material.WAXED_EXPOSED_COPPER_BARS);
    public final String WAXED_EXPOSED_COPPER_BULB = getInternalName(Material.WAXED_EXPOSED_COPPER_BULB);
    public final String WAXED_EXPOSED_COPPER_CHAIN = getInternalName(Material.WAXED_EXPOSED_COPPER_CHAIN);
    public final String WAXED_EXPOSED_COPPER_CHEST = getInternalName(Material.WAXED_EXPOSED_COPPER_CHEST);
    public final String WAXED_EXPOSED_COPPER_DOOR = getInternalName(Material.WAXED_EXPOSED_COPPER_DOOR);
    public final String WAXED_EXPOSED_COPPER_GOLEM_STATUE = getInternalName(Material.WAXED_EXPOSED_COPPER_GOLEM_STATUE);
    public final String WAXED_EXPOSED_COPPER_GRATE = getInternalName(Material.WAXED_EXPOSED_COPPER_GRATE);
    public final String WAXED_EXPOSED_COPPER_LANTERN = getInternalName(Material.WAXED_EXPOSED_COPPER_LANTERN);
    public final String WAXED_EXPOSED_COPPER_TRAPDOOR = getInternalName(Material.WAXED_EXPOSED_COPPER_TRAPDOOR);
    public final String WAXED_EXPOSED_CUT_COPPER = getInternalName(Material.WAXED_EXPOSED_CUT_COPPER);
    public final String WAXED_EXPOSED_CUT_COPPER_SLAB = getInternalName(Material.WAXED_EXPOSED_CUT_COPPER_SLAB);
    public final String WAXED_EXPOSED_CUT_COPPER_STAIRS = getInternalName(Material.WAXED_EXPOSED_CUT_COPPER_STAIRS);
    public final String WAXED_EXPOSED_LIGHTNING_ROD = getInternalName(Material.WAXED_EXPOSED_LIGHTNING_ROD);
    public final String WAXED_LIGHTNING_ROD = getInternalName(Material.WAXED_LIGHTNING_ROD);
    public final String WAXED_OXIDIZED_CHISELED_COPPER = getInternalName(Material.WAXED_OXIDIZED_CHISELED_COPPER);
    public final String WAXED_OXIDIZED_COPPER = getInternalName(Material.WAXED_OXIDIZED_COPPER);
    public final String WAXED_OXIDIZED_COPPER_BARS = getInternalName(Material.WAXED_OXIDIZED_COPPER_BARS);
    public final String WAXED_OXIDIZED_COPPER_BULB = getInternalName(Material.WAXED_OXIDIZED_COPPER_BULB);
    public final String WAXED_OXIDIZED_COPPER_CHAIN = getInternalName(Material.WAXED_OXIDIZED_COPPER_CHAIN);
    public final String WAXED_OXIDIZED_COPPER_CHEST = getInternalName(Material.WAXED_OXIDIZED_COPPER_CHEST);
    public final String WAXED_OXIDIZED_COPPER_DOOR = getInternalName(Material.WAXED_OXIDIZED_COPPER_DOOR);
    public final String WAXED_OXIDIZED_COPPER_GOLEM_STATUE = getInternalName(Material.WAXED_OXIDIZED_COPPER_GOLEM_STATUE);
    public final String WAXED_OXIDIZED_COPPER_GRATE = getInternalName(Material.WAXED_OXIDIZED_COPPER_GRATE);
    public final String WAXED_OXIDIZED_COPPER_LANTERN = getInternalName(Material.WAXED_OXIDIZED_COPPER_LANTERN);
    public final String WAXED_OXIDIZED_COPPER_TRAPDOOR = getInternalName(Material.WAXED_OXIDIZED_COPPER_TRAPDOOR);
    public final String WAXED_OXIDIZED_CUT_COPPER = getInternalName(Material.WAXED_OXIDIZED_CUT_COPPER);
    public final String WAXED_OXIDIZED_CUT_COPPER_SLAB = getInternalName(Material.WAXED_OXIDIZED_CUT_COPPER_SLAB);
    public final String WAXED_OXIDIZED_CUT_COPPER_STAIRS = getInternalName(Material.WAXED_OXIDIZED_CUT_COPPER_STAIRS);
    public final String WAXED_OXIDIZED_LIGHTNING_ROD = getInternalName(Material.WAXED_OXIDIZED_LIGHTNING_ROD);
    public final String WAXED_WEATHERED_CHISELED_COPPER = getInternalName(Material.WAXED_WEATHERED_CHISELED_COPPER);
    public final String WAXED_WEATHERED_COPPER = getInternalName(Material.WAXED_WEATHERED_COPPER);
    public final String WAXED_WEATHERED_COPPER_BARS = getInternalName(Material.WAXED_WEATHERED_COPPER_BARS);
    public final String WAXED_WEATHERED_COPPER_BULB = getInternalName(Material.WAXED_WEATHERED_COPPER_BULB);
    public final String WAXED_WEATHERED_COPPER_CHAIN = getInternalName(Material.WAXED_WEATHERED_COPPER_CHAIN);
    public final String WAXED_WEATHERED_COPPER_CHEST = getInternalName(Material.WAXED_WEATHERED_COPPER_CHEST);
    public final String WAXED_WEATHERED_COPPER_DOOR = getInternalName(Material.WAXED_WEATHERED_COPPER_DOOR);
    public final String WAXED_WEATHERED_COPPER_GOLEM_STATUE = getInternalName(Material.WAXED_WEATHERED_COPPER_GOLEM_STATUE);
    public final String WAXED_WEATHERED_COPPER_GRATE = getInternalName(Material.WAXED_WEATHERED_COPPER_GRATE);
    public final String WAXED_WEATHERED_COPPER_LANTERN = getInternalName(Material.WAXED_WEATHERED_COPPER_LANTERN);
    public final String WAXED_WEATHERED_COPPER_TRAPDOOR = getInternalName(Material.WAXED_WEATHERED_COPPER_TRAPDOOR);
    public final String WAXED_WEATHERED_CUT_COPPER = getInternalName(Material.WAXED_WEATHERED_CUT_COPPER);
    public final String WAXED_WEATHERED_CUT_COPPER_SLAB = getInternalName(Material.WAXED_WEATHERED_CUT_COPPER_SLAB);
    public final String WAXED_WEATHERED_CUT_COPPER_STAIRS = getInternalName(Material.WAXED_WEATHERED_CUT_COPPER_STAIRS);
    public final String WAXED_WEATHERED_LIGHTNING_ROD = getInternalName(Material.WAXED_WEATHERED_LIGHTNING_ROD);
    public final String WEATHERED_CHISELED_COPPER = getInternalName(Material.WEATHERED_CHISELED_COPPER);
    public final String WEATHERED_COPPER = getInternalName(Material.WEATHERED_COPPER);
    public final String WEATHERED_COPPER_BARS = getInternalName(Material.WEATHERED_COPPER_BARS);
    public final String WEATHERED_COPPER_BULB = getInternalName(Material.WEATHERED_COPPER_BULB);
    public final String WEATHERED_COPPER_CHAIN = getInternalName(Material.WEATHERED_COPPER_CHAIN);
    public final String WEATHERED_COPPER_CHEST = getInternalName(Material.WEATHERED_COPPER_CHEST);
    public final String WEATHERED_COPPER_DOOR = getInternalName(Material.WEATHERED_COPPER_DOOR);
    public final String WEATHERED_COPPER_GOLEM_STATUE = getInternalName(Material.WEATHERED_COPPER_GOLEM_STATUE);
    public final String WEATHERED_COPPER_GRATE = getInternalName(Material.WEATHERED_COPPER_GRATE);
    public final String WEATHERED_COPPER_LANTERN = getInternalName(Material.WEATHERED_COPPER_LANTERN);
    public final String WEATHERED_COPPER_TRAPDOOR = getInternalName(Material.WEATHERED_COPPER_TRAPDOOR);
    public final String WEATHERED_CUT_COPPER = getInternalName(Material.WEATHERED_CUT_COPPER);
    public final String WEATHERED_CUT_COPPER_SLAB = getInternalName(Material.WEATHERED_CUT_COPPER_SLAB);
    public final String WEATHERED_CUT_COPPER_STAIRS = getInternalName(Material.WEATHERED_CUT_COPPER_STAIRS);
    public final String WEATHERED_LIGHTNING_ROD = getInternalName(Material.WEATHERED_LIGHTNING_ROD);
    public final String WEEPING_VINES = getInternalName(Material.WEEPING_VINES);
    public final String WEEPING_VINES_PLANT = getInternalName(Material.WEEPING_VINES_PLANT);
    public final String WET_SPONGE = getInternalName(Material.WET_SPONGE);
    public final String WHEAT = getInternalName(Material.WHEAT);
    public final String WHITE_BANNER = getInternalName(Material.WHITE_BANNER);
    public final String WHITE_BED = getInternalName(Material.WHITE_BED);
    public final String WHITE_CANDLE = getInternalName(Material.WHITE_CANDLE);
    public final String WHITE_CANDLE_CAKE = getInternalName(Material.WHITE_CANDLE_CAKE);
    public final String WHITE_CARPET = getInternalName(Material.WHITE_CARPET);
    public final String WHITE_CONCRETE = getInternalName(Material.WHITE_CONCRETE);
    public final String WHITE_CONCRETE_POWDER = getInternalName(Material.WHITE_CONCRETE_POWDER);
    public final String WHITE_GLAZED_TERRACOTTA = getInternalName(Material.WHITE_GLAZED_TERRACOTTA);
    public final String WHITE_SHULKER_BOX = getInternalName(Material.WHITE_SHULKER_BOX);
    public final String WHITE_STAINED_GLASS = getInternalName(Material.WHITE_STAINED_GLASS);
    public final String WHITE_STAINED_GLASS_PANE = getInternalName(Material.WHITE_STAINED_GLASS_PANE);
    public final String WHITE_TERRACOTTA = getInternalName(Material.WHITE_TERRACOTTA);
    public final String WHITE_TULIP = getInternalName(Material.WHITE_TULIP);
    public final String WHITE_WOOL = getInternalName(Material.WHITE_WOOL);
    public final String WILDFLOWERS = getInternalName(Material.WILDFLOWERS);
    public final String WITHER_ROSE = getInternalName(Material.WITHER_ROSE);
    public final String WITHER_SKELETON_SKULL = getInternalName(Material.WITHER_SKELETON_SKULL);
    public final String WITHER_SKELETON_WALL_SKULL = getInternalName(Material.WITHER_SKELETON_WALL_SKULL);
    public final String YELLOW_BANNER = getInternalName(Material.YELLOW_BANNER);
    public final String YELLOW_BED = getInternalName(Material.YELLOW_BED);
    public final String YELLOW_CANDLE = getInternalName(Material.YELLOW_CANDLE);
    public final String YELLOW_CANDLE_CAKE = getInternalName(Material.YELLOW_CANDLE_CAKE);
    public final String YELLOW_CARPET = getInternalName(Material.YELLOW_CARPET);
    public final String YELLOW_CONCRETE = getInternalName(Material.YELLOW_CONCRETE);
    public final String YELLOW_CONCRETE_POWDER = getInternalName(Material.YELLOW_CONCRETE_POWDER);
    public final String YELLOW_GLAZED_TERRACOTTA = getInternalName(Material.YELLOW_GLAZED_TERRACOTTA);
    public final String YELLOW_SHULKER_BOX = getInternalName(Material.YELLOW_SHULKER_BOX);
    public final String YELLOW_STAINED_GLASS = getInternalName(Material.YELLOW_STAINED_GLASS);
    public final String YELLOW_STAINED_GLASS_PANE = getInternalName(Material.YELLOW_STAINED_GLASS_PANE);
    public final String YELLOW_TERRACOTTA = getInternalName(Material.YELLOW_TERRACOTTA);
    public final String YELLOW_WOOL = getInternalName(Material.YELLOW_WOOL);
    public final String ZOMBIE_HEAD = getInternalName(Material.ZOMBIE_HEAD);
    /**
     * For a new entry to be found by exists it must be public, non-static and declared with type
     * String; the loop skips any field that is static or has a different declared type. Its
     * initializer also runs in every BlockList constructor, after all the fields above it.
     */
    public final String ZOMBIE_WALL_HEAD = getInternalName(Material.ZOMBIE_WALL_HEAD);

    static {
        // The try wraps both the construction of the instance and the reflection loop, so an
        // exception from either ends the set-building early. The catch takes Exception, so Errors
        // such as NoSuchFieldError or NoSuchMethodError are not caught here and fail class
        // initialization instead.
        try {
            // PUBLIC_STRING_FIELDS is declared above this block, so its static initializer has
            // already run and the set exists when values are added. If the block came first in the
            // source, the field would still be null here. Building the instance runs every field
            // initializer, which makes the values available to field.get below.
            final BlockList instance = new BlockList();
            // Added before the loop runs, so "b.NOTHING" is in the set even if reflection fails
            // partway and the catch below is reached.
            PUBLIC_STRING_FIELDS.add(instance.NOTHING);
            // Class.getFields returns only public fields, including any inherited from
            // superclasses. BlockList extends Object, which declares no fields. The order of the
            // returned array is not specified, which does not matter because the values go into a
            // set.
            for (Field field : BlockList.class.getFields()) {
                // Only instance fields whose declared type is exactly String are collected. Static
                // helper strings and fields of any other type are passed over.
                if (Modifier.isPublic(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())
                        && field.getType().equals(String.class)) {
                    // Reads the value from the one instance built above. Each field value is "b."
                    // joined with the string form of a Material constant, so another BlockList
                    // would produce equal strings.
                    final String value = (String) field.get(instance);
                    // A null field value is skipped, so the set never gains a null element from
                    // this loop, and exists(null) stays false. HashSet.contains(null) returns
                    // false when no null has been added.
                    if (value != null) {
                        // Two fields holding equal strings would leave a single set entry. The set
                        // records which names are valid, not which fields produced them.
                        PUBLIC_STRING_FIELDS.add(value);
                    }
                }
            }
        } catch (Exception e) {
            // The exception is printed and class initialization still completes. The set then
            // holds only the values added before the failure, so exists can return false for names
            // whose fields were never reached.
            e.printStackTrace();
        }
    }

    /** 
     * Returns the full name of the python internal name for an enumerated material value. 
     * For example: 'Material.WARPED_FENCE' would yield 'b.WARPED_FENCE'.
     */
    public static String getInternalName(Material material) {
        // Called from the field initializers during construction, so it must stay static and must
        // not read instance state, which is not yet set at that point. The prefix is joined to
        // material.toString(); under the same pattern as the example above, Material.STONE yields
        // "b.STONE". A null material throws NullPointerException, but every initializer here
        // passes an enum constant.
        return "b." + material.toString();
    }

    /**
     * Checks whether the given name is one of the string values of the public fields of this class.
     */
    public static boolean exists(String value) {
        // Calling this static method first triggers class initialization, so the static block has
        // filled the set before the lookup runs. Only the static block writes to the set, and this
        // method only reads it. Worked cases: exists("b.STONE") is true; exists("Block") is false,
        // because PYTHON_NAME is static; exists(null) is false.
        return PUBLIC_STRING_FIELDS.contains(value);
    }
}
