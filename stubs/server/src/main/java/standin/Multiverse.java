// Stand-in for the Multiverse-Core plug-in: the `mv` commands VisualModder's WorldManager sends, on the stand-in's worlds.
package standin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A plug-in named Multiverse-Core with the command mv: modify set, tp, config, delete + confirm, import,
 * clone, create (a flat world, whatever the type) and unload. An unloaded world is kept aside (as its
 * folder would be) until imported again or deleted.
 */
public final class Multiverse extends JavaPlugin implements CommandExecutor {
    /** Its plugin.yml among the stand-in server's resources. */
    public static final String PLUGIN_YML = "/standin/multiverse/plugin.yml";

    private final Map<String, SWorld> unloaded = new HashMap<>();
    private final Map<String, String> config = new HashMap<>();
    /** The world properties set other than pvp, by world name. */
    private final Map<String, Map<String, String>> properties = new HashMap<>();
    /** The world each sender's delete waits to have confirmed. */
    private final Map<CommandSender, String> toConfirm = new HashMap<>();

    @Override
    public void onEnable() { getCommand("mv").setExecutor(this); }

    @Override
    public synchronized boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        StandinServer server = (StandinServer) getServer();
        String sub = args.length > 0 ? args[0] : "";
        String done;
        if (sub.equals("modify") && (args.length == 4 || args.length == 5) && args[1].equals("set")) {
            SWorld world = args.length == 5 ? server.getWorld(args[4])
                    : sender instanceof Player p ? (SWorld) p.getWorld() : null;
            if (world == null) {
                done = null;
            } else if (args[2].equalsIgnoreCase("pvp")) {
                world.setPVP(Boolean.parseBoolean(args[3]));
                done = "pvp of " + world.getName() + " is " + world.getPVP();
            } else {
                // Only recorded: apart from pvp, a set property changes nothing in the world here,
                // whereas Multiverse applies settings such as difficulty or gamemode.
                properties.computeIfAbsent(world.getName(), w -> new HashMap<>()).put(args[2], args[3]);
                done = args[2] + " of " + world.getName() + " is " + args[3];
            }
        } else if (sub.equals("tp") && args.length == 3) {
            SWorld world = server.getWorld(args[2]);
            Player one = server.getPlayer(args[1]);
            List<? extends Player> who = args[1].equals("@a") ? List.copyOf(server.getOnlinePlayers())
                    : one == null ? List.of() : List.of(one);
            if (world == null || who.isEmpty()) {
                done = null;
            } else {
                who.forEach(p -> p.teleport(world.getSpawnLocation()));
                done = who.size() + " player(s) sent to " + world.getName();
            }
        } else if (sub.equals("config") && args.length == 3) {
            // Kept in memory only, while Multiverse writes its config settings to its config file.
            config.put(args[1], args[2]);
            done = args[1] + " is " + args[2];
        } else if (sub.equals("delete") && args.length == 2
                && (server.getWorld(args[1]) != null || unloaded.containsKey(args[1]))) {
            toConfirm.put(sender, args[1]);
            done = "type /mv confirm to delete " + args[1];
        } else if (sub.equals("confirm") && args.length == 1 && toConfirm.containsKey(sender)) {
            String name = toConfirm.remove(sender);
            boolean gone = server.unloadWorld(name) != null | unloaded.remove(name) != null;
            properties.remove(name);
            done = gone ? "deleted " + name : null;
        } else if (sub.equals("import") && args.length == 3 && unloaded.containsKey(args[1])
                && server.loadWorld(unloaded.get(args[1]))) {
            unloaded.remove(args[1]);
            done = "imported " + args[1];
        } else if (sub.equals("clone") && args.length == 3 && server.getWorld(args[2]) == null
                && !unloaded.containsKey(args[2])
                && (server.getWorld(args[1]) != null || unloaded.containsKey(args[1]))) {
            SWorld from = server.getWorld(args[1]) != null ? server.getWorld(args[1]) : unloaded.get(args[1]);
            server.loadWorld(from.copy(args[2]));
            done = "cloned " + args[1] + " to " + args[2];
        } else if (sub.equals("create") && args.length >= 3 && server.getWorld(args[1]) == null
                && !unloaded.containsKey(args[1])) {
            server.createWorld(args[1]);
            done = "created " + args[1];
        } else if (sub.equals("unload") && args.length == 2) {
            SWorld world = server.unloadWorld(args[1]);
            if (world != null) {
                unloaded.put(args[1], world);
            }
            done = world == null ? null : "unloaded " + args[1];
        } else {
            done = null;
        }
        // These replies are this stub's own wording, not the messages Multiverse sends.
        sender.sendMessage(done != null ? "[Multiverse] " + done : "[Multiverse] cannot do: mv " + String.join(" ", args));
        return done != null;
    }
}
