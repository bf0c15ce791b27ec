// Stand-in for the Bukkit API (org.bukkit.scheduler.BukkitRunnable): only the members VisualModder calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import standin.Scheduler;

/** A task that schedules itself once; delays and periods are in ticks (20 a second). */
public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    /**
     * Bukkit's class also has runTaskLater and getTaskId, which this stub lacks.
     */
    public synchronized BukkitTask runTask(Plugin plugin) { return schedule(plugin, 0, -1, false); }
    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return schedule(plugin, delay, period, false);
    }
    public synchronized BukkitTask runTaskAsynchronously(Plugin plugin) { return schedule(plugin, 0, -1, true); }
    public synchronized BukkitTask runTaskLaterAsynchronously(Plugin plugin, long delay) {
        return schedule(plugin, delay, -1, true);
    }
    public synchronized BukkitTask runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
        return schedule(plugin, delay, period, true);
    }

    public synchronized boolean isCancelled() {
        if (task == null) {
            throw new IllegalStateException("Not scheduled yet");
        }
        return task.isCancelled();
    }

    public synchronized void cancel() {
        if (task == null) {
            throw new IllegalStateException("Not scheduled yet");
        }
        task.cancel();
    }

    private BukkitTask schedule(Plugin plugin, long delay, long period, boolean async) {
        if (task != null) {
            throw new IllegalStateException("Already scheduled");
        }
        task = ((Scheduler) Bukkit.getScheduler()).schedule(plugin, this, delay, period, async);
        return task;
    }
}
