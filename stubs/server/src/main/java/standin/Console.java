// Stand-in for a Minecraft server's console (org.bukkit.command.ConsoleCommandSender).
package standin;

import org.bukkit.command.ConsoleCommandSender;

/** The server's own sender: may do everything; what it is told goes to the trace. */
final class Console implements ConsoleCommandSender {
    private final StandinServer server;

    Console(StandinServer server) { this.server = server; }

    @Override
    public String getName() { return "CONSOLE"; }

    @Override
    public void sendMessage(String message) { server.trace("[to CONSOLE] " + message); }

    @Override
    public boolean isOp() { return true; }

    @Override
    public boolean hasPermission(String name) { return true; }
}
