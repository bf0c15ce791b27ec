// Stand-in for a Minecraft server run from the command line: players' commands from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.event.block.Action;

/**
 * Starts the server with the stand-in Multiverse-Core and the plug-in jars given as arguments, runs each input line
 * "&lt;player&gt; &lt;command line&gt;" as that player (joining on first use) and prints every message
 * sent to a player and every block and entity change. A line "&lt;player&gt; !&lt;action&gt;" does a
 * player's action instead (see act). At end of input it disables the plug-ins and exits.
 */
public final class Host {
    private static final int QUIET_TICKS = 40;
    private static final long TIMEOUT_MILLIS = 120_000;

    private Host() { }

    public static void main(String[] args) throws Exception {
        StandinServer server = StandinServer.start();
        server.setTrace(line -> {
            synchronized (System.out) {
                System.out.println(line);
            }
        });
        server.loadPlugin(StandinServer.class.getResource(Multiverse.PLUGIN_YML));
        for (String jar : args) {
            server.loadPlugin(new File(jar));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] playerAndCommand = line.trim().split("\\s+", 2);
            if (playerAndCommand.length < 2) {
                continue;
            }
            try {
                SPlayer player = server.join(playerAndCommand[0]);
                if (playerAndCommand[1].startsWith("!")) {
                    System.out.println(server.callSync(() -> act(server, player, playerAndCommand[1].substring(1).split("\\s+"))));
                    server.waitTicks(QUIET_TICKS); // the plug-in looks at the player's moves twice a second
                } else {
                    server.command(player, playerAndCommand[1]);
                }
            } catch (RuntimeException e) {
                System.out.println("error " + e);
            }
            server.waitIdle(QUIET_TICKS, TIMEOUT_MILLIS);
        }
        server.stop();
        System.exit(0);
    }

    /**
     * A player's action, on the main thread: "move X Y Z", "break X Y Z", "hit TYPE" and
     * "rightclick TYPE" (the nearest entity of that type), "click left|right", "die", "throw X Y Z"
     * (the splash potion in the main hand lands there), "op" (makes the player an operator), "tab COMMAND LINE"
     * (the tab completion of that partial line). Returns what happened.
     */
    private static String act(StandinServer server, SPlayer player, String[] words) {
        SWorld world = (SWorld) player.getWorld();
        String name = player.getName() + " " + String.join(" ", words) + ": ";
        switch (words[0]) {
            case "move":
                player.teleport(at(world, words));
                return name + "now at " + SEntity.xyz(player.getLocation());
            case "break":
                return name + (player.breakBlock(world.getBlockAt(at(world, words))) ? "broken" : "not broken");
            case "hit":
            case "rightclick":
                Entity target = null;
                for (Entity e : world.getEntities()) {
                    if (e.getType().name().equalsIgnoreCase(words[1]) && e != player
                            && (target == null || far(player, e) < far(player, target))) {
                        target = e;
                    }
                }
                if (target == null) {
                    return name + "no " + words[1] + " in " + world.getName();
                }
                boolean done = words[0].equals("hit") ? player.hit(target) : player.rightClick(target);
                return name + ((SEntity) target).describe() + (done ? "" : " (cancelled)");
            case "click":
                player.click(Action.valueOf(words[1].toUpperCase(Locale.ROOT) + "_CLICK_AIR"));
                return name + "done";
            case "die":
                player.die();
                return name + "respawned at " + SEntity.xyz(player.getLocation());
            case "throw":
                return name + (player.throwPotion(at(world, words)) ? "splashed" : "no splash potion in the main hand");
            case "op":
                player.setOp(true);
                return name + "now an operator";
            case "tab":
                return name + server.tabComplete(player, String.join(" ", Arrays.copyOfRange(words, 1, words.length)));
            default:
                return name + "unknown action; try move, break, hit, rightclick, click, die, throw, op, tab";
        }
    }

    private static double far(Entity a, Entity b) {
        Location p = a.getLocation();
        Location q = b.getLocation();
        return Math.pow(p.getX() - q.getX(), 2) + Math.pow(p.getY() - q.getY(), 2) + Math.pow(p.getZ() - q.getZ(), 2);
    }

    private static Location at(SWorld world, String[] words) {
        return new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
    }
}
