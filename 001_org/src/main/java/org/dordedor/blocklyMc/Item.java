/*
 * Turns a prefixed name from Blockly code into an Item that describes what to create: a Material,
 * an EntityType, a Particle or an empty placeholder, with direction, delay range and extra
 * parameters. The factory convertToItem reads the one-letter prefix, resolves the rest with the
 * enum valueOf lookup, and marks the item operator-only when it is in sets loaded once from
 * PluginParameters at class load. One static Random, shared by every instance, draws the delay
 * between repeated creations, and setDelayRandomGeneratorSeed reseeds it for all items at once.
 */
package org.dordedor.blocklyMc;

import java.util.Arrays;
import java.util.Random;
import java.util.SortedSet;
import java.util.TreeSet;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.EntityType;
import org.dordedor.blocklyMc.config.PluginParameters;

public class Item {
	private static final String BLOCKLY_PREFIX_SEPARATOR = ".";
	/**
	 * Every prefix is one letter plus the separator, so all four have length 2; convertToItem
	 * relies on this when it strips any prefix using the block prefix length.
	 */
	private static final String BLOCKLY_PREFIX_ENTITY = "e" + BLOCKLY_PREFIX_SEPARATOR;
	private static final String BLOCKLY_PREFIX_BLOCK = "b" + BLOCKLY_PREFIX_SEPARATOR;
	private static final String BLOCKLY_PREFIX_ITEM = "i" + BLOCKLY_PREFIX_SEPARATOR;
	private static final String BLOCKLY_PREFIX_PARTICLE = "p" + BLOCKLY_PREFIX_SEPARATOR;
	/** represents the empty item */
	public static final String EMPTY_PLACE_HOLDER = "_EMPTY_";
	public enum Direction {FW, BW, RIGHT, LEFT, UP, DOWN}
	public enum Type {MATERIAL, ENTITY, PARTICLE, EMPTY_PLACE_HOLDER}
	/** materials that only operators may use */
	private static SortedSet<Material> OP_ONLY_MATERIALS = new TreeSet<Material>();
	private static SortedSet<EntityType> OP_ONLY_ENTITY;
	/** Used to get the time to create a next item based on {@link Item#creationDelayMin} and {@link Item#creationDelayMax}. */
	private static Random itemDelayRandomGenerator;

	static {
		// Runs once at class load; addAll copies the array elements, so later changes to the
		// PluginParameters arrays are not seen here.
		OP_ONLY_MATERIALS.addAll(Arrays.asList(PluginParameters.OP_ONLY_MATERIALS_ARRAY));
		OP_ONLY_ENTITY = new TreeSet<EntityType>();
		OP_ONLY_ENTITY.addAll(Arrays.asList(PluginParameters.OP_ONLY_ENTITY_ARRAY));
		itemDelayRandomGenerator = new Random();
	}
	/**
	 * Type decides which of material, entityType and particle is meant; convertToItem leaves the
	 * other two null, except for the air fallback, which is a material item.
	 */
	private Type type;
	private boolean friendly;
	private Material material;
	private EntityType entityType;
	private Particle particle;
	private boolean opOnly;
	private Direction direction;
	/** special function code related to splash potions */
	private String splashpotionFunction;
	/** parameter used to drive the behave of the item */
	private String specialParameter;
	/** minimum number of seconds between the creations of an extruded item */
	private double creationDelayMin;
	/** maximum number of seconds between the creations of an extruded item */
	private double creationDelayMax;
	/** flag indicating that the block should be placed on ground */
	private boolean onGround;
	
	public Item(Type type, boolean friendly, Material material, EntityType entityType, Particle particle, boolean opOnly, Direction direction, String splashpotionFunction, String specialParameter, double creationDelayMin, double creationDelayMax, boolean onGround) {
		this.type = type;
		this.friendly = friendly;
		this.material = material;
		this.entityType = entityType;
		this.particle = particle;
		this.opOnly = opOnly;
		this.direction = direction;
		this.splashpotionFunction = splashpotionFunction;
		this.specialParameter = specialParameter;
		this.creationDelayMin = creationDelayMin;
		this.creationDelayMax = creationDelayMax;
		this.onGround = onGround;
	}
	
	public boolean isMaterial(){
		if (type == Type.MATERIAL) {
			return true;
		}
		return false;
	}

	public boolean isParticle(){
		if (type == Type.PARTICLE) {
			return true;
		}
		return false;
	}
	
	public boolean isEntity() {
		if (type == Type.ENTITY) {
			return true;
		}
		return false;
	}

	public boolean isEmptyPlaceHolder() {
		if (type == Type.EMPTY_PLACE_HOLDER) {
			return true;
		}
		return false;
	}
	
	/**
	 * Looks only at the function field, not at type; convertToItem sets that field only for
	 * material items.
	 */
	public boolean isSplasPotionWithFunction() {
		if (splashpotionFunction != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * special function related to splash potions.
	 *
	 * @return the function code, or null if there is none
	 */
	public String getSplashpotionFunction() {
		return splashpotionFunction;
	}

	public Material getMaterialObject() {
		return material;
	}

	public EntityType getEntityType(){
		return entityType;
	}

	public Particle getParticle(){
		return particle;
	}
	
	public boolean isFriendly() {
		return friendly;
	}

	public boolean isOpOnly() {
		return opOnly;
	}

	public Direction getDirection() {
		return direction;
	}

	public String getSpecialParameter() {
		return specialParameter;
	}

	/**
	 * Steps are whole seconds above the minimum: with min 1 and max 3, floor(r*3) for r in [0,1)
	 * gives 0, 1 or 2, so the result is 1000, 2000 or 3000 ms. When min is not below max the
	 * minimum alone is used, so min 2 and max 2 give 2000.
	 */
	public double getCreationDelay() {
		double delay = creationDelayMin;
		if (creationDelayMin < creationDelayMax) {
			delay = creationDelayMin + Math.floor(itemDelayRandomGenerator.nextDouble()*(1+creationDelayMax-creationDelayMin));
		}
		return delay * 1000; //converting to milliseconds
	}

	/**
	 * The generator is static, so reseeding makes the delay sequence of every item repeatable from
	 * this point on.
	 */
	public static void setDelayRandomGeneratorSeed(long seed) {
		itemDelayRandomGenerator.setSeed(seed);
	}

	public boolean isOnGround() {
		return onGround;
	}

	@Override
	public String toString() {
		return "Item [type=" + type + ", friendly=" + friendly + ", material=" + material + ", entityType=" + entityType
				+ ", particle=" + particle + ", opOnly=" + opOnly + ", direction=" + direction
				+ ", splashpotionFunction=" + splashpotionFunction + ", specialParameter=" + specialParameter
				+ ", creationDelayMin=" + creationDelayMin + ", creationDelayMax=" + creationDelayMax + ", onGround="
				+ onGround + "]";
	}

	/**
	 * For example "b.stone" gives "STONE" and Material.STONE, "e.zombie" gives EntityType.ZOMBIE
	 * and "p.flame" gives a Particle. An unknown prefix or enum name is only printed to standard
	 * output. The caller then gets the default air item, which still carries the given direction,
	 * parameters and delays.
	 */
	public static Item convertToItem(Boolean isFriendly, String itemName, Direction direction, String splashpotionFunction, String specialParam, double delayMin, double delayMax, boolean isOnGround) {
		Material mat;
		EntityType ent;
		Item item = new Item(Type.MATERIAL, isFriendly, Material.AIR, null, null, false, direction, null, specialParam, delayMin, delayMax, isOnGround); //the default return object: you get an air block if the code below fails to process the itemName
		boolean opOnly = false;
		// Computed before the prefix is checked, so the placeholder name is cut here too, although
		// its branch compares the full itemName.
		String simpleName = itemName.substring(BLOCKLY_PREFIX_BLOCK.length()).toUpperCase();
		try {
			if (itemName.startsWith(BLOCKLY_PREFIX_ITEM) || itemName.startsWith(BLOCKLY_PREFIX_BLOCK)) {
				// valueOf throws IllegalArgumentException for a name outside the enum, and the
				// catch below leaves the air fallback in place.
				mat = Material.valueOf(simpleName);
				if (OP_ONLY_MATERIALS.contains(mat)) {
					opOnly = true;
				}
				item = new Item(Type.MATERIAL, isFriendly, mat, null, null, opOnly, direction, splashpotionFunction, specialParam, delayMin, delayMax, isOnGround);
			} else if (itemName.startsWith(BLOCKLY_PREFIX_PARTICLE)) {
				// Particles are never marked operator-only and do not keep the splash potion
				// function.
				item = new Item(Type.PARTICLE, isFriendly, null, null, Particle.valueOf(simpleName), opOnly, direction, null, specialParam, delayMin, delayMax, isOnGround);
			} else if (itemName.startsWith(BLOCKLY_PREFIX_ENTITY)) {
				ent = EntityType.valueOf(simpleName);
				if (OP_ONLY_ENTITY.contains(ent)) {
					opOnly = true;
				}
				item = new Item(Type.ENTITY, isFriendly, null, ent, null, opOnly, direction, null, specialParam, delayMin, delayMax, isOnGround);
			} else if (itemName.equals(Item.EMPTY_PLACE_HOLDER)) {
				// The placeholder is always built as not friendly, whatever isFriendly says.
				item = new Item(Type.EMPTY_PLACE_HOLDER, false, null, null, null, opOnly, direction, null, specialParam, delayMin, delayMax, isOnGround);
			} else {
				System.out.println(itemName + " is a unknown block or mob type");
			}
		} catch (IllegalArgumentException e) {
			System.out.println(simpleName + " is a non supported material or entity");
		}
		return item;
	}
}
