// Stand-in for the Bukkit API (org.bukkit.Particle): only the constants VisualModder names.
package org.bukkit;

public enum Particle {
    DRIPPING_WATER, EXPLOSION, FIREWORK, FLAME, ITEM_SLIME, ITEM_SNOWBALL, LAVA, NOTE,
    WHITE_SMOKE, WITCH;
}
