package org.dordedor.blocklyMc;

import java.util.List;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.dordedor.blocklyMc.permission.Config;

/**
 * Keeps all worlds at day time with sunny weather while learn mode is on.
 */
public class KeepSunnyDayTimeTask extends BukkitRunnable {

    private final JavaPlugin plugin;

    public KeepSunnyDayTimeTask(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        // Checked on every run, so changing learn mode takes effect at the next run.
        if (Config.isLearnMode()) {
            List<World> worlds = plugin.getServer().getWorlds();
            for (World world : worlds) {
                // Times past 12000 are reset to 0. With a 1000-tick period, the time can reach
                // about 13000 before a reset.
                if (world.getTime() > 12000) {
                    world.setTime(0);
                }
                // Set the weather back to sunny instead of rain or thunder.
                if (world.isThundering()) {
                    world.setThundering(false);
                }
                if (world.hasStorm()) {
                    world.setStorm(false);
                }
            }
        }
    }
}
