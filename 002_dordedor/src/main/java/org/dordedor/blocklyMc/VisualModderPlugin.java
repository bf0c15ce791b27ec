package org.dordedor.blocklyMc;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.dordedor.blocklyMc.license.PlayerLimits;
import org.dordedor.blocklyMc.bstats.Metrics;
import org.dordedor.blocklyMc.events.EventListenerMC;
import org.dordedor.blocklyMc.tasks.LTask;
import org.dordedor.blocklyMc.network.NetworkHandler;

public class VisualModderPlugin extends JavaPlugin {

    private static final Logger LOGGER = Logger.getLogger(VisualModderPlugin.class.getName());


    /**
     * Period in server ticks. At the standard 20 ticks per second, 1000 ticks is 50 seconds
     * between weather and time checks.
     */
    private static final int DELAY_BEFORE_CHECKING_THE_TIME_AGAIN = 1000;

    public static final String VM_COMMAND = "vm";
    public static final String VMU_COMMAND = "vmu";
    public static final String VMTP_COMMAND = "vmtp";
    public static final String VMMONITOR_COMMAND = "vmmonitor";
    public static final String VMSPEED_COMMAND = "vmspeed";

    private static JavaPlugin plugin = null;

    public static JavaPlugin getPlugin() {
        return plugin;
    }

    @Override
    public void onEnable() {
        super.onEnable();

        LOGGER.log(Level.INFO, "--- Enabling the Visualmodder plugin ---");
        try {
            // Runs first, so if it throws, no command, listener or task has been registered yet
            // when the catch disables the plugin.
            PlayerLimits.checkLicense();

            // getCommand returns null for a name not declared in plugin.yml. That would throw here
            // and disable the plugin.
            getCommand(VM_COMMAND).setExecutor(new VisualModderCommand());
            getCommand(VMU_COMMAND).setExecutor(new VisualModderCommand());
            getCommand(VMTP_COMMAND).setExecutor(new VisualModderCommand());
            getCommand(VMMONITOR_COMMAND).setExecutor(new VisualModderCommand());
            getCommand(VMSPEED_COMMAND).setExecutor(new VisualModderCommand());

            getServer().getPluginManager().registerEvents(new EventListenerMC(), this);

            NetworkHandler.start();
            new KeepSunnyDayTimeTask(this).runTaskTimer(this, 0, DELAY_BEFORE_CHECKING_THE_TIME_AGAIN);

            // getPlugin() returns null until this point, and stays null if any earlier step
            // throws.
            plugin = this;
            new Metrics(this, PlayerLimits.BSTATS_PLUGIN_ID);

            LTask.start();

            org.dordedor.python.PythonRunner.initializePython();

            LOGGER.log(Level.INFO, "Max Licensed users: " + PlayerLimits.maxLicensedUsers());

        } catch(Exception e) {
            // Disable the plugin and prevent it from running anything
            Bukkit.getPluginManager()
                    .disablePlugin(this);

            LOGGER.log(Level.SEVERE, "ERROR DETECTED: DISABLING VISUALMODDER PLUGIN");
            e.printStackTrace();
        }
    }

    @Override
    public void onDisable() {
        super.onDisable();
        NetworkHandler.stop();
    }
}
