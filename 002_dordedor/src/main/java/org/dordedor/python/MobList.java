/*
 * Builds a lookup of entity identifiers. Each public instance String field holds "e." plus an
 * EntityType's toString, and a static block reflects over those fields once, at class load, to
 * fill the set that exists() reads. Class initialization sets the static fields first and then
 * runs the block. The block constructs a MobList so the instance initializers, which call the
 * static getInternalName, produce the values. A string passes exists only if it matches one
 * field's value exactly, and getInternalName produces strings in that same form.
 */
package org.dordedor.python;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.entity.EntityType;

public class MobList {
    private static final Logger LOGGER = Logger.getLogger(MobList.class.getName());
    public static final String PYTHON_NAME = "Entity";

    /**
     * This raw set is filled only in the static block and read only by exists. After class load it
     * holds one entry per distinct non-null field value, and since getInternalName always prepends
     * "e.", every entry starts with that prefix.
     */
    private static final Set PUBLIC_STRING_FIELDS = new HashSet();

    /**
     * Each field name matches its EntityType constant, and its value comes from getInternalName.
     * For example, if EntityType.ALLAY.toString() yields ALLAY, this field holds e.ALLAY;
     * exists("e.ALLAY") then returns true and exists("ALLAY") returns false.
     */
    public final String ALLAY = getInternalName(EntityType.ALLAY);
    public final String ARMADILLO = getInternalName(EntityType.ARMADILLO);
    /**
     * Non-creature entities such as this stand are listed alongside mobs, so exists accepts them
     * as well.
     */
    public final String ARMOR_STAND = getInternalName(EntityType.ARMOR_STAND);
    public final String AXOLOTL = getInternalName(EntityType.AXOLOTL);
    /**
     * Boat and raft variants each get their own field, one per wood type and chest form. A variant
     * left out here fails exists.
     */
    public final String BAMBOO_CHEST_RAFT = getInternalName(EntityType.BAMBOO_CHEST_RAFT);
    public final String BAMBOO_RAFT = getInternalName(EntityType.BAMBOO_RAFT);
    public final String BAT = getInternalName(EntityType.BAT);
    public final String BEE = getInternalName(EntityType.BEE);
    public final String BIRCH_BOAT = getInternalName(EntityType.BIRCH_BOAT);
    public final String BIRCH_CHEST_BOAT = getInternalName(EntityType.BIRCH_CHEST_BOAT);
    public final String BLAZE = getInternalName(EntityType.BLAZE);
    public final String BLOCK_DISPLAY = getInternalName(EntityType.BLOCK_DISPLAY);
    public final String BOGGED = getInternalName(EntityType.BOGGED);
    public final String BREEZE = getInternalName(EntityType.BREEZE);
    public final String CAMEL = getInternalName(EntityType.CAMEL);
    public final String CAT = getInternalName(EntityType.CAT);
    public final String CAVE_SPIDER = getInternalName(EntityType.CAVE_SPIDER);
    public final String CHERRY_BOAT = getInternalName(EntityType.CHERRY_BOAT);
    public final String CHERRY_CHEST_BOAT = getInternalName(EntityType.CHERRY_CHEST_BOAT);
    /**
     * Minecarts follow the same pattern. Only CHEST_MINECART, FURNACE_MINECART and MINECART are
     * listed, so only those three pass exists.
     */
    public final String CHEST_MINECART = getInternalName(EntityType.CHEST_MINECART);
    public final String CHICKEN = getInternalName(EntityType.CHICKEN);
    public final String COD = getInternalName(EntityType.COD);
    public final String COPPER_GOLEM = getInternalName(EntityType.COPPER_GOLEM);
    public final String COW = getInternalName(EntityType.COW);
    public final String CREAKING = getInternalName(EntityType.CREAKING);
    public final String CREEPER = getInternalName(EntityType.CREEPER);
    public final String DARK_OAK_BOAT = getInternalName(EntityType.DARK_OAK_BOAT);
    public final String DARK_OAK_CHEST_BOAT = getInternalName(EntityType.DARK_OAK_CHEST_BOAT);
    public final String DOLPHIN = getInternalName(EntityType.DOLPHIN);
    public final String DONKEY = getInternalName(EntityType.DONKEY);
    public final String DROWNED = getInternalName(EntityType.DROWNED);
    /**
     * Thrown and spawned objects such as EGG, FIREWORK_ROCKET, LIGHTNING_BOLT and TRIDENT are
     * listed too, so they pass exists like any mob.
     */
    public final String EGG = getInternalName(EntityType.EGG);
    public final String ELDER_GUARDIAN = getInternalName(EntityType.ELDER_GUARDIAN);
    public final String END_CRYSTAL = getInternalName(EntityType.END_CRYSTAL);
    public final String ENDERMAN = getInternalName(EntityType.ENDERMAN);
    public final String ENDERMITE = getInternalName(EntityType.ENDERMITE);
    public final String EVOKER = getInternalName(EntityType.EVOKER);
    public final String EVOKER_FANGS = getInternalName(EntityType.EVOKER_FANGS);
    public final String EYE_OF_ENDER = getInternalName(EntityType.EYE_OF_ENDER);
    public final String FIREWORK_ROCKET = getInternalName(EntityType.FIREWORK_ROCKET);
    public final String FISHING_BOBBER = getInternalName(EntityType.FISHING_BOBBER);
    public final String FOX = getInternalName(EntityType.FOX);
    public final String FROG = getInternalName(EntityType.FROG);
    public final String FURNACE_MINECART = getInternalName(EntityType.FURNACE_MINECART);
    public final String GHAST = getInternalName(EntityType.GHAST);
    public final String GLOW_ITEM_FRAME = getInternalName(EntityType.GLOW_ITEM_FRAME);
    public final String GLOW_SQUID = getInternalName(EntityType.GLOW_SQUID);
    public final String GOAT = getInternalName(EntityType.GOAT);
    public final String GUARDIAN = getInternalName(EntityType.GUARDIAN);
    public final String HAPPY_GHAST = getInternalName(EntityType.HAPPY_GHAST);
    public final String HOGLIN = getInternalName(EntityType.HOGLIN);
    public final String HORSE = getInternalName(EntityType.HORSE);
    public final String HUSK = getInternalName(EntityType.HUSK);
    public final String ILLUSIONER = getInternalName(EntityType.ILLUSIONER);
    public final String IRON_GOLEM = getInternalName(EntityType.IRON_GOLEM);
    public final String ITEM_FRAME = getInternalName(EntityType.ITEM_FRAME);
    public final String JUNGLE_BOAT = getInternalName(EntityType.JUNGLE_BOAT);
    public final String JUNGLE_CHEST_BOAT = getInternalName(EntityType.JUNGLE_CHEST_BOAT);
    public final String LIGHTNING_BOLT = getInternalName(EntityType.LIGHTNING_BOLT);
    public final String LLAMA = getInternalName(EntityType.LLAMA);
    public final String MAGMA_CUBE = getInternalName(EntityType.MAGMA_CUBE);
    public final String MANGROVE_BOAT = getInternalName(EntityType.MANGROVE_BOAT);
    public final String MANGROVE_CHEST_BOAT = getInternalName(EntityType.MANGROVE_CHEST_BOAT);
    public final String MANNEQUIN = getInternalName(EntityType.MANNEQUIN);
    public final String MARKER = getInternalName(EntityType.MARKER);
    public final String MINECART = getInternalName(EntityType.MINECART);
    public final String MOOSHROOM = getInternalName(EntityType.MOOSHROOM);
    public final String MULE = getInternalName(EntityType.MULE);
    public final String OAK_BOAT = getInternalName(EntityType.OAK_BOAT);
    public final String OAK_CHEST_BOAT = getInternalName(EntityType.OAK_CHEST_BOAT);
    public final String OCELOT = getInternalName(EntityType.OCELOT);
    public final String PAINTING = getInternalName(EntityType.PAINTING);
    public final String PALE_OAK_BOAT = getInternalName(EntityType.PALE_OAK_BOAT);
    public final String PALE_OAK_CHEST_BOAT = getInternalName(EntityType.PALE_OAK_CHEST_BOAT);
    public final String PANDA = getInternalName(EntityType.PANDA);
    public final String PARROT = getInternalName(EntityType.PARROT);
    public final String PHANTOM = getInternalName(EntityType.PHANTOM);
    public final String PIG = getInternalName(EntityType.PIG);
    public final String PIGLIN = getInternalName(EntityType.PIGLIN);
    public final String PIGLIN_BRUTE = getInternalName(EntityType.PIGLIN_BRUTE);
    public final String PILLAGER = getInternalName(EntityType.PILLAGER);
    public final String POLAR_BEAR = getInternalName(EntityType.POLAR_BEAR);
    public final String PUFFERFISH = getInternalName(EntityType.PUFFERFISH);
    public final String RABBIT = getInternalName(EntityType.RABBIT);
    public final String RAVAGER = getInternalName(EntityType.RAVAGER);
    public final String SALMON = getInternalName(EntityType.SALMON);
    public final String SHEEP = getInternalName(EntityType.SHEEP);
    public final String SHULKER = getInternalName(EntityType.SHULKER);
    public final String SILVERFISH = getInternalName(EntityType.SILVERFISH);
    public final String SKELETON = getInternalName(EntityType.SKELETON);
    public final String SKELETON_HORSE = getInternalName(EntityType.SKELETON_HORSE);
    public final String SLIME = getInternalName(EntityType.SLIME);
    public final String SNIFFER = getInternalName(EntityType.SNIFFER);
    public final String SNOW_GOLEM = getInternalName(EntityType.SNOW_GOLEM);
    public final String SPIDER = getInternalName(EntityType.SPIDER);
    public final String SPRUCE_BOAT = getInternalName(EntityType.SPRUCE_BOAT);
    public final String SPRUCE_CHEST_BOAT = getInternalName(EntityType.SPRUCE_CHEST_BOAT);
    public final String SQUID = getInternalName(EntityType.SQUID);
    public final String STRAY = getInternalName(EntityType.STRAY);
    public final String STRIDER = getInternalName(EntityType.STRIDER);
    public final String TADPOLE = getInternalName(EntityType.TADPOLE);
    public final String TEXT_DISPLAY = getInternalName(EntityType.TEXT_DISPLAY);
    public final String TRADER_LLAMA = getInternalName(EntityType.TRADER_LLAMA);
    public final String TRIDENT = getInternalName(EntityType.TRIDENT);
    public final String TROPICAL_FISH = getInternalName(EntityType.TROPICAL_FISH);
    public final String TURTLE = getInternalName(EntityType.TURTLE);
    public final String VEX = getInternalName(EntityType.VEX);
    public final String VILLAGER = getInternalName(EntityType.VILLAGER);
    public final String VINDICATOR = getInternalName(EntityType.VINDICATOR);
    public final String WANDERING_TRADER = getInternalName(EntityType.WANDERING_TRADER);
    public final String WOLF = getInternalName(EntityType.WOLF);
    public final String ZOGLIN = getInternalName(EntityType.ZOGLIN);
    public final String ZOMBIE = getInternalName(EntityType.ZOMBIE);
    public final String ZOMBIE_HORSE = getInternalName(EntityType.ZOMBIE_HORSE);
    public final String ZOMBIE_VILLAGER = getInternalName(EntityType.ZOMBIE_VILLAGER);
    /**
     * A field added to this list is collected only if it is public, non-static and of type String.
     * Building it through getInternalName keeps it in the same e. form as the rest.
     */
    public final String ZOMBIFIED_PIGLIN = getInternalName(EntityType.ZOMBIFIED_PIGLIN);

    static {
        // Runs once, during class initialization, after the static fields above it are set, so
        // PUBLIC_STRING_FIELDS is already non-null when the block fills it.
        try {
            // A throwaway instance: field values exist only on an object, and constructing one
            // runs every instance initializer above.
            MobList mList = new MobList();
            // getFields returns only public fields, including inherited ones. Their order is
            // unspecified, which does not matter because the results go into a set.
            for (Field field : MobList.class.getFields()) {
                // The static check excludes PYTHON_NAME, which getFields also returns. The type
                // check excludes any public instance field that is not a String.
                if (Modifier.isPublic(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())
                        && field.getType().equals(String.class)) {
                    // The cast matches the type checked just above.
                    String fVal = (String)field.get(mList);
                    // getInternalName always returns a concatenated string, so every field here is
                    // non-null; this check keeps null out of the set regardless.
                    if (fVal != null) {
                        MobList.PUBLIC_STRING_FIELDS.add(fVal);
                    }
                }
            }
        } catch (Exception ex) {
            // Any Exception is printed and class loading still completes. exists then answers from
            // whatever partial or empty set was built before the failure.
            ex.printStackTrace();
        }

    }

    /**
     * An exact, case-sensitive membership test against the collected values. For example,
     * exists("e.PIG") is true only if e.PIG was built from EntityType.PIG. A null argument returns
     * false, because HashSet allows null lookups and none was stored.
     */
    public static boolean exists(String e) {
        return PUBLIC_STRING_FIELDS.contains(e);
    }

    /**
     * Builds the form stored in every field: "e." followed by the constant's toString. For an
     * EntityType not listed above it gives a well-formed string that exists still rejects. A null
     * argument throws NullPointerException at toString.
     */
    public static String getInternalName(EntityType e) {
        return "e." + e.toString();
    }
}
