// Stand-in for a Minecraft server's player (org.bukkit.entity.Player): keeps what a test or the host looks at.
package standin;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissionAttachmentInfo;

/** A player: name, op flag, permissions, inventory and the chat messages sent to them. */
public final class SPlayer extends Entities.Living implements Player {
    private static final int INVENTORY_SIZE = 36;
    private static final int PORT = 25565;

    private final String name;
    private final SInventory inventory = new SInventory(INVENTORY_SIZE);
    private final Map<String, Boolean> permissions = new ConcurrentHashMap<>();
    private final List<String> messages = new ArrayList<>();
    private volatile boolean op;
    private volatile boolean online = true;
    private volatile boolean allowFlight;
    private volatile String playerListName;

    SPlayer(SWorld world, String name) {
        super(world, EntityType.PLAYER, world.getSpawnLocation());
        this.name = name;
        this.playerListName = name;
    }

    @Override
    public String getName() { return name; }

    @Override
    public void sendMessage(String message) {
        synchronized (messages) {
            messages.add(message);
        }
        ((SWorld) getWorld()).server().trace("[to " + name + "] " + message);
    }

    /** The messages sent to this player so far, oldest first. */
    public List<String> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    @Override
    public boolean isOp() { return op; }

    public void setOp(boolean op) { this.op = op; }

    /** Grants (true) or denies (false) a permission; one never set follows the op flag. */
    public void setPermission(String permission, boolean value) { permissions.put(permission, value); }

    @Override
    public boolean hasPermission(String permission) { return permissions.getOrDefault(permission, op); }

    @Override
    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
        Set<PermissionAttachmentInfo> set = new HashSet<>();
        permissions.forEach((p, v) -> set.add(new PermissionAttachmentInfo(p, v)));
        return set;
    }

    @Override
    public boolean isOnline() { return online; }

    void setOnline(boolean online) { this.online = online; }

    @Override
    public InetSocketAddress getAddress() { return new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT); }

    @Override
    public PlayerInventory getInventory() { return inventory; }

    /** A player's equipment is part of the inventory (the main hand is its first slot). */
    @Override
    public EntityEquipment getEquipment() { return inventory; }

    @Override
    public boolean getAllowFlight() { return allowFlight; }

    @Override
    public void setAllowFlight(boolean flight) { allowFlight = flight; }

    @Override
    public String getPlayerListName() { return playerListName; }

    @Override
    public void setPlayerListName(String name) { playerListName = name; }

    @Override
    void changedWorld(SWorld from) {
        ((SWorld) getWorld()).server().getPluginManager().callEvent(new PlayerChangedWorldEvent(this));
    }

    @Override
    String describe() { return name + " at " + xyz(getLocation()); }
}
