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

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Hanging;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.event.hanging.HangingBreakEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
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

    // A player's actions, on the main thread: each fires the events the server fires for it.

    private <E extends Event> E call(E event) {
        ((SWorld) getWorld()).server().getPluginManager().callEvent(event);
        return event;
    }

    /** Digs the block: BlockDamageEvent, then BlockBreakEvent; true if it broke (it is air now). */
    public boolean breakBlock(Block block) {
        if (call(new BlockDamageEvent(this, block)).isCancelled() || call(new BlockBreakEvent(block, this)).isCancelled()) {
            return false;
        }
        block.setType(Material.AIR);
        return true;
    }

    /**
     * Hits the entity: EntityDamageByEntityEvent; true unless cancelled. A hit item frame drops its
     * item, an empty one breaks (HangingBreakEvent).
     */
    public boolean hit(Entity entity) {
        if (call(new EntityDamageByEntityEvent(this, entity)).isCancelled()) {
            return false;
        }
        if (entity instanceof ItemFrame frame && frame.getItem().getType() != Material.AIR) {
            frame.setItem(null);
        } else if (entity instanceof Hanging hanging && !call(new HangingBreakEvent(hanging)).isCancelled()) {
            entity.remove();
        }
        return true;
    }

    /** Left- or right-clicks into the air: PlayerInteractEvent. */
    public void click(Action action) { call(new PlayerInteractEvent(this, action)); }

    /** Right-clicks the entity: PlayerInteractEntityEvent; true unless cancelled. */
    public boolean rightClick(Entity entity) { return !call(new PlayerInteractEntityEvent(this, entity)).isCancelled(); }

    /** Dies (PlayerDeathEvent) and respawns (PlayerRespawnEvent) at the main world's spawn. */
    public void die() {
        call(new PlayerDeathEvent(this));
        call(new PlayerRespawnEvent(this));
        teleport(((SWorld) getWorld()).server().getWorld(StandinServer.MAIN_WORLD).getSpawnLocation());
    }

    /**
     * Throws the splash potion held in the main hand (used up) to land at the location:
     * ProjectileLaunchEvent, PotionSplashEvent there, then the potion is gone; false if not thrown.
     */
    public boolean throwPotion(Location to) {
        ItemStack held = inventory.getItemInMainHand();
        if (held == null || held.getType() != Material.SPLASH_POTION) {
            return false;
        }
        inventory.setItemInMainHand(null);
        ThrownPotion potion = (ThrownPotion) ((SWorld) getWorld()).launch(this, EntityType.SPLASH_POTION, held);
        if (potion == null) {
            return false;
        }
        potion.teleport(to);
        call(new PotionSplashEvent(potion));
        potion.remove();
        return true;
    }

    /** Leaves the server: PlayerQuitEvent; the player is offline and out of the world. */
    public void quit() {
        call(new PlayerQuitEvent(this));
        setOnline(false);
        ((SWorld) getWorld()).removeEntity(this);
    }

    @Override
    void changedWorld(SWorld from) {
        ((SWorld) getWorld()).server().getPluginManager().callEvent(new PlayerChangedWorldEvent(this));
    }

    @Override
    String describe() { return name + " at " + xyz(getLocation()); }
}
