// Stand-in for the Bukkit API (org.bukkit.scheduler.BukkitScheduler): only the members VisualModder calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    /** Runs the task on the main thread at the next tick. */
    BukkitTask runTask(Plugin plugin, Runnable task);
    /** Runs the task on a thread of its own. */
    BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task);
}
