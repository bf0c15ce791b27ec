// Stand-in for the Bukkit API (org.bukkit.scheduler.BukkitTask): only the members VisualModder calls.
package org.bukkit.scheduler;

public interface BukkitTask {
    boolean isCancelled();
    void cancel();
}
