// Stand-in for the Bukkit API (org.bukkit.event.hanging.HangingBreakEvent): only the members VisualModder calls.
package org.bukkit.event.hanging;

import org.bukkit.entity.Hanging;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class HangingBreakEvent extends Event implements Cancellable {
    private final Hanging hanging;
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }

    /**
     * No removal cause here; Bukkit's constructor also takes one, which getCause returns.
     */
    public HangingBreakEvent(Hanging hanging) { this.hanging = hanging; }

    public Hanging getEntity() { return hanging; }
}
