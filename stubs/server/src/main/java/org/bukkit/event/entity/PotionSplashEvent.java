// Stand-in for the Bukkit API (org.bukkit.event.entity.PotionSplashEvent): only the members VisualModder calls.
package org.bukkit.event.entity;

import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.Cancellable;

public class PotionSplashEvent extends EntityEvent implements Cancellable {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }

    /**
     * Bukkit's constructor also takes the affected entities with their intensities; this stub
     * keeps none.
     */
    public PotionSplashEvent(ThrownPotion potion) { super(potion); }

    @Override
    public ThrownPotion getEntity() { return (ThrownPotion) entity; }

    public ThrownPotion getPotion() { return getEntity(); }
}
