/*
 * Uses the same scheme as the entity list. Each public instance String holds "p." plus a
 * Particle's toString, and a static block reflects over those ten fields once, at class load, to
 * fill a set. exists tests a string against that set.
 */
package org.dordedor.python;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.Particle;

public class ParticleList {
    public static final String PYTHON_NAME = "Particle";
    private static final Logger LOGGER = Logger.getLogger(ParticleList.class.getName());

    /**
     * Holds one entry per field value, each starting with p.; only exists reads it.
     */
    private static final Set PUBLIC_STRING_FIELDS = new HashSet();

    public final String EXPLOSION = getInternalName(Particle.EXPLOSION);
    public final String NOTE = getInternalName(Particle.NOTE);
    public final String ITEM_SNOWBALL = getInternalName(Particle.ITEM_SNOWBALL);
    public final String WITCH = getInternalName(Particle.WITCH);
    public final String WHITE_SMOKE = getInternalName(Particle.WHITE_SMOKE);
    public final String DRIPPING_WATER = getInternalName(Particle.DRIPPING_WATER);
    public final String FIREWORK = getInternalName(Particle.FIREWORK);
    public final String ITEM_SLIME = getInternalName(Particle.ITEM_SLIME);
    public final String FLAME = getInternalName(Particle.FLAME);
    public final String LAVA = getInternalName(Particle.LAVA);

    static {
        // Constructs an instance so the instance initializers run, then collects every public
        // non-static String field. Any Exception is printed and leaves the set partly filled.
        try {
            ParticleList pList = new ParticleList();
            for (Field field : ParticleList.class.getFields()) {
                if (Modifier.isPublic(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())
                        && field.getType().equals(String.class)) {
                    String fVal = (String)field.get(pList);
                    if (fVal != null) {
                        ParticleList.PUBLIC_STRING_FIELDS.add(fVal);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static boolean exists(String p) {
        return PUBLIC_STRING_FIELDS.contains(p);
    }

    /**
     * For example, if Particle.FLAME.toString() yields FLAME, this returns p.FLAME, which exists
     * accepts. A particle not listed above gives a string that exists rejects.
     */
    public static String getInternalName(Particle p) {
        return "p." + p.toString();
    }
}
