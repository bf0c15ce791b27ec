package org.dordedor.blocklyMc;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.dordedor.blocklyMc.permission.Config;
import org.dordedor.blocklyMc.bstats.Metrics;
import org.dordedor.blocklyMc.events.EventListenerMC;
import org.dordedor.blocklyMc.l.LTask;
import org.dordedor.blocklyMc.network.WebServerMC;
import org.dordedor.scripting.PythonRunner;

/** 
 * Main class to start/stop the Visualmodder plugin.
 */
public class VisualModderPlugin extends JavaPlugin {
    private static final Logger LOGGER = Logger.getLogger(VisualModderPlugin.class.getName());

    /**
     * 1000 ticks is about 50 seconds at 20 ticks per second.
     */
    private static final int DELAY_BEFORE_CHECKING_THE_TIME_AGAIN = 1000; // in server ticks
    
    public static final String VM_COMMAND = "vm"; 
    public static final String VMU_COMMAND = "vmu";
    public static final String VMTP_COMMAND = "vmtp";
    public static final String VMMONITOR_COMMAND = "vmmonitor";
    public static final String VMSPEED_COMMAND = "vmspeed";
   
    // Provide access to the main plugin object.
    private static JavaPlugin plugin = null;
    public static JavaPlugin getPlugin() {
        return plugin;
    }
    
    /**
     * Start the Visualmodder plugin.
     */
    @Override
    public void onEnable() {
        super.onEnable();
        LOGGER.log(Level.INFO, "--- Enabling the Visualmodder plugin ---");
        try {
            // Load the configuration.
            Config.loadProperties();
    
            // Set the executor that handles the plugin commands. 
            getCommand(VM_COMMAND).setExecutor(new BlocklyCommand());
            getCommand(VMU_COMMAND).setExecutor(new BlocklyCommand());
            getCommand(VMTP_COMMAND).setExecutor(new BlocklyCommand());
            getCommand(VMMONITOR_COMMAND).setExecutor(new BlocklyCommand());
            getCommand(VMSPEED_COMMAND).setExecutor(new BlocklyCommand());
            
            // Register the event listener class.
            getServer().getPluginManager().registerEvents(new EventListenerMC(), this);
            
            // Start the network handling
            WebServerMC.starWebserver();

            // Make sure it is always sunny and day time
            KeepSunnyDayTimeTask task = new KeepSunnyDayTimeTask(this);
            // A delay of 0 makes the first check run at once, then every 1000 ticks.
            task.runTaskTimer(this, 0L, DELAY_BEFORE_CHECKING_THE_TIME_AGAIN);
            plugin = this;
                
            // Use this plugin for bStats.org
            new Metrics(this);

            LTask.start();

            PythonRunner.initializePython();

            LOGGER.log(Level.INFO, "Max Licensed users: " + Config.getEntityLimitFactor());
        } catch (Exception ex) {
            // Any exception during startup disables the whole plugin instead of running partly set
            // up.
            Bukkit.getPluginManager().disablePlugin(this);
            LOGGER.log(Level.SEVERE, "ERROR DETECTED: DISABLING VISUALMODDER PLUGIN");  
            ex.printStackTrace();
        }
    }
    
    /**
     * Stop the Visualmodder plugin, using the Bukkit event.
     */
    @Override
    public void onDisable() {
        super.onDisable();
        // Only the network is stopped here.
        WebServerMC.stopWebserver();
    }

 }
