/*
 * Describes one thing a script can place or spawn: a block material, an entity, a particle or an
 * empty placeholder, along with per-placement options such as direction, leash target, creation
 * delay, slab half, sign and talk text, image URL and velocity. The static factory create is the
 * only way to build one. It splits the name into a two-character prefix and an upper-cased enum
 * name, then resolves that name against Bukkit's Material, EntityType or Particle enums. The is*
 * methods read the resolved ItemType. getCreationDelayNanos draws a fresh delay on each call from
 * a generator shared by all instances.
 */
package org.dordedor.blocklyMc;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.random.RandomGenerator;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.data.type.Slab;
import org.bukkit.entity.EntityType;
import org.bukkit.util.Vector;
import org.dordedor.python.BlockList;
import org.dordedor.python.LeashTarget;
import org.dordedor.python.RelativeDirection;

public class BlockDefinition {
	private static final String dot = ".";
	/**
	 * Each prefix is one letter plus the dot, and create relies on every prefix having the same
	 * length as blockPrefix.
	 */
	public static final String entityPrefix = "e" + dot;
	public static final String blockPrefix = "b" + dot;
	public static final String itemPrefix = "i" + dot;
	public static final String particlePrefix = "p" + dot;
	public static final String emptyPlaceholder;
	static {
		// the block list is created when this class is loaded
		new BlockList();
		emptyPlaceholder = blockPrefix + "NOTHING";
	}
	private static final Logger logger = Logger.getLogger(BlockDefinition.class.getName());
	/**
	 * One generator is shared by every instance and is looked up by its JDK algorithm name, so
	 * successive delays come from a single stream.
	 */
	private static RandomGenerator random = RandomGenerator.of("L64X128MixRandom");
    /**
     * Stays null when create meets an unknown prefix, and then every is* method returns false.
     */
    private ItemType type;
	private boolean friendly;
    private Material material;
    private EntityType entityType;
    private Particle particle;
    private RelativeDirection direction;
    private LeashTarget leashOwner;
	private String splashPotionFunction;
	private long creationDelayMinNanos;
	private long creationDelayMaxNanos;
    private boolean onGround;
    private boolean baby;
	/**
	 * The constructor does not set this field, so it stays null until setChestContents is called;
	 * toString then prints null for it.
	 */
	private BlockDefinition[] chestContents;
    private String signText;
	private String talkText;
    private Slab.Type upperLower;
	private String imageUrl;
	private Vector velocity;
    
    private BlockDefinition(ItemType type, boolean friendly, Material material, EntityType entityType, Particle particle, RelativeDirection direction, 
    		LeashTarget leashOwner, String splashPotionFunction, long creationDelayMinNanos, long creationDelayMaxNanos,
    		boolean onGround, boolean baby, String signText, String talkText, 
    		Slab.Type slabType, String imageUrl, Vector velocity) {
    	this.type = type;
	    this.friendly = friendly;
	    this.material = material;
	    this.entityType = entityType;
	    this.particle = particle;
    	this.direction = direction;
    	this.leashOwner = leashOwner;
    	this.splashPotionFunction = splashPotionFunction;
    	this.creationDelayMinNanos = creationDelayMinNanos;
    	this.creationDelayMaxNanos = creationDelayMaxNanos;
    	this.onGround = onGround;
    	this.baby = baby;
    	this.signText = signText;
		this.talkText = talkText;
    	this.upperLower = slabType;
    	this.imageUrl = imageUrl;
    	this.velocity = velocity;
    }

	public boolean isMaterial() {
		if (type == ItemType.MATERIAL)
			return true;
		else
			return false;
	}

	public boolean isParticle() {
		if (type == ItemType.PARTICLE)
			return true;
		else
			return false;
	}

	public boolean isEntity() {
		if (type == ItemType.ENTITY)
			return true;
		else
			return false;
	}

	public boolean isEmptyPlaceHolder() {
		if (type == ItemType.EMPTY_PLACE_HOLDER)
			return true;
		else
			return false;
	}

	public boolean hasSplashPotionFunction() {
		if (splashPotionFunction != null)
			return true;
		else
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

	public RelativeDirection getDirection() {
    	return direction;
    }

	public void setDirection(RelativeDirection direction) {
    	this.direction = direction;
    }

    public LeashTarget getLeashOwner() {
    	return leashOwner;
    }

	public long getCreationDelayNanos() {
		long result = this.creationDelayMinNanos;
		// The range is [min, max) with the upper bound exclusive. When max is not greater than
		// min, the minimum is returned unchanged; for example, min 100 and max 50 give 100 on
		// every call.
		if (this.creationDelayMinNanos < creationDelayMaxNanos)
			result = random.nextLong(this.creationDelayMinNanos, creationDelayMaxNanos);
		return result;
	}

	public boolean isOnGround() {
		return this.onGround;
    }

	public boolean isBaby() {
		return this.baby;
    }

	public String getSignText() {
		return this.signText;
    }

	public String getTalkText() { return this.talkText; }

	public Slab.Type getUpperLower() {
    	return this.upperLower;
    }

	public String getImageUrl() { return this.imageUrl; }

	public void setChestContents(BlockDefinition[] chestContents) {
    	this.chestContents = chestContents;
    }

	public BlockDefinition[] getChestContents() {
    	return this.chestContents;
    }

	public Vector getVelocity() {
		return velocity;
	}

	@Override
	public String toString() {
		return "Item [type=" + type
				+ ", friendly=" + friendly + ", material=" + material
                + ", entityType=" + entityType + ", particle=" + particle
                + ", direction=" + direction + ", leashOwner=" + leashOwner
				+ ", splashpotionFunction=" + splashPotionFunction
				+ ", creationDelayMinNanosec=" + creationDelayMinNanos
				+ ", creationDelayMaxNanosec=" + creationDelayMaxNanos
				+ ", onGround=" + onGround
                + ", baby=" + baby + ", chestContents=" + Arrays.toString(chestContents)
				+ ", signText=" + signText + ", talkText=" + talkText
                + ", upperLower=" + upperLower 
				+ ", imageUrl=" + imageUrl
				+ ", velocity=" + velocity
				+ "]";
    }

	public static BlockDefinition create(Boolean friendly, String name, RelativeDirection direction, LeashTarget leashOwner,
										 String splashPotionFunction, long creationDelayMinNanos, long creationDelayMaxNanos,
										 boolean onGround, boolean baby, String signText, String talkText,
									 	Slab.Type upperLower, String imageUrl, Vector velocity) {
		ItemType type = null;
		Material material = null;
		EntityType entityType = null;
		Particle particle = null;
		// The first two characters are the prefix and the rest is the enum name, so e.zombie gives
		// prefix e. and shortName ZOMBIE. A name shorter than two characters makes substring
		// throw.
		String prefix = name.substring(0, blockPrefix.length());
		String shortName = name.substring(blockPrefix.length()).toUpperCase();
		switch (prefix) {
			case entityPrefix -> {
				// Enum valueOf throws IllegalArgumentException for a name with no matching
				// constant, so an unknown name ends create with an exception instead of returning
				// a definition.
				entityType = EntityType.valueOf(shortName);
				type = ItemType.ENTITY;
			}
			case particlePrefix -> {
				particle = Particle.valueOf(shortName);
				type = ItemType.PARTICLE;
			}
			case itemPrefix, blockPrefix -> {
				// Only the exact string b.NOTHING counts as the placeholder; with the i. prefix,
				// NOTHING goes to Material.valueOf like any other name.
				if (emptyPlaceholder.equals(name)) {
					type = ItemType.EMPTY_PLACE_HOLDER;
				} else {
					material = Material.valueOf(shortName);
					type = ItemType.MATERIAL;
				}
			}
			default -> {
				// The unknown name is only logged, and create still returns a definition whose
				// type, material, entity and particle are all null.
				logger.log(Level.SEVERE, name + " is a unknown block, mob or particle type ");
			}
		}
		// A material given a velocity becomes a FALLING_BLOCK entity, but the material field is
		// still set, so both getMaterial and getEntityType return values.
		if (velocity != null && type == ItemType.MATERIAL) {
			entityType = EntityType.FALLING_BLOCK;
			type = ItemType.ENTITY;
		}
		// friendly is a Boolean here but a boolean in the constructor, so a null value throws
		// NullPointerException on unboxing.
		return new BlockDefinition(type, friendly, material, entityType, particle, direction, leashOwner,
				splashPotionFunction, creationDelayMinNanos, creationDelayMaxNanos,
				onGround, baby, signText, talkText, upperLower, imageUrl, velocity);
	}

}
