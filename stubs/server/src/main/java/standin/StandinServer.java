// Stand-in for a Minecraft server (org.bukkit.Server), with the Java API tests and the host drive it by.
package standin;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.map.MapView;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * An in-memory server: worlds, players, plug-ins, one main thread at 20 ticks a second.
 * Start it, load plug-ins, let players join and run commands, read the state on the main thread.
 */
public final class StandinServer implements Server {
    public static final String MAIN_WORLD = "world";
    private static final Logger LOGGER = Logger.getLogger("Minecraft");

    private final Scheduler scheduler = new Scheduler();
    private final Plugins plugins = new Plugins(scheduler);
    private final Console console = new Console(this);
    private final Map<String, SWorld> worlds = new LinkedHashMap<>();
    private final Map<String, SPlayer> players = new LinkedHashMap<>();
    private final Map<Integer, SMap> maps = new HashMap<>();
    private volatile Consumer<String> trace = line -> { };

    private StandinServer() { }

    /** Starts a server with the flat world "world" and makes it the one Bukkit returns. */
    public static StandinServer start() {
        if (Bukkit.getServer() != null) {
            throw new IllegalStateException("A server is running already");
        }
        StandinServer server = new StandinServer();
        server.worlds.put(MAIN_WORLD, new SWorld(server, MAIN_WORLD));
        Bukkit.setServer(server);
        server.scheduler.start();
        return server;
    }

    /** Disables the plug-ins (last loaded first) and stops the main thread. */
    public void stop() throws InterruptedException {
        callSync(() -> {
            List<JavaPlugin> loaded = plugins.getPlugins();
            for (int i = loaded.size() - 1; i >= 0; i--) {
                plugins.disablePlugin(loaded.get(i));
            }
            return null;
        });
        scheduler.stop();
        Bukkit.setServer(null);
    }

    /**
     * Receives one line for every change: "block world 1,64,2 STONE", "sign ...", "spawn world WOLF #3 at
     * 1.5,65,2.5", "remove ...", and every message sent: "[to steve] text".
     */
    public void setTrace(Consumer<String> trace) { this.trace = trace; }

    void trace(String line) {
        scheduler.changed();
        trace.accept(line);
    }

    /** Loads the plug-in in the jar file or classes directory and enables it, on the main thread. */
    public JavaPlugin loadPlugin(File jarOrDirectory) {
        return callSync(() -> {
            JavaPlugin plugin = plugins.load(jarOrDirectory);
            plugins.enablePlugin(plugin);
            return plugin;
        });
    }

    /**
     * Loads the plug-in whose plugin.yml is this resource of the server's own (a stand-in plug-in such
     * as Multiverse.PLUGIN_YML) and enables it, on the main thread.
     */
    public JavaPlugin loadPlugin(URL pluginYml) {
        return callSync(() -> {
            JavaPlugin plugin = plugins.load(pluginYml, StandinServer.class.getClassLoader());
            plugins.enablePlugin(plugin);
            return plugin;
        });
    }

    /** The online player of this name, joining them (PlayerJoinEvent) at the spawn if not online yet. */
    public SPlayer join(String name) {
        return callSync(() -> {
            SPlayer player = (SPlayer) getPlayer(name);
            if (player == null) {
                SWorld world = worlds.get(MAIN_WORLD);
                player = new SPlayer(world, name);
                world.addPlayer(player);
                synchronized (players) {
                    players.put(name.toLowerCase(Locale.ROOT), player);
                }
                plugins.callEvent(new PlayerJoinEvent(player));
            }
            return player;
        });
    }

    /** Runs a command line as the sender on the main thread and returns once it has run. */
    public boolean command(CommandSender sender, String commandLine) {
        return callSync(() -> dispatchCommand(sender, commandLine));
    }

    /** The completions the command's tab completer gives for the line, on the main thread. */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        return callSync(() -> {
            String[] words = commandLine.replaceFirst("^/", "").split(" ", -1);
            PluginCommand command = plugins.getCommand(words[0].toLowerCase(Locale.ROOT));
            return command == null ? null
                    : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        });
    }

    /** Runs the callable on the main thread (at once if on it already) and returns its value. */
    public <T> T callSync(Callable<T> callable) {
        try {
            return scheduler.callSync(callable);
        } catch (ExecutionException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /** See Scheduler.waitIdle: no one-shot task left and nothing changed for quietTicks. */
    public boolean waitIdle(int quietTicks, long timeoutMillis) throws InterruptedException {
        return scheduler.waitIdle(quietTicks, timeoutMillis);
    }

    public void waitTicks(int ticks) throws InterruptedException { scheduler.waitTicks(ticks); }

    /** Makes a new flat world (WorldLoadEvent), or returns the one of that name. */
    public SWorld createWorld(String name) {
        return callSync(() -> {
            SWorld world;
            synchronized (worlds) {
                world = worlds.get(name);
                if (world != null) {
                    return world;
                }
                world = new SWorld(this, name);
                worlds.put(name, world);
            }
            plugins.callEvent(new WorldLoadEvent(world));
            return world;
        });
    }

    /** Adds a world kept aside (WorldLoadEvent); false if one of that name is loaded. */
    boolean loadWorld(SWorld world) {
        synchronized (worlds) {
            if (worlds.putIfAbsent(world.getName(), world) != null) {
                return false;
            }
        }
        plugins.callEvent(new WorldLoadEvent(world));
        return true;
    }

    /** Takes a world other than the main one out of the server; its players go to the main world's spawn. */
    SWorld unloadWorld(String name) {
        SWorld world;
        synchronized (worlds) {
            world = MAIN_WORLD.equals(name) ? null : worlds.remove(name);
        }
        if (world != null) {
            for (Player player : world.getPlayers()) {
                player.teleport(getWorld(MAIN_WORLD).getSpawnLocation());
            }
        }
        return world;
    }

    @Override
    public Logger getLogger() { return LOGGER; }

    @Override
    public Plugins getPluginManager() { return plugins; }

    @Override
    public Scheduler getScheduler() { return scheduler; }

    @Override
    public ConsoleCommandSender getConsoleSender() { return console; }

    @Override
    public List<World> getWorlds() {
        synchronized (worlds) {
            return new ArrayList<>(worlds.values());
        }
    }

    @Override
    public SWorld getWorld(String name) {
        synchronized (worlds) {
            return worlds.get(name);
        }
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        synchronized (players) {
            return players.values().stream().filter(SPlayer::isOnline).toList();
        }
    }

    /** The online player of this name (ignoring case), else null. */
    @Override
    public Player getPlayer(String name) {
        synchronized (players) {
            SPlayer p = players.get(name.toLowerCase(Locale.ROOT));
            return p != null && p.isOnline() ? p : null;
        }
    }

    /** Runs the plug-in command the line starts with; an unknown command is told to the sender. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.replaceFirst("^/", "").split(" ");
        String label = words[0].toLowerCase(Locale.ROOT);
        PluginCommand command = plugins.getCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    @Override
    public MapView createMap(World world) {
        synchronized (maps) {
            SMap map = new SMap(maps.size(), world);
            maps.put(map.getId(), map);
            return map;
        }
    }

    @Override
    public SMap getMap(int id) {
        synchronized (maps) {
            return maps.get(id);
        }
    }
}
