/*
 * Describes one thing a script can place or spawn: a block or item material, an entity type, a
 * particle or an empty placeholder. It also carries placement options such as direction, leash
 * holder, a creation delay range, sign and talk text, slab half, image URL and velocity. Instances
 * come only from the static create factory, which splits a prefixed name into a kind and an enum
 * constant and marks names listed in OP_ONLY_TYPES as op-only. The static initialiser copies that
 * list into a sorted set and builds the shared generator that getCreationDelay draws from. After
 * creation, only the direction and chest contents can change.
 */
package org.dordedor.blocklyMc;

import java.util.Arrays;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.random.RandomGenerator;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.data.type.Slab;
import org.bukkit.entity.EntityType;
import org.bukkit.util.Vector;

public class BlockType {
	private static final String NAME_SEPARATOR = ".";
	/**
	 * Every prefix is two characters including the dot, because create cuts each name at
	 * BLOCK_PREFIX.length() whatever its kind.
	 */
	public static final String ENTITY_PREFIX = "e.";
	public static final String BLOCK_PREFIX = "b.";
	public static final String ITEM_PREFIX = "i.";
	public static final String PARTICLE_PREFIX = "p.";
	public static final String EMPTY_PREFIX = "X.";

	private static final Logger LOGGER = Logger.getLogger(BlockType.class.getName());
	
	
	/**
	 * Holds upper-case enum constant names, with materials and entity types mixed in one list.
	 * create compares each name's upper-cased part after the prefix against these, so "e.blaze"
	 * and "b.tnt" both come out op-only.
	 */
	public static final String[] OP_ONLY_TYPES = {
			// material
			Material.END_PORTAL.toString(), Material.END_PORTAL_FRAME.toString(), Material.NETHER_PORTAL.toString(), Material.HOPPER.toString(),
			Material.HOPPER_MINECART.toString(), Material.TNT.toString(), Material.TNT_MINECART.toString(),
			Material.LAVA.toString(), Material.LAVA_BUCKET.toString(), Material.LAVA_CAULDRON.toString(), Material.WITHER_SKELETON_SKULL.toString(),
			Material.WITHER_SKELETON_WALL_SKULL.toString(), Material.DRAGON_EGG.toString(), Material.SPAWNER.toString(), Material.WITHER_SKELETON_SPAWN_EGG.toString(), 
			
			Material.ALLAY_SPAWN_EGG.toString(), Material.AXOLOTL_SPAWN_EGG.toString(), Material.BAT_SPAWN_EGG.toString(),
			Material.BEE_SPAWN_EGG.toString(), Material.BLAZE_SPAWN_EGG.toString(), Material.CAMEL_SPAWN_EGG.toString(), 
			Material.CAMPFIRE.toString(), Material.CAT_SPAWN_EGG.toString(), Material.CAVE_SPIDER_SPAWN_EGG.toString(), Material.CHICKEN_SPAWN_EGG.toString(), 
			Material.COD_SPAWN_EGG.toString(), Material.COW_SPAWN_EGG.toString(), Material.CREEPER_SPAWN_EGG.toString(), Material.DOLPHIN_SPAWN_EGG.toString(), 
			Material.DONKEY_SPAWN_EGG.toString(), Material.DROWNED_SPAWN_EGG.toString(), Material.ELDER_GUARDIAN_SPAWN_EGG.toString(),
			Material.ENDER_DRAGON_SPAWN_EGG.toString(), Material.ENDERMAN_SPAWN_EGG.toString(), Material.ENDERMITE_SPAWN_EGG.toString(),Material.EVOKER_SPAWN_EGG.toString(),
			Material.FOX_SPAWN_EGG.toString(), Material.FROG_SPAWN_EGG.toString(), Material.GHAST_SPAWN_EGG.toString(), Material.GLOW_SQUID_SPAWN_EGG.toString(),
			Material.GOAT_SPAWN_EGG.toString(), Material.GUARDIAN_SPAWN_EGG.toString(), Material.HOGLIN_SPAWN_EGG.toString(), Material.HORSE_SPAWN_EGG.toString(),
			Material.HUSK_SPAWN_EGG.toString(), Material.IRON_GOLEM_SPAWN_EGG.toString(), Material.LLAMA_SPAWN_EGG.toString(), Material.MAGMA_CUBE_SPAWN_EGG.toString(),
			Material.MOOSHROOM_SPAWN_EGG.toString(), Material.MULE_SPAWN_EGG.toString(), Material.OCELOT_SPAWN_EGG.toString(), Material.PANDA_SPAWN_EGG.toString(),
			Material.PARROT_SPAWN_EGG.toString(), Material.PHANTOM_SPAWN_EGG.toString(), Material.PIG_SPAWN_EGG.toString(), Material.PIGLIN_BRUTE_SPAWN_EGG.toString(),
			Material.PIGLIN_SPAWN_EGG.toString(), Material.PILLAGER_SPAWN_EGG.toString(),Material.POLAR_BEAR_SPAWN_EGG.toString(), Material.PUFFERFISH_SPAWN_EGG.toString(),
			Material.RABBIT_SPAWN_EGG.toString(), Material.RAVAGER_SPAWN_EGG.toString(), Material.SALMON_SPAWN_EGG.toString(), Material.SHEEP_SPAWN_EGG.toString(),
			Material.SHULKER_SPAWN_EGG.toString(), Material.SILVERFISH_SPAWN_EGG.toString(), Material.SKELETON_HORSE_SPAWN_EGG.toString(), Material.SKELETON_SPAWN_EGG.toString(),
			Material.SLIME_SPAWN_EGG.toString(), Material.SNIFFER_SPAWN_EGG.toString(), Material.SNOW_GOLEM_SPAWN_EGG.toString(), Material.SPIDER_SPAWN_EGG.toString(),
			Material.SQUID_SPAWN_EGG.toString(), Material.STRAY_SPAWN_EGG.toString(), Material.STRIDER_SPAWN_EGG.toString(), Material.TADPOLE_SPAWN_EGG.toString(), 
			Material.TRADER_LLAMA_SPAWN_EGG.toString(), Material.TROPICAL_FISH_SPAWN_EGG.toString(), Material.TURTLE_SPAWN_EGG.toString(), Material.VEX_SPAWN_EGG.toString(),
			Material.VILLAGER_SPAWN_EGG.toString(), Material.VINDICATOR_SPAWN_EGG.toString(), Material.WANDERING_TRADER_SPAWN_EGG.toString(), Material.WARDEN_SPAWN_EGG.toString(),
			Material.WITCH_SPAWN_EGG.toString(), Material.WOLF_SPAWN_EGG.toString(), Material.ZOGLIN_SPAWN_EGG.toString(), Material.ZOMBIE_HORSE_SPAWN_EGG.toString(),
			Material.ZOMBIE_SPAWN_EGG.toString(), Material.ZOMBIE_VILLAGER_SPAWN_EGG.toString(), Material.ZOMBIFIED_PIGLIN_SPAWN_EGG.toString(), Material.WITHER_SKELETON_SPAWN_EGG.toString(),

			Material.WITHER_SPAWN_EGG.toString(), Material.COMMAND_BLOCK.toString(), Material.COMMAND_BLOCK_MINECART.toString(), Material.CHAIN_COMMAND_BLOCK.toString(), 
			Material.REPEATING_COMMAND_BLOCK.toString(), Material.END_GATEWAY.toString(), 
			
			// entity
			EntityType.ENDER_DRAGON.toString(), EntityType.BLAZE.toString(), EntityType.WARDEN.toString(), EntityType.WITHER.toString(), EntityType.WITHER_SKELETON.toString(), 
			EntityType.WITHER_SKULL.toString(), EntityType.GIANT.toString()
			};

	/**
	 * Sorted copy of OP_ONLY_TYPES, used only for membership tests in create.
	 */
	private static SortedSet OP_ONLY_NAMES;
	
	/**
	 * Shared by all instances and used only by getCreationDelay; it is built once in the static
	 * block.
	 */
	private static RandomGenerator random;
	/**
	 * Chosen by create from the name prefix; it stays null for an unknown prefix, so every is...
	 * test then returns false.
	 */
	private BlockKind kind;
	private boolean friendly;
	private Material material;
	private EntityType entityType;
	private Particle particle;
	private boolean opOnly;
	private Direction direction;
	private LeashHolder leashOwner;
	/**
	 * Null means no splash potion function, which is what hasSplashPotionFunction checks.
	 */
	private String splashPotionFunction;
	/**
	 * Lower and upper bounds for getCreationDelay; when min is not below max, the min is returned
	 * unchanged.
	 */
	private long creationDelayMinNanosec;
	private long creationDelayMaxNanosec;
	private boolean onGround;
	private boolean baby;
	/**
	 * Neither the constructor nor create sets this, so it is null until setChestContents is
	 * called.
	 */
	private BlockType[] chestContents;
	private String signText;
	private String talkText;
	private Slab.Type upperLower;
	private String imageUrl;
	/**
	 * A non-null velocity makes create turn a material into a FALLING_BLOCK entity.
	 */
	private Vector velocity;
	
	static {
		// OP_ONLY_TYPES is declared above this block, so it is already filled when copied here.
		OP_ONLY_NAMES = new TreeSet();
		OP_ONLY_NAMES.addAll(Arrays.asList(OP_ONLY_TYPES));

		// RandomGenerator.of throws IllegalArgumentException if the JVM has no algorithm by this
		// name, and that would fail class initialisation.
		random = RandomGenerator.of("L64X128MixRandom");	
	}
	
	
	/**
	 * Private, so create is the only way to build an instance; each argument is stored as is and
	 * chestContents is left null.
	 */
	private BlockType(BlockKind kind, boolean friendly, Material material, EntityType entityType, Particle particle, boolean opOnly, Direction direction, LeashHolder leashOwner,
			String splashPotionFunction, long minDelay, long maxDelay, boolean onGround, boolean baby, String signText, String talkText, Slab.Type upperLower, 
			String imageUrl, Vector velocity) {
		
		super();
		this.kind = kind;
		this.friendly = friendly;
		this.material = material;
		this.entityType = entityType;
		this.particle = particle;
		this.opOnly = opOnly;
		this.direction = direction;
		this.leashOwner = leashOwner;
		this.splashPotionFunction = splashPotionFunction;
		this.creationDelayMinNanosec = minDelay;
		this.creationDelayMaxNanosec = maxDelay;
		this.onGround = onGround;
		this.baby = baby;
		this.signText = signText;
		this.talkText = talkText;
		this.upperLower = upperLower;
		this.imageUrl = imageUrl;
		this.velocity = velocity;
	}

	/**
	 * True for both "b." and "i." names, but false once a velocity has turned the material into a
	 * falling-block entity.
	 */
	public boolean isMaterial() {
		if (this.kind == BlockKind.MATERIAL) {
			return true;
		}
		return false;
	}

	public boolean isParticle() {
		if (this.kind == BlockKind.PARTICLE) {
			return true;
		}
		return false;
	}

	/**
	 * Also true for a material created with a velocity: its entity type is then FALLING_BLOCK
	 * while getMaterial still returns the material.
	 */
	public boolean isEntity() {
		if (this.kind == BlockKind.ENTITY) {
			return true;
		}
		return false;
	}

	public boolean isEmptyPlaceHolder() {
		if (this.kind == BlockKind.EMPTY_PLACE_HOLDER) {
			return true;
		}
		return false;
	}
	
	public boolean hasSplashPotionFunction() {
		if (this.splashPotionFunction != null) {
			return true;
		}
		return false;
	}

	public String getSplashPotionFunction() {
		return splashPotionFunction;
	}


	public Material getMaterial() {
		return material;
	}

	public EntityType getEntityType() {
		return entityType;
	}

	public Particle getParticle() {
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

	public void setDirection(Direction direction) {
		this.direction = direction;
	}

	public LeashHolder getLeashOwner() {
		return leashOwner;
	}

	/**
	 * Example: min 1000 and max 5000 give a draw in [1000, 5000), since nextLong's upper bound is
	 * exclusive. Min 5000 with max 1000, or equal bounds, return the min without drawing.
	 */
	public long getCreationDelay() {
		long value = this.creationDelayMinNanosec;
		if (this.creationDelayMinNanosec  < this.creationDelayMaxNanosec) {
			value= random.nextLong(this.creationDelayMinNanosec,this.creationDelayMaxNanosec);
		}
		return value;

	}

	public boolean isOnGround() {
		return onGround;
	}

	public boolean isBaby() {
		return baby;
	}

	public String getSignText() {
		return signText;
	}
	
	public String getTalkText() {
		return this.talkText;
	}
	
	public Slab.Type getUpperLower() {
		return upperLower;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Stores the caller's array reference, so later changes to that array show through
	 * getChestContents.
	 */
	public void setChestContents(BlockType[] chestContents) {
		this.chestContents = chestContents;
	}

	public BlockType[] getChestContents() {
		return this.chestContents;
	}
	
	public Vector getVelocity() {
		return velocity;
	}

	/**
	 * Arrays.toString prints each chest entry through its own toString, so nested contents appear
	 * in full.
	 */
	@Override
	public String toString() {
		return "Item [type=" + kind + ", friendly=" + friendly + ", material=" + material + ", entityType=" + entityType + ", particle=" + particle + ", opOnly=" + opOnly
				+ ", direction=" + direction + ", leashOwner=" + leashOwner + ", splashpotionFunction=" + splashPotionFunction  + ", creationDelayMinNanosec=" + creationDelayMinNanosec + ", creationDelayMaxNanosec=" + creationDelayMaxNanosec +", onGround=" + onGround + ", baby="
				+ baby + ", chestContents=" + Arrays.toString(chestContents) + ", signText=" + signText + ", talkText=" + talkText + ", upperLower=" + upperLower + ", imageUrl=" + imageUrl + ", velocity=" + velocity + "]";
	}

	/**
	 * Example: "b.oak_log" splits into "b." and OAK_LOG, and that name is looked up with
	 * Material.valueOf. friendly must not be null, because it is unboxed when passed to the
	 * constructor.
	 */
	public static BlockType create(Boolean friendly, String name, Direction direction, LeashHolder leashOwner, String splashpotionFunction,
				long minDelay, long maxDelay, boolean onGround, boolean baby, String text, String talkText, Slab.Type upperLower, String imageUrl, Vector velocity) {
		Material material = null;
		EntityType entityType = null;
		Particle particle = null;
		BlockKind kind = null;
		boolean opOnly = false;

		// A name shorter than two characters makes substring throw StringIndexOutOfBoundsException
		// here.
		String itemClass = name.substring(0, BLOCK_PREFIX.length());
		// Upper-cased to match enum constant names and the OP_ONLY_TYPES entries.
		String itemType = name.substring(BLOCK_PREFIX.length(), name.length()).toUpperCase();

		// The prefix is ignored here, so "b.tnt" and "i.tnt" are both op-only.
		if (OP_ONLY_NAMES.contains(itemType)) {
			opOnly = true;
		}

		switch (itemClass) { 
			case EMPTY_PREFIX:
				kind=BlockKind.EMPTY_PLACE_HOLDER;
				break;
				
			case BLOCK_PREFIX: 
				// valueOf throws IllegalArgumentException when no constant matches, for example
				// "b.no_such_block", and this method does not catch it.
				material = Material.valueOf(itemType);
				kind=BlockKind.MATERIAL;
				break;
			
			// Handled exactly like the "b." prefix, so an item name also yields a MATERIAL kind.
			case ITEM_PREFIX: 
				material = Material.valueOf(itemType);
				kind=BlockKind.MATERIAL;
				break;

			case ENTITY_PREFIX: 
				entityType = EntityType.valueOf(itemType);
				kind=BlockKind.ENTITY;
				break;

			// A particle sets only the particle field, so material and entity type stay null.
			case PARTICLE_PREFIX: 
				particle = Particle.valueOf(itemType);
				kind=BlockKind.PARTICLE;
				break;
			// An unknown prefix is only logged; the object is still built with a null kind and
			// null enum fields.
			default:
				LOGGER.log(Level.SEVERE, name + " is a unknown block, mob or particle type ");
				break;
		}
		// Only materials are converted. "b.sand" with a velocity keeps material SAND but gets
		// entity type FALLING_BLOCK and kind ENTITY, while entities and particles just store the
		// velocity.
		if (velocity != null) {
			if (kind==BlockKind.MATERIAL) {
				entityType = EntityType.FALLING_BLOCK;
				kind=BlockKind.ENTITY;
			}
		}
			
		return new BlockType(kind, friendly, material, entityType, particle, opOnly, direction, leashOwner, splashpotionFunction, minDelay, maxDelay, onGround, baby, text, talkText, upperLower, imageUrl, velocity);

	}
}
