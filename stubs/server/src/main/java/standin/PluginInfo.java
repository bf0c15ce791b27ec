// Stand-in for a Minecraft server's plug-in loading: what the server knows of one loaded plug-in.
package standin;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

/** A plug-in's plugin.yml entries and the state the server keeps for it. */
public final class PluginInfo {
    private static final ThreadLocal<PluginInfo> LOADING = new ThreadLocal<>();

    public final PluginDescriptionFile description;
    public final File dataFolder;
    public final Logger logger;
    /** The commands plugin.yml declares, by name (filled once the main class exists). */
    public final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    public volatile boolean enabled;
    final String[] commandNames;

    PluginInfo(PluginDescriptionFile description, String[] commandNames) {
        this.description = description;
        this.commandNames = commandNames;
        this.dataFolder = new File("plugins", description.getName());
        this.logger = Logger.getLogger(description.getName());
    }

    /** The plug-in whose main class is being made on this thread (JavaPlugin's constructor asks). */
    public static PluginInfo loading() {
        PluginInfo info = LOADING.get();
        if (info == null) {
            throw new IllegalStateException("A JavaPlugin is made by the server while it loads the plug-in");
        }
        return info;
    }

    static void setLoading(PluginInfo info) {
        if (info == null) {
            LOADING.remove();
        } else {
            LOADING.set(info);
        }
    }

    /**
     * Reads the few plugin.yml keys the server needs: name, version, main and the names under
     * commands (the keys indented one level below "commands:").
     */
    static PluginInfo read(String yml) {
        Map<String, String> top = new LinkedHashMap<>();
        List<String> commands = new ArrayList<>();
        boolean inCommands = false;
        int commandIndent = -1;
        for (String raw : yml.split("\r?\n")) {
            String line = raw.replaceAll("\\s+#.*$", "").stripTrailing();
            if (line.isBlank() || line.stripLeading().startsWith("#")) {
                continue;
            }
            int indent = line.length() - line.stripLeading().length();
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String key = line.substring(0, colon).trim();
            String value = unquote(line.substring(colon + 1).trim());
            if (indent == 0) {
                inCommands = key.equals("commands");
                commandIndent = -1;
                top.put(key, value);
            } else if (inCommands) {
                if (commandIndent < 0) {
                    commandIndent = indent;
                }
                if (indent == commandIndent) {
                    commands.add(key);
                }
            }
        }
        if (top.get("name") == null || top.get("main") == null) {
            throw new IllegalArgumentException("plugin.yml has no name or main");
        }
        return new PluginInfo(new PluginDescriptionFile(top.get("name"), top.getOrDefault("version", ""),
                top.get("main")), commands.toArray(new String[0]));
    }

    private static String unquote(String s) {
        return s.length() >= 2 && (s.startsWith("'") || s.startsWith("\"")) ? s.substring(1, s.length() - 1) : s;
    }
}
