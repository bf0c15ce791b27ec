// Stand-in for the Bukkit API (org.bukkit.event.entity.CreatureSpawnEvent): only the members VisualModder calls.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;

/** A living entity about to join a world; cancelled, it does not. */
public class CreatureSpawnEvent extends EntityEvent implements Cancellable {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }

    public CreatureSpawnEvent(LivingEntity entity) { super(entity); }

    @Override
    public LivingEntity getEntity() { return (LivingEntity) entity; }
}
