// Stand-in for a Minecraft server run from the command line: players' commands from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Starts the server with the stand-in Multiverse-Core and the plug-in jars given as arguments, runs each input line
 * "&lt;player&gt; &lt;command line&gt;" as that player (joining on first use) and prints every message
 * sent to a player and every block and entity change. At end of input it disables the plug-ins and exits.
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
                server.command(server.join(playerAndCommand[0]), playerAndCommand[1]);
            } catch (RuntimeException e) {
                System.out.println("error " + e);
            }
            server.waitIdle(QUIET_TICKS, TIMEOUT_MILLIS);
        }
        server.stop();
        System.exit(0);
    }
}
