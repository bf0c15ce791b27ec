// Stand-in for the Bukkit API (org.bukkit.entity.Ageable): only the members VisualModder calls.
package org.bukkit.entity;

public interface Ageable extends Creature {
    boolean isAdult();
    void setBaby();
}
