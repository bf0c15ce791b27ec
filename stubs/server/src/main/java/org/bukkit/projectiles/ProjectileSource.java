// Stand-in for the Bukkit API (org.bukkit.projectiles.ProjectileSource): only the members VisualModder calls.
package org.bukkit.projectiles;

public interface ProjectileSource {
}
