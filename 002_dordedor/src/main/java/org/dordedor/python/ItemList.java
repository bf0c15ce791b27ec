/*
 * Builds a lookup of item identifiers, each formed as "i." followed by the text of a Bukkit
 * Material, and answers membership queries against it. The class declares public final String
 * instance fields, each computed by getInternalName. When the class is first initialized, the
 * static block constructs one instance and reads those fields by reflection. It then copies their
 * values into a private static set. The static exists method checks a string against that set, so
 * callers need no instance, and matching is exact and case-sensitive. The set is filled only
 * during class initialization and is not changed by any code in this class afterward.
 */
package org.dordedor.python;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Material;

/**
 * Holds each item identifier in two forms: as a field of an instance, read by name, and as an
 * entry in the static set behind exists. Both come from the same getInternalName call, so a
 * field's value and its set entry are equal strings. The class has only the implicit public
 * no-argument constructor. Every instance computes the same 389 values again. Constructing an
 * instance never touches the static set, which only the static block fills.
 */
public class ItemList {
	/**
	 * This is a public static String, which the scan in the static block passes over, so
	 * exists("Item") is false.
	 */
	public static final String PYTHON_NAME = "Item";
	/**
	 * Filled by the static block below and afterward only read, by exists. It must stay declared
	 * above that block, because Java runs static initializers in source order. If this line moved
	 * below the block, the loop would call add on null. The NullPointerException would be caught
	 * and printed, and only then would an empty set be assigned, so exists would return false for
	 * every name. It holds at most 389 entries, one per instance String field. Class
	 * initialization completes before any other thread can use the class, so every caller of
	 * exists sees the filled set.
	 */
	private static final Set<String> PUBLIC_STRING_FIELDS = new HashSet<String>();

	// Collects the values of all public String fields of an instance for lookup by exists()
	static {
		// The try is needed because Field.get declares the checked IllegalAccessException. Only
		// Exception is caught. An Error thrown while constructing self passes through uncaught,
		// for example a linkage error when the running Material enum lacks a constant used below.
		// Such an Error fails class initialization, and any later use of ItemList then throws
		// NoClassDefFoundError.
		try {
			// The identifiers live in instance fields, so an object is built here to read them
			// from. Construction runs the field initializers below in declaration order and calls
			// getInternalName once per field. This happens while ItemList is still being
			// initialized. The JVM lets the initializing thread create instances and call static
			// methods of the class in that state. The static fields above are already assigned by
			// this point, so the set exists before the loop adds to it.
			ItemList self = new ItemList();
			// getFields returns every public field, static ones included, plus inherited public
			// fields; ItemList extends only Object, which declares none. So PYTHON_NAME is visited
			// too, and the test below skips it.
			for (Field f : ItemList.class.getFields()) {
				// Every field returned by getFields is already public; static fields are passed over.
				if (Modifier.isPublic(f.getModifiers()) && !Modifier.isStatic(f.getModifiers())) {
					// This is an exact type match: only fields declared as String pass. A public
					// field declared as Object or CharSequence would be skipped even if it held a
					// String at runtime. All 389 instance fields below are declared String, so
					// each of them passes this test.
					if (f.getType().equals(String.class)) {
						// The field and the class are both public, so this read does not hit an
						// access check. The cast cannot fail, because the declared type was
						// checked just above. The value comes from self.
						String value = (String) f.get(self);
						// Each field below is assigned the result of a string concatenation, which
						// in Java never yields null, so this test skips none of them. It would
						// only matter for a String field that still holds null when self is read.
						if (value != null) {
							// Equal values collapse into one entry. Two fields built from the same
							// Material would not grow the set.
							PUBLIC_STRING_FIELDS.add(value);
						}
					}
				}
			}
		} catch (Exception e) {
			// After a caught failure the class still finishes initializing. exists keeps working,
			// but only on the entries added before the failure. getFields returns fields in no
			// particular order, so the declaration order below does not tell which names would be
			// missing. The stack trace goes to standard error, and nothing else in this class
			// reports the problem or retries the scan.
			e.printStackTrace();
		}
	}

	// This list holds only item types (not block data types)

	public static boolean exists(String itemName) { return PUBLIC_STRING_FIELDS.contains(itemName); }


    /**
     * Instance fields are initialized in the order written here, on every construction of
     * ItemList, including the one inside the static block. So each new instance builds all 389
     * strings again. Each field is public and final: code holding an instance can read an
     * identifier by name, and the value cannot be reassigned after construction. The field name
     * repeats the Material constant it wraps, so this field holds
     * getInternalName(Material.ACACIA_BOAT).
     */
    public final String ACACIA_BOAT = getInternalName(Material.ACACIA_BOAT);
    public final String ACACIA_CHEST_BOAT = getInternalName(Material.ACACIA_CHEST_BOAT);
    public final String AMETHYST_SHARD = getInternalName(Material.AMETHYST_SHARD);
    public final String ANGLER_POTTERY_SHERD = getInternalName(Material.ANGLER_POTTERY_SHERD);
    public final String APPLE = getInternalName(Material.APPLE);
    public final String ARCHER_POTTERY_SHERD = getInternalName(Material.ARCHER_POTTERY_SHERD);
    public final String ARMADILLO_SCUTE = getInternalName(Material.ARMADILLO_SCUTE);
    public final String ARMOR_STAND = getInternalName(Material.ARMOR_STAND);
    public final String ARMS_UP_POTTERY_SHERD = getInternalName(Material.ARMS_UP_POTTERY_SHERD);
    public final String ARROW = getInternalName(Material.ARROW);
    public final String AXOLOTL_BUCKET = getInternalName(Material.AXOLOTL_BUCKET);
    public final String BAKED_POTATO = getInternalName(Material.BAKED_POTATO);
    public final String BAMBOO_CHEST_RAFT = getInternalName(Material.BAMBOO_CHEST_RAFT);
    public final String BAMBOO_RAFT = getInternalName(Material.BAMBOO_RAFT);
    public final String BEEF = getInternalName(Material.BEEF);
    public final String BEETROOT = getInternalName(Material.BEETROOT);
    public final String BEETROOT_SEEDS = getInternalName(Material.BEETROOT_SEEDS);
    public final String BEETROOT_SOUP = getInternalName(Material.BEETROOT_SOUP);
    public final String BIRCH_BOAT = getInternalName(Material.BIRCH_BOAT);
    public final String BIRCH_CHEST_BOAT = getInternalName(Material.BIRCH_CHEST_BOAT);
    public final String BLACK_BUNDLE = getInternalName(Material.BLACK_BUNDLE);
    public final String BLACK_DYE = getInternalName(Material.BLACK_DYE);
    public final String BLACK_HARNESS = getInternalName(Material.BLACK_HARNESS);
    public final String BLADE_POTTERY_SHERD = getInternalName(Material.BLADE_POTTERY_SHERD);
    public final String BLAZE_POWDER = getInternalName(Material.BLAZE_POWDER);
    public final String BLAZE_ROD = getInternalName(Material.BLAZE_ROD);
    public final String BLUE_BUNDLE = getInternalName(Material.BLUE_BUNDLE);
    public final String BLUE_DYE = getInternalName(Material.BLUE_DYE);
    public final String BLUE_EGG = getInternalName(Material.BLUE_EGG);
    public final String BLUE_HARNESS = getInternalName(Material.BLUE_HARNESS);
    public final String BOLT_ARMOR_TRIM_SMITHING_TEMPLATE = getInternalName(Material.BOLT_ARMOR_TRIM_SMITHING_TEMPLATE);
    public final String BONE = getInternalName(Material.BONE);
    public final String BONE_MEAL = getInternalName(Material.BONE_MEAL);
    public final String BOOK = getInternalName(Material.BOOK);
    public final String BOW = getInternalName(Material.BOW);
    public final String BOWL = getInternalName(Material.BOWL);
    public final String BREAD = getInternalName(Material.BREAD);
    public final String BREEZE_ROD = getInternalName(Material.BREEZE_ROD);
    public final String BREWER_POTTERY_SHERD = getInternalName(Material.BREWER_POTTERY_SHERD);
    public final String BREWING_STAND = getInternalName(Material.BREWING_STAND);
    public final String BRICK = getInternalName(Material.BRICK);
    public final String BROWN_BUNDLE = getInternalName(Material.BROWN_BUNDLE);
    public final String BROWN_DYE = getInternalName(Material.BROWN_DYE);
    public final String BROWN_EGG = getInternalName(Material.BROWN_EGG);
    public final String BROWN_HARNESS = getInternalName(Material.BROWN_HARNESS);
    public final String BRUSH = getInternalName(Material.BRUSH);
    public final String BUCKET = getInternalName(Material.BUCKET);
    public final String BUNDLE = getInternalName(Material.BUNDLE);
    public final String BURN_POTTERY_SHERD = getInternalName(Material.BURN_POTTERY_SHERD);
    /**
     * Adding a line like this one is enough for exists to accept its identifier. The static block
     * collects any public non-static String field it finds, so no separate registration step is
     * needed. Removing a line drops its identifier from the set in the same way, unless another
     * field yields an equal string.
     */
    public final String CARROT = getInternalName(Material.CARROT);
    public final String CARROT_ON_A_STICK = getInternalName(Material.CARROT_ON_A_STICK);
    public final String CAULDRON = getInternalName(Material.CAULDRON);
    public final String CHAINMAIL_BOOTS = getInternalName(Material.CHAINMAIL_BOOTS);
    public final String CHAINMAIL_CHESTPLATE = getInternalName(Material.CHAINMAIL_CHESTPLATE);
    public final String CHAINMAIL_HELMET = getInternalName(Material.CHAINMAIL_HELMET);
    public final String CHAINMAIL_LEGGINGS = getInternalName(Material.CHAINMAIL_LEGGINGS);
    public final String CHARCOAL = getInternalName(Material.CHARCOAL);
    public final String CHERRY_BOAT = getInternalName(Material.CHERRY_BOAT);
    public final String CHERRY_CHEST_BOAT = getInternalName(Material.CHERRY_CHEST_BOAT);
    public final String CHEST_MINECART = getInternalName(Material.CHEST_MINECART);
    public final String CHICKEN = getInternalName(Material.CHICKEN);
    public final String CHORUS_FRUIT = getInternalName(Material.CHORUS_FRUIT);
    public final String CLAY_BALL = getInternalName(Material.CLAY_BALL);
    public final String CLOCK = getInternalName(Material.CLOCK);
    public final String COAL = getInternalName(Material.COAL);
    public final String COAST_ARMOR_TRIM_SMITHING_TEMPLATE = getInternalName(Material.COAST_ARMOR_TRIM_SMITHING_TEMPLATE);
    public final String COCOA_BEANS = getInternalName(Material.COCOA_BEANS);
    public final String COD = getInternalName(Material.COD);
    public final String COD_BUCKET = getInternalName(Material.COD_BUCKET);
    public final String COMPASS = getInternalName(Material.COMPASS);
    public final String COOKED_BEEF = getInternalName(Material.COOKED_BEEF);
    public final String COOKED_CHICKEN = getInternalName(Material.COOKED_CHICKEN);
    public final String COOKED_COD = getInternalName(Material.COOKED_COD);
    public final String COOKED_MUTTON = getInternalName(Material.COOKED_MUTTON);
    public final String COOKED_PORKCHOP = getInternalName(Material.COOKED_PORKCHOP);
    public final String COOKED_RABBIT = getInternalName(Material.COOKED_RABBIT);
    public final String COOKED_SALMON = getInternalName(Material.COOKED_SALMON);
    public final String COOKIE = getInternalName(Material.COOKIE);
    public final String COPPER_AXE = getInternalName(Material.COPPER_AXE);
    public final String COPPER_BOOTS = getInternalName(Material.COPPER_BOOTS);
    public final String COPPER_CHESTPLATE = getInternalName(Material.COPPER_CHESTPLATE);
    public final String COPPER_HELMET = getInternalName(Material.COPPER_HELMET);
    public final String COPPER_HOE = getInternalName(Material.COPPER_HOE);
    public final String COPPER_HORSE_ARMOR = getInternalName(Material.COPPER_HORSE_ARMOR);
    public final String COPPER_INGOT = getInternalName(Material.COPPER_INGOT);
    public final String COPPER_LEGGINGS = getInternalName(Material.COPPER_LEGGINGS);
    public final String COPPER_NUGGET = getInternalName(Material.COPPER_NUGGET);
    public final String COPPER_PICKAXE = getInternalName(Material.COPPER_PICKAXE);
    public final String COPPER_SHOVEL = getInternalName(Material.COPPER_SHOVEL);
    public final String COPPER_SWORD = getInternalName(Material.COPPER_SWORD);
    public final String CREEPER_BANNER_PATTERN = getInternalName(Material.CREEPER_BANNER_PATTERN);
    public final String CROSSBOW = getInternalName(Material.CROSSBOW);
    public final String CYAN_BUNDLE = getInternalName(Material.CYAN_BUNDLE);
    public final String CYAN_DYE = getInternalName(Material.CYAN_DYE);
    public final String CYAN_HARNESS = getInternalName(Material.CYAN_HARNESS);
    public final String DANGER_POTTERY_SHERD = getInternalName(Material.DANGER_POTTERY_SHERD);
    public final String DARK_OAK_BOAT = getInternalName(Material.DARK_OAK_BOAT);
    public final String DARK_OAK_CHEST_BOAT = getInternalName(Material.DARK_OAK_CHEST_BOAT);
    public final String DEBUG_STICK = getInternalName(Material.DEBUG_STICK);
    public final String DIAMOND = getInternalName(Material.DIAMOND);
    public final String DIAMOND_AXE = getInternalName(Material.DIAMOND_AXE);
    public final String DIAMOND_BOOTS = getInternalName(Material.DIAMOND_BOOTS);
    public final String DIAMOND_CHESTPLATE = getInternalName(Material.DIAMOND_CHESTPLATE);
    public final String DIAMOND_HELMET = getInternalName(Material.DIAMOND_HELMET);
    public final String DIAMOND_HOE = getInternalName(Material.DIAMOND_HOE);
    public final String DIAMOND_HORSE_ARMOR = getInternalName(Material.DIAMOND_HORSE_ARMOR);
    public final String DIAMOND_LEGGINGS = getInternalName(Material.DIAMOND_LEGGINGS);
    public final String DIAMOND_PICKAXE = getInternalName(Material.DIAMOND_PICKAXE);
    public final String DIAMOND_SHOVEL = getInternalName(Material.DIAMOND_SHOVEL);
    public final String DIAMOND_SWORD = getInternalName(Material.DIAMOND_SWORD);
    public final String DRIED_KELP = getInternalName(Material.DRIED_KELP);
    public final String DUNE_ARMOR_TRIM_SMITHING_TEMPLATE = getInternalName(Material.DUNE_ARMOR_TRIM_SMITHING_TEMPLATE);
    public final String ECHO_SHARD = getInternalName(Material.ECHO_SHARD);
    public final String EGG = getInternalName(Material.EGG);
    /**
     * The set is keyed by value, not by field name. Renaming a field leaves what exists accepts
     * unchanged. Changing the Material argument changes both the field's value and the matching
     * set entry.
     */
    public final String ELYTRA = getInternalName(Material.ELYTRA);
    public final String EMERALD = getInternalName(Material.EMERALD);
    public final String ENCHANTED_BOOK = getInternalName(Material.ENCHANTED_BOOK);
    public final String ENCHANTED_GOLDEN_APPLE = getInternalName(Material.ENCHANTED_GOLDEN_APPLE);
    public final String END_CRYSTAL = getInternalName(Material.END_CRYSTAL);
    public final String ENDER_EYE = getInternalName(Material.ENDER_EYE);
    public final String ENDER_PEARL = getInternalName(Material.ENDER_PEARL);
    public final String EXPERIENCE_BOTTLE = getInternalName(Material.EXPERIENCE_BOTTLE);
    public final String EXPLORER_POTTERY_SHERD = getInternalName(Material.EXPLORER_POTTERY_SHERD);
    public final String EYE_ARMOR_TRIM_SMITHING_TEMPLATE = getInternalName(Material.EYE_ARMOR_TRIM_SMITHING_TEMPLATE);
    public final String FEATHER = getInternalName(Material.FEATHER);
    public final String FERMENTED_SPIDER_EYE = getInternalName(Material.FERMENTED_SPIDER_EYE);
    public final String FIELD_MASONED_BANNER_PATTERN = getInternalName(Material.FIELD_MASONED_BANNER_PATTERN);
    public final String FILLED_MAP = getInternalName(Material.FILLED_MAP);
    public final String FIRE_CHARGE = getInternalName(Material.FIRE_CHARGE);
    public final String FIREWORK_ROCKET = getInternalName(Material.FIREWORK_ROCKET);
    public final String FIREWORK_STAR = getInternalName(Material.FIREWORK_STAR);
    public final String FISHING_ROD = getInternalName(Material.FISHING_ROD);
    public final String FLINT = getInternalName(Material.FLINT);
    public final String FLINT_AND_STEEL = getInternalName(Material.FLINT_AND_STEEL);
    public final String FLOW_ARMOR_TRIM_SMITHING_TEMPLATE = getInternalName(Material.FLOW_ARMOR_TRIM_SMITHING_TEMPLATE);
    public final String FLOW_BANNER_PATTERN = getInternalName(Material.FLOW_BANNER_PATTERN);
    public final String FLOW_POTTERY_SHERD = getInternalName(Material.FLOW_POTTERY_SHERD);
    public final String FLOWER_BANNER_PATTERN = getInternalName(Material.FLOWER_BANNER_PATTERN);
    public final String FLOWER_POT = getInternalName(Material.FLOWER_POT);
    public final String FRIEND_POTTERY_SHERD = getInternalName(Material.FRIEND_POTTERY_SHERD);
    public final String FURNACE_MINECART = getInternalName(Material.FURNACE_MINECART);
    public final String GHAST_TEAR = getInternalName(Material.GHAST_TEAR);
    public final String GLASS_BOTTLE = getInternalName(Material.GLASS_BOTTLE);
    public final String GLISTERING_MELON_SLICE = getInternalName(Material.GLISTERING_MELON_SLICE);
    public final String GLOBE_BANNER_PATTERN = getInternalName(Material.GLOBE_BANNER_PATTERN);
    public final String GLOW_BERRIES = getInternalName(Material.GLOW_BERRIES);
    public final String GLOW_INK_SAC = getInternalName(Material.GLOW_INK_SAC);
    public final String GLOW_ITEM_FRAME = getInternalName(Material.GLOW_ITEM_FRAME);
    /**
     * The order of these lines only decides the order in which the strings are computed during
     * construction. The set is a HashSet, so neither its contents nor the result of exists depends
     * on this order. A new field can go anywhere in the class body.
     */
    public final String GLOWSTONE_DUST = getInternalName(Material.GLOWSTONE_DUST);
    public final String GOAT_HORN = getInternalName(Material.GOAT_HORN);
    public final String GOLD_INGOT = getInternalName(Material.GOLD_INGOT);
    public final String GOLD_NUGGET = getInternalName(Material.GOLD_NUGGET);
    public final String GOLDEN_APPLE = getInternalName(Material.GOLDEN_APPLE);
    public final String GOLDEN_AXE = getInternalName(Material.GOLDEN_AXE);
    public final String GOLDEN_BOOTS = getInternalName(Material.GOLDEN_BOOTS);
    public final String GOLDEN_CARROT = getInternalName(Material.GOLDEN_CARROT);
    public final String GOLDEN_CHESTPLATE = getInternalName(Material.GOLDEN_CHESTPLATE);
    public final String GOLDEN_HELMET = getInternalName(Material.GOLDEN_HELMET);
    public final String GOLDEN_HOE = getInternalName(Material.GOLDEN_HOE);
    public final String GOLDEN_HORSE_ARMOR = getInternalName(Material.GOLDEN_HORSE_ARMOR);
    public final String GOLDEN_LEGGINGS = getInternalName(Material.GOLDEN_LEGGINGS);
    public final String GOLDEN_PICKAXE = getInternalName(Material.GOLDEN_PICKAXE);
    public final String GOLDEN_SHOVEL = getInternalName(Material.GOLDEN_SHOVEL);
    public final String GOLDEN_SWORD = getInternalName(Material.GOLDEN_SWORD);
    public final String GRAY_BUNDLE = getInternalName(Material.GRAY_BUNDLE);
    public final String GRAY_DYE = getInternalName(Material.GRAY_DYE);
    public final String GRAY_HARNESS = getInternalName(Material.GRAY_HARNESS);
    public final String GREEN_BUNDLE = getInternalName(Material.GREEN_BUNDLE);
    public final String GREEN_DYE = getInternalName(Material.GREEN_DYE);
    public final String GREEN_HARNESS = getInternalName(Material.GREEN_HARNESS);
    public final String GUNPOWDER = getInternalName(Material.GUNPOWDER);
    public final String GUSTER_BANNER_PATTERN = getInternalName(Material.GUSTER_BANNER_PATTERN);
    public final String GUSTER_POTTERY_SHERD = getInternalName(Material.GUSTER_POTTERY_SHERD);
    public final String HEART_OF_THE_SEA = getInternalName(Material.HEART_OF_THE_SEA);
    public final String HEART_POTTERY_SHERD = getInternalName(Material.HEART_POTTERY_SHERD);
    public final String HEARTBREAK_POTTERY_SHERD = getInternalName(Material.HEARTBREAK_POTTERY_SHERD);
    public final String HONEY_BOTTLE = getInternalName(Material.HONEY_BOTTLE);
    public final String HONEYCOMB = getInternalName(Material.HONEYCOMB);
    public final String HOST_ARMOR_TRIM_SMITHING_TEMPLATE = getInternalName(Material.HOST_ARMOR_TRIM_SMITHING_TEMPLATE);
    public final String HOWL_POTTERY_SHERD = getInternalName(Material.HOWL_POTTERY_SHERD);
    public final String INK_SAC = getInternalName(Material.INK_SAC);
    public final String IRON_AXE = getInternalName(Material.IRON_AXE);
    public final String IRON_BOOTS = getInternalName(Material.IRON_BOOTS);
    public final String IRON_CHESTPLATE = getInternalName(Material.IRON_CHESTPLATE);
    public final String IRON_HELMET = getInternalName(Material.IRON_HELMET);
    public final String IRON_HOE = getInternalName(Material.IRON_HOE);
    public final String IRON_HORSE_ARMOR = getInternalName(Material.IRON_HORSE_ARMOR);
    public final String IRON_INGOT = getInternalName(Material.IRON_INGOT);
    public final String IRON_LEGGINGS = getInternalName(Material.IRON_LEGGINGS);
    public final String IRON_NUGGET = getInternalName(Material.IRON_NUGGET);
    public final String IRON_PICKAXE = getInternalName(Material.IRON_PICKAXE);
    public final String IRON_SHOVEL = getInternalName(Material.IRON_SHOVEL);
    public final String IRON_SWORD = getInternalName(Material.IRON_SWORD);
    public final String ITEM_FRAME = getInternalName(Material.ITEM_FRAME);
    public final String JUNGLE_BOAT = getInternalName(Material.JUNGLE_BOAT);
    public final String JUNGLE_CHEST_BOAT = getInternalName(Material.JUNGLE_CHEST_BOAT);
    public final String KNOWLEDGE_BOOK = getInternalName(Material.KNOWLEDGE_BOOK);
    public final String LAPIS_LAZULI = getInternalName(Material.LAPIS_LAZULI);
    /**
     * To be collected, a field must stay public, non-static and declared as String. For example, a
     * field written as private final String, or as public static final String, would keep a value
     * of the same "i." form but would never reach the set. exists would then return false for it.
     */
    public final String LEAD = getInternalName(Material.LEAD);
    public final String LEATHER = getInternalName(Material.LEATHER);
    public final String LEATHER_BOOTS = getInternalName(Material.LEATHER_BOOTS);
    public final String LEATHER_CHESTPLATE = getInternalName(Material.LEATHER_CHESTPLATE);
    public final String LEATHER_HELMET = getInternalName(Material.LEATHER_HELMET);
    public final String LEATHER_HORSE_ARMOR = getInternalName(Material.LEATHER_HORSE_ARMOR);
    public final String LEATHER_LEGGINGS = getInternalName(Material.LEATHER_LEGGINGS);
    public final String LIGHT_BLUE_BUNDLE = getInternalName(Material.LIGHT_BLUE_BUNDLE);
    public final String LIGHT_BLUE_DYE = getInternalName(Material.LIGHT_BLUE_DYE);
    public final String LIGHT_BLUE_HARNESS = getInternalName(Material.LIGHT_BLUE_HARNESS);
    public final String LIGHT_GRAY_BUNDLE = getInternalName(Material.LIGHT_GRAY_BUNDLE);
    public final String LIGHT_GRAY_DYE = getInternalName(Material.LIGHT_GRAY_DYE);
    public final String LIGHT_GRAY_HARNESS = getInternalName(Material.LIGHT_GRAY_HARNESS);
    public final String LIME_BUNDLE = getInternalName(Material.LIME_BUNDLE);
    public final String LIME_DYE = getInternalName(Material.LIME_DYE);
    public final String LIME_HARNESS = getInternalName(Material.LIME_HARNESS);
    public final String LINGERING_POTION = getInternalName(Material.LINGERING_POTION);
    public final String MACE = getInternalName(Material.MACE);
    public final String MAGENTA_BUNDLE = getInternalName(Material.MAGENTA_BUNDLE);
    public final String MAGENTA_DYE = getInternalName(Material.MAGENTA_DYE);
    public final String MAGENTA_HARNESS = getInternalName(Material.MAGENTA_HARNESS);
    public final String MAGMA_CREAM = getInternalName(Material.MAGMA_CREAM);
    public final String MANGROVE_BOAT = getInternalName(Material.MANGROVE_BOAT);
    public final String MANGROVE_CHEST_BOAT = getInternalName(Material.MANGROVE_CHEST_BOAT);
    public final String MAP = getInternalName(Material.MAP);
    public final String MELON_SEEDS = getInternalName(Material.MELON_SEEDS);
    public final String MELON_SLICE = getInternalName(Material.MELON_SLICE);
    public final String MILK_BUCKET = getInternalName(Material.MILK_BUCKET);
    public final String MINECART = getInternalName(Material.MINECART);
    public final String MINER_POTTERY_SHERD = getInternalName(Material.MINER_POTTERY_SHERD);
    public final String MOJANG_BANNER_PATTERN = getInternalName(Material.MOJANG_BANNER_PATTERN);
    public final String MOURNER_POTTERY_SHERD = getInternalName(Material.MOURNER_POTTERY_SHERD);
    public final String MUSHROOM_STEW = getInternalName(Material.MUSHROOM_STEW);
    /**
     * getInternalName adds only a prefix and leaves the rest of the text as toString gives it.
     * Underscores and digits in a Material's text therefore appear unchanged in the identifier
     * that exists matches against.
     */
    public final String MUSIC_DISC_BLOCKS = getInternalName(Material.MUSIC_DISC_BLOCKS);
    public final String MUSIC_DISC_CAT = getInternalName(Material.MUSIC_DISC_CAT);
    public final String MUSIC_DISC_CHIRP = getInternalName(Material.MUSIC_DISC_CHIRP);
    public final String MUSIC_DISC_CREATOR = getInternalName(Material.MUSIC_DISC_CREATOR);
    public final String MUSIC_DISC_CREATOR_MUSIC_BOX = getInternalName(Material.MUSIC_DISC_CREATOR_MUSIC_BOX);
    public final String MUSIC_DISC_FAR = getInternalName(Material.MUSIC_DISC_FAR);
    public final String MUSIC_DISC_LAVA_CHICKEN = getInternalName(Material.MUSIC_DISC_LAVA_CHICKEN);
    public final String MUSIC_DISC_MALL = getInternalName(Material.MUSIC_DISC_MALL);
    public final String MUSIC_DISC_MELLOHI = getInternalName(Material.MUSIC_DISC_MELLOHI);
    public final String MUSIC_DISC_OTHERSIDE = getInternalName(Material.MUSIC_DISC_OTHERSIDE);
    public final String MUSIC_DISC_PIGSTEP = getInternalName(Material.MUSIC_DISC_PIGSTEP);
    public final String MUSIC_DISC_PRECIPICE = getInternalName(Material.MUSIC_DISC_PRECIPICE);
    public final String MUSIC_DISC_RELIC = getInternalName(Material.MUSIC_DISC_RELIC);
    public final String MUSIC_DISC_STAL = getInternalName(Material.MUSIC_DISC_STAL);
    public final String MUSIC_DISC_STRAD = getInternalName(Material.MUSIC_DISC_STRAD);
    public final String MUSIC_DISC_TEARS = getInternalName(Material.MUSIC_DISC_TEARS);
    public final String MUSIC_DISC_WAIT = getInternalName(Material.MUSIC_DISC_WAIT);
    public final String MUSIC_DISC_WARD = getInternalName(Material.MUSIC_DISC_WARD);
    public final String MUTTON = getInternalName(Material.MUTTON);
    public final String NAME_TAG = getInternalName(Material.NAME_TAG);
    public final String NAUTILUS_SHELL = getInternalName(Material.NAUTILUS_SHELL);
    public final String NETHER_BRICK = getInternalName(Material.NETHER_BRICK);
    public final String NETHER_STAR = getInternalName(Material.NETHER_STAR);
    public final String NETHER_WART = getInternalName(Material.NETHER_WART);
    public final String NETHERITE_AXE = getInternalName(Material.NETHERITE_AXE);
    public final String NETHERITE_BOOTS = getInternalName(Material.NETHERITE_BOOTS);
    public final String NETHERITE_CHESTPLATE = getInternalName(Material.NETHERITE_CHESTPLATE);
    public final String NETHERITE_HELMET = getInternalName(Material.NETHERITE_HELMET);
    public final String NETHERITE_HOE = getInternalName(Material.NETHERITE_HOE);
    public final String NETHERITE_INGOT = getInternalName(Material.NETHERITE_INGOT);
    public final String NETHERITE_LEGGINGS = getInternalName(Material.NETHERITE_LEGGINGS);
    public final String NETHERITE_PICKAXE = getInternalName(Material.NETHERITE_PICKAXE);
    public final String NETHERITE_SCRAP = getInternalName(Material.NETHERITE_SCRAP);
    public final String NETHERITE_SHOVEL = getInternalName(Material.NETHERITE_SHOVEL);
    public final String NETHERITE_SWORD = getInternalName(Material.NETHERITE_SWORD);
    public final String NETHERITE_UPGRADE_SMITHING_TEMPLATE = getInternalName(Material.NETHERITE_UPGRADE_SMITHING_TEMPLATE);
    public final String OAK_BOAT = getInternalName(Material.OAK_BOAT);
    public final String OAK_CHEST_BOAT = getInternalName(Material.OAK_CHEST_BOAT);
    public final String OMINOUS_BOTTLE = getInternalName(Material.OMINOUS_BOTTLE);
    public final String OMINOUS_TRIAL_KEY = getInternalName(Material.OMINOUS_TRIAL_KEY);
    public final String ORANGE_BUNDLE = getInternalName(Material.ORANGE_BUNDLE);
    public final String ORANGE_DYE = getInternalName(Material.ORANGE_DYE);
    public final String ORANGE_HARNESS = getInternalName(Material.ORANGE_HARNESS);
    public final String PAINTING = getInternalName(Material.PAINTING);
    public final String PALE_OAK_BOAT = getInternalName(Material.PALE_OAK_BOAT);
    public final String PALE_OAK_CHEST_BOAT = getInternalName(Material.PALE_OAK_CHEST_BOAT);
    public final String PAPER = getInternalName(Material.PAPER);
    public final String PHANTOM_MEMBRANE = getInternalName(Material.PHANTOM_MEMBRANE);
    public final String PIGLIN_BANNER_PATTERN = getInternalName(Material.PIGLIN_BANNER_PATTERN);
    public final String PINK_BUNDLE = getInternalName(Material.PINK_BUNDLE);
    public final String PINK_DYE = getInternalName(Material.PINK_DYE);
    public final String PINK_HARNESS = getInternalName(Material.PINK_HARNESS);
    public final String PITCHER_PLANT = getInternalName(Material.PITCHER_PLANT);
    public final String PITCHER_POD = getInternalName(Material.PITCHER_POD);
    public final String PLENTY_POTTERY_SHERD = getInternalName(Material.PLENTY_POTTERY_SHERD);
    public final String POISONOUS_POTATO = getInternalName(Material.POISONOUS_POTATO);
    public final String POPPED_CHORUS_FRUIT = getInternalName(Material.POPPED_CHORUS_FRUIT);
    public final String PORKCHOP = getInternalName(Material.PORKCHOP);
    public final String POTATO = getInternalName(Material.POTATO);
    /**
     * The value read here is the same whether code accesses the field directly on an instance or
     * reads it by reflection, as the static block does. Both see the string stored when that
     * instance was constructed.
     */
    public final String POTION = getInternalName(Material.POTION);
    public final String POWDER_SNOW_BUCKET = getInternalName(Material.POWDER_SNOW_BUCKET);
    public final String PRISMARINE_CRYSTALS = getInternalName(Material.PRISMARINE_CRYSTALS);
    public final String PRISMARINE_SHARD = getInternalName(Material.PRISMARINE_SHARD);
    public final String PRIZE_POTTERY_SHERD = getInternalName(Material.PRIZE_POTTERY_SHERD);
    public final String PUFFERFISH = getInternalName(Material.PUFFERFISH);
    public final String PUFFERFISH_BUCKET = getInternalName(Material.PUFFERFISH_BUCKET);
    public final String PUMPKIN_PIE = getInternalName(Material.PUMPKIN_PIE);
    public final String PUMPKIN_SEEDS = getInternalName(Material.PUMPKIN_SEEDS);
    public final String PURPLE_BUNDLE = getInternalName(Material.PURPLE_BUNDLE);
    public final String PURPLE_DYE = getInternalName(Material.PURPLE_DYE);
    public final String PURPLE_HARNESS = getInternalName(Material.PURPLE_HARNESS);
    public final String QUARTZ = getInternalName(Material.QUARTZ);
    public final String RABBIT = getInternalName(Material.RABBIT);
    public final String RABBIT_FOOT = getInternalName(Material.RABBIT_FOOT);
    public final String RABBIT_HIDE = getInternalName(Material.RABBIT_HIDE);
    public final String RABBIT_STEW = getInternalName(Material.RABBIT_STEW);
    public final String RAISER_ARMOR_TRIM_SMITHING_TEMPLATE = getInternalName(Material.RAISER_ARMOR_TRIM_SMITHING_TEMPLATE);
    public final String RAW_COPPER = getInternalName(Material.RAW_COPPER);
    public final String RAW_GOLD = getInternalName(Material.RAW_GOLD);
    public final String RAW_IRON = getInternalName(Material.RAW_IRON);
    public final String RECOVERY_COMPASS = getInternalName(Material.RECOVERY_COMPASS);
    public final String RED_BUNDLE = getInternalName(Material.RED_BUNDLE);
    public final String RED_DYE = getInternalName(Material.RED_DYE);
    public final String RED_HARNESS = getInternalName(Material.RED_HARNESS);
    public final String REDSTONE = getInternalName(Material.REDSTONE);
    public final String RESIN_BRICK = getInternalName(Material.RESIN_BRICK);
    public final String RESIN_CLUMP = getInternalName(Material.RESIN_CLUMP);
    public final String RIB_ARMOR_TRIM_SMITHING_TEMPLATE = getInternalName(Material.RIB_ARMOR_TRIM_SMITHING_TEMPLATE);
    public final String ROTTEN_FLESH = getInternalName(Material.ROTTEN_FLESH);
    public final String SADDLE = getInternalName(Material.SADDLE);
    public final String SALMON = getInternalName(Material.SALMON);
    public final String SALMON_BUCKET = getInternalName(Material.SALMON_BUCKET);
    public final String SCRAPE_POTTERY_SHERD = getInternalName(Material.SCRAPE_POTTERY_SHERD);
    public final String SENTRY_ARMOR_TRIM_SMITHING_TEMPLATE = getInternalName(Material.SENTRY_ARMOR_TRIM_SMITHING_TEMPLATE);
    public final String SHAPER_ARMOR_TRIM_SMITHING_TEMPLATE = getInternalName(Material.SHAPER_ARMOR_TRIM_SMITHING_TEMPLATE);
    public final String SHEAF_POTTERY_SHERD = getInternalName(Material.SHEAF_POTTERY_SHERD);
    public final String SHEARS = getInternalName(Material.SHEARS);
    public final String SHELTER_POTTERY_SHERD = getInternalName(Material.SHELTER_POTTERY_SHERD);
    public final String SHIELD = getInternalName(Material.SHIELD);
    public final String SHULKER_SHELL = getInternalName(Material.SHULKER_SHELL);
    public final String SILENCE_ARMOR_TRIM_SMITHING_TEMPLATE = getInternalName(Material.SILENCE_ARMOR_TRIM_SMITHING_TEMPLATE);
    public final String SKULL_BANNER_PATTERN = getInternalName(Material.SKULL_BANNER_PATTERN);
    public final String SKULL_POTTERY_SHERD = getInternalName(Material.SKULL_POTTERY_SHERD);
    public final String SLIME_BALL = getInternalName(Material.SLIME_BALL);
    public final String SNORT_POTTERY_SHERD = getInternalName(Material.SNORT_POTTERY_SHERD);
    public final String SNOUT_ARMOR_TRIM_SMITHING_TEMPLATE = getInternalName(Material.SNOUT_ARMOR_TRIM_SMITHING_TEMPLATE);
    public final String SNOWBALL = getInternalName(Material.SNOWBALL);
    public final String SPECTRAL_ARROW = getInternalName(Material.SPECTRAL_ARROW);
    public final String SPIDER_EYE = getInternalName(Material.SPIDER_EYE);
    public final String SPIRE_ARMOR_TRIM_SMITHING_TEMPLATE = getInternalName(Material.SPIRE_ARMOR_TRIM_SMITHING_TEMPLATE);
    public final String SPLASH_POTION = getInternalName(Material.SPLASH_POTION);
    public final String SPRUCE_BOAT = getInternalName(Material.SPRUCE_BOAT);
    public final String SPRUCE_CHEST_BOAT = getInternalName(Material.SPRUCE_CHEST_BOAT);
    public final String SPYGLASS = getInternalName(Material.SPYGLASS);
    public final String STICK = getInternalName(Material.STICK);
    public final String STONE_AXE = getInternalName(Material.STONE_AXE);
    public final String STONE_HOE = getInternalName(Material.STONE_HOE);
    public final String STONE_PICKAXE = getInternalName(Material.STONE_PICKAXE);
    public final String STONE_SHOVEL = getInternalName(Material.STONE_SHOVEL);
    public final String STONE_SWORD = getInternalName(Material.STONE_SWORD);
    /**
     * A field named STRING does not clash with the type String. Java keeps field names and type
     * names in separate namespaces, and identifiers are case-sensitive, so this declaration and
     * the reflection test on String.class both work as written.
     */
    public final String STRING = getInternalName(Material.STRING);
    public final String SUGAR = getInternalName(Material.SUGAR);
    public final String SUSPICIOUS_STEW = getInternalName(Material.SUSPICIOUS_STEW);
    public final String SWEET_BERRIES = getInternalName(Material.SWEET_BERRIES);
    public final String TADPOLE_BUCKET = getInternalName(Material.TADPOLE_BUCKET);
    public final String TIDE_ARMOR_TRIM_SMITHING_TEMPLATE = getInternalName(Material.TIDE_ARMOR_TRIM_SMITHING_TEMPLATE);
    public final String TIPPED_ARROW = getInternalName(Material.TIPPED_ARROW);
    public final String TORCHFLOWER_SEEDS = getInternalName(Material.TORCHFLOWER_SEEDS);
    public final String TOTEM_OF_UNDYING = getInternalName(Material.TOTEM_OF_UNDYING);
    public final String TRIAL_KEY = getInternalName(Material.TRIAL_KEY);
    public final String TRIDENT = getInternalName(Material.TRIDENT);
    public final String TROPICAL_FISH = getInternalName(Material.TROPICAL_FISH);
    public final String TROPICAL_FISH_BUCKET = getInternalName(Material.TROPICAL_FISH_BUCKET);
    public final String TURTLE_HELMET = getInternalName(Material.TURTLE_HELMET);
    public final String TURTLE_SCUTE = getInternalName(Material.TURTLE_SCUTE);
    public final String VEX_ARMOR_TRIM_SMITHING_TEMPLATE = getInternalName(Material.VEX_ARMOR_TRIM_SMITHING_TEMPLATE);
    public final String WARD_ARMOR_TRIM_SMITHING_TEMPLATE = getInternalName(Material.WARD_ARMOR_TRIM_SMITHING_TEMPLATE);
    public final String WARPED_FUNGUS_ON_A_STICK = getInternalName(Material.WARPED_FUNGUS_ON_A_STICK);
    public final String WATER_BUCKET = getInternalName(Material.WATER_BUCKET);
    public final String WAYFINDER_ARMOR_TRIM_SMITHING_TEMPLATE = getInternalName(Material.WAYFINDER_ARMOR_TRIM_SMITHING_TEMPLATE);
    public final String WHEAT = getInternalName(Material.WHEAT);
    public final String WHEAT_SEEDS = getInternalName(Material.WHEAT_SEEDS);
    public final String WHITE_BUNDLE = getInternalName(Material.WHITE_BUNDLE);
    public final String WHITE_DYE = getInternalName(Material.WHITE_DYE);
    public final String WHITE_HARNESS = getInternalName(Material.WHITE_HARNESS);
    public final String WILD_ARMOR_TRIM_SMITHING_TEMPLATE = getInternalName(Material.WILD_ARMOR_TRIM_SMITHING_TEMPLATE);
    public final String WIND_CHARGE = getInternalName(Material.WIND_CHARGE);
    public final String WOLF_ARMOR = getInternalName(Material.WOLF_ARMOR);
    public final String WOODEN_AXE = getInternalName(Material.WOODEN_AXE);
    public final String WOODEN_HOE = getInternalName(Material.WOODEN_HOE);
    public final String WOODEN_PICKAXE = getInternalName(Material.WOODEN_PICKAXE);
    public final String WOODEN_SHOVEL = getInternalName(Material.WOODEN_SHOVEL);
    public final String WOODEN_SWORD = getInternalName(Material.WOODEN_SWORD);
    public final String WRITABLE_BOOK = getInternalName(Material.WRITABLE_BOOK);
    public final String WRITTEN_BOOK = getInternalName(Material.WRITTEN_BOOK);
    public final String YELLOW_BUNDLE = getInternalName(Material.YELLOW_BUNDLE);
    public final String YELLOW_DYE = getInternalName(Material.YELLOW_DYE);
    /**
     * This is the last instance field in the class. The constructor call in the static block
     * returns only after this field is assigned, so the reflection loop always reads fully
     * initialized fields and never sees one still null.
     */
    public final String YELLOW_HARNESS = getInternalName(Material.YELLOW_HARNESS);

	/**
	 * Builds an identifier by placing "i." in front of the Material's toString text. For a
	 * constant whose toString is APPLE, the result is "i.APPLE". A null material throws
	 * NullPointerException at the toString call. The method is public and static, so other code
	 * can compute the same string from a Material and pass it to exists. Every set entry carries
	 * the prefix, so a bare text such as APPLE is never found. Matching is case-sensitive, so
	 * "i.apple" does not match "i.APPLE".
	 */
	public static String getInternalName(final Material material) { return "i." + material.toString(); }
}
