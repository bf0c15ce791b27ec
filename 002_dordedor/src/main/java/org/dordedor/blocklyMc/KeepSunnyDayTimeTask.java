package org.dordedor.blocklyMc;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.dordedor.blocklyMc.license.PlayerLimits;

/**
 * Repeating task that, while PlayerLimits.isEnabled() is true, holds every loaded world in daytime
 * with clear weather.
 */
public class KeepSunnyDayTimeTask extends BukkitRunnable {

    private final JavaPlugin plugin;

    public KeepSunnyDayTimeTask(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        if (!PlayerLimits.isEnabled()) {
            return;
        }

        for (World world: plugin.getServer().getWorlds()) {
            // Any time past 12000 is reset to 0, which starts the day again.
            if (world.getTime() > 12000) {
                world.setTime(0);
            }
            if (world.isThundering()) {
                world.setThundering(false);
            }
            if (world.hasStorm()) {
                world.setStorm(false);
            }
        }
    }
}
