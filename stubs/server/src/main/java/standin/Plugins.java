// Stand-in for a Minecraft server's plug-in manager: loads plug-ins from plugin.yml, enables them, delivers events.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Plugins implements PluginManager {
    private static final Logger LOGGER = Logger.getLogger(Plugins.class.getName());

    private record Handler(Plugin plugin, Object listener, Method method, Class<?> type) { }

    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<Plugin, PluginInfo> infos = new java.util.IdentityHashMap<>();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();
    private final Scheduler scheduler;

    Plugins(Scheduler scheduler) { this.scheduler = scheduler; }

    /** Makes the main class that plugin.yml in the jar file or classes directory names. */
    public synchronized JavaPlugin load(File jarOrDirectory) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[] {jarOrDirectory.toURI().toURL()},
                Plugins.class.getClassLoader());
        URL yml = loader.findResource("plugin.yml");
        if (yml == null) {
            throw new IOException("No plugin.yml in " + jarOrDirectory);
        }
        return load(yml, loader);
    }

    /** Makes the main class that the plugin.yml at this address names, from the class loader. */
    public synchronized JavaPlugin load(URL yml, ClassLoader loader) throws IOException, ReflectiveOperationException {
        PluginInfo info;
        try (InputStream in = yml.openStream()) {
            info = PluginInfo.read(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        JavaPlugin plugin;
        PluginInfo.setLoading(info);
        try {
            plugin = loader.loadClass(info.description.getMain()).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        } finally {
            PluginInfo.setLoading(null);
        }
        for (String name : info.commandNames) {
            info.commands.put(name, new PluginCommand(name, plugin));
        }
        plugins.put(info.description.getName(), plugin);
        infos.put(plugin, info);
        return plugin;
    }

    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            return;
        }
        LOGGER.info("Enabling " + plugin);
        info(plugin).enabled = true;
        try {
            plugin.onEnable();
        } catch (Throwable e) {
            LOGGER.log(Level.SEVERE, "Error while enabling " + plugin, e);
        }
        callEvent(new PluginEnableEvent(plugin));
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        LOGGER.info("Disabling " + plugin);
        callEvent(new PluginDisableEvent(plugin));
        info(plugin).enabled = false;
        try {
            plugin.onDisable();
        } catch (Throwable e) {
            LOGGER.log(Level.SEVERE, "Error while disabling " + plugin, e);
        }
        scheduler.cancelTasks(plugin);
        handlers.removeIf(h -> h.plugin == plugin);
    }

    @Override
    public synchronized Plugin getPlugin(String name) { return plugins.get(name); }

    public synchronized List<JavaPlugin> getPlugins() { return new ArrayList<>(plugins.values()); }

    /** The command of an enabled plug-in with this name, the first loaded one if several have it. */
    public synchronized PluginCommand getCommand(String name) {
        for (JavaPlugin p : plugins.values()) {
            PluginCommand c = p.getCommand(name);
            if (c != null && p.isEnabled()) {
                return c;
            }
        }
        return null;
    }

    /** Registers the listener's methods marked @EventHandler (static ones too). */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<>(List.of(listener.getClass().getMethods()));
        for (Class<?> c = listener.getClass(); c != Object.class; c = c.getSuperclass()) {
            methods.addAll(List.of(c.getDeclaredMethods()));
        }
        for (Method m : methods) {
            if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1
                    && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                m.setAccessible(true);
                handlers.add(new Handler(plugin, listener, m, m.getParameterTypes()[0]));
            }
        }
    }

    /** Hands the event to every handler of its type; a handler's exception is logged. */
    @Override
    public void callEvent(Event event) {
        // Handlers run in the order they were registered, matched by isInstance on their parameter
        // type, and EventPriority is ignored, unlike the server, which runs them from lowest to
        // monitor priority.
        for (Handler h : handlers) {
            if (h.type.isInstance(event) && h.plugin.isEnabled()) {
                try {
                    h.method.invoke(h.listener, event);
                } catch (InvocationTargetException e) {
                    LOGGER.log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + h.plugin, e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private synchronized PluginInfo info(Plugin plugin) {
        PluginInfo info = infos.get(plugin);
        if (info == null) {
            throw new IllegalArgumentException("Not loaded by this server: " + plugin);
        }
        return info;
    }
}
