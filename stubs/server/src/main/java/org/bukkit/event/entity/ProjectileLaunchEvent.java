// Stand-in for the Bukkit API (org.bukkit.event.entity.ProjectileLaunchEvent): only the members VisualModder calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;
import org.bukkit.event.Cancellable;

/**
 * In Bukkit this extends EntitySpawnEvent, not EntityEvent directly.
 */
public class ProjectileLaunchEvent extends EntityEvent implements Cancellable {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }

    public ProjectileLaunchEvent(Projectile projectile) { super(projectile); }

    @Override
    public Projectile getEntity() { return (Projectile) entity; }
}
