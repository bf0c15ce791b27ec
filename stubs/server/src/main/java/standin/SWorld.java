// Stand-in for a Minecraft server's world (org.bukkit.World): a flat world keeping its blocks and entities.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;

/** A flat world: dirt below y = 64, grass at 64, air above, plus every block written since. */
public final class SWorld implements World {
    public static final int GROUND = 64;
    private static final String[] NO_LINES = {"", "", "", ""};

    /** What a block position holds; sign lines and chest inventory only for those blocks. */
    static final class Stored {
        final BlockData data;
        final String[] lines;
        final SInventory inventory;

        Stored(BlockData data, String[] lines, SInventory inventory) {
            this.data = data;
            this.lines = lines;
            this.inventory = inventory;
        }
    }

    private record Pos(int x, int y, int z) { }

    private final StandinServer server;
    private final String name;
    private final Map<Pos, Stored> blocks = new HashMap<>();
    private final List<Entity> entities = new CopyOnWriteArrayList<>();
    private final DataContainer data = new DataContainer();
    private long timeBase;
    private boolean storm;
    private boolean thundering;
    private boolean pvp = true;

    SWorld(StandinServer server, String name) {
        this.server = server;
        this.name = name;
    }

    StandinServer server() { return server; }

    @Override
    public String getName() { return name; }

    @Override
    public Block getBlockAt(int x, int y, int z) { return new SBlock(this, x, y, z); }

    @Override
    public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }

    /**
     * The spawn is always 0.5, 65, 0.5 here, whereas Bukkit returns the spawn point stored for the
     * world.
     */
    @Override
    public Location getSpawnLocation() { return new Location(this, 0.5, GROUND + 1, 0.5); }

    /**
     * A position never written reads as the flat layers chosen here from y alone, not as terrain
     * from a world generator as on a real server.
     */
    synchronized Stored read(int x, int y, int z) {
        Stored s = blocks.get(new Pos(x, y, z));
        if (s == null) {
            Material m = y < GROUND ? Material.DIRT : y == GROUND ? Material.GRASS_BLOCK : Material.AIR;
            s = new Stored(m.createBlockData(), null, null);
        }
        return s;
    }

    /**
     * Writes a block. A new type starts with empty sign lines and chest inventory; null lines keep
     * the present ones. Reports the change if anything differs.
     */
    void write(int x, int y, int z, BlockData data, String[] lines) {
        Stored old;
        Stored now;
        synchronized (this) {
            old = read(x, y, z);
            Material type = data.getMaterial();
            boolean sameType = old.data.getMaterial() == type;
            String[] newLines = lines != null ? lines.clone() : sameType && old.lines != null ? old.lines
                    : type.name().endsWith("SIGN") ? NO_LINES.clone() : null;
            SInventory inventory = sameType ? old.inventory
                    : type.name().endsWith("CHEST") || type == Material.BARREL ? new SInventory(27) : null;
            now = new Stored(data.clone(), newLines, inventory);
            blocks.put(new Pos(x, y, z), now);
        }
        String at = name + " " + x + "," + y + "," + z;
        if (!old.data.equals(now.data)) {
            server.trace("block " + at + " " + now.data.getMaterial() + dataText(now.data));
        }
        if (now.lines != null && !Arrays.equals(old.lines != null ? old.lines : NO_LINES, now.lines)) {
            server.trace("sign " + at + " " + String.join("|", now.lines));
        }
    }

    private static String dataText(BlockData data) {
        String s = data.getAsString();
        return s.contains("[") ? s.substring(s.indexOf('[')) : "";
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        return add(Entities.create(this, type, location));
    }

    @Override
    public FallingBlock spawnFallingBlock(Location location, BlockData data) {
        Entities.Falling falling = (Entities.Falling) Entities.create(this, EntityType.FALLING_BLOCK, location);
        falling.data = data.clone();
        return add(falling);
    }

    /**
     * The shooter launches a projectile of the type (carrying the item, e.g. a thrown potion) from
     * where it stands: ProjectileLaunchEvent; null if that was cancelled.
     */
    public Projectile launch(LivingEntity shooter, EntityType type, ItemStack item) {
        Entities.Shot shot = (Entities.Shot) Entities.create(this, type, shooter.getLocation());
        shot.shooter = shooter;
        shot.item = item;
        ProjectileLaunchEvent event = new ProjectileLaunchEvent(shot);
        server.getPluginManager().callEvent(event);
        return event.isCancelled() ? null : add(shot);
    }

    /** Adds the entity unless a living one's CreatureSpawnEvent is cancelled or it was removed meanwhile. */
    <E extends SEntity> E add(E entity) {
        if (entity instanceof LivingEntity living && !(entity instanceof Player)) {
            CreatureSpawnEvent event = new CreatureSpawnEvent(living);
            server.getPluginManager().callEvent(event);
            if (event.isCancelled() || entity.isDead()) {
                entity.dead = true;
                return entity;
            }
        }
        entities.add(entity);
        if (!(entity instanceof Player)) {
            server.trace("spawn " + name + " " + entity.describe());
        }
        return entity;
    }

    /** Takes the entity out of this world; false if it was not in it. */
    boolean removeEntity(SEntity entity) {
        boolean removed = entities.remove(entity);
        if (removed && !(entity instanceof Player)) {
            server.trace("remove " + name + " " + entity.describe());
        }
        return removed;
    }

    boolean contains(Entity entity) { return entities.contains(entity); }

    void addPlayer(SPlayer player) { entities.add(player); }

    /** Moves an entity to another world without spawning or removing it. */
    void transfer(SEntity entity, SWorld to) {
        entities.remove(entity);
        to.entities.add(entity);
    }

    @Override
    public List<Entity> getEntities() { return new ArrayList<>(entities); }

    /**
     * Only each entity's location is tested against the half-extents x, y and z around l, whereas
     * Bukkit tests whether the entity's bounding box meets that box, so an entity whose box
     * reaches in but whose location lies outside is missed here.
     */
    @Override
    public List<Entity> getNearbyEntities(Location l, double x, double y, double z) {
        List<Entity> near = new ArrayList<>();
        for (Entity e : entities) {
            Location at = e.getLocation();
            if (Math.abs(at.getX() - l.getX()) <= x && Math.abs(at.getY() - l.getY()) <= y
                    && Math.abs(at.getZ() - l.getZ()) <= z) {
                near.add(e);
            }
        }
        return near;
    }

    @Override
    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof Player p) {
                players.add(p);
            }
        }
        return players;
    }

    /** The time of day in ticks (0 to 23999); it runs on with the server's ticks. */
    @Override
    public synchronized long getTime() { return Math.floorMod(timeBase + server.getScheduler().getTick(), 24000L); }

    @Override
    public synchronized void setTime(long time) { timeBase = time - server.getScheduler().getTick(); }

    @Override
    public synchronized boolean hasStorm() { return storm; }

    @Override
    public synchronized void setStorm(boolean storm) { this.storm = storm; }

    @Override
    public synchronized boolean isThundering() { return thundering; }

    @Override
    public synchronized void setThundering(boolean thundering) { this.thundering = thundering; }

    @Override
    public void spawnParticle(Particle particle, Location location, int count) {
        spawnParticle(particle, location, count, 0, 0, 0, 0, null);
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra) {
        spawnParticle(particle, location, count, offsetX, offsetY, offsetZ, extra, null);
    }

    /** Particles are only seen, they leave nothing in the world: reported only. */
    @Override
    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra, T data) {
        // Count, offsets, extra and data are ignored and no player is sent anything, whereas
        // Bukkit shows the particles to players near the location.
        server.trace("particle " + name + " " + particle + " at " + SEntity.xyz(location));
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() { return data; }

    public synchronized boolean getPVP() { return pvp; }

    public synchronized void setPVP(boolean pvp) { this.pvp = pvp; }

    /** A copy under another name, as a copied world folder: blocks, sign lines, chest contents, pvp. */
    synchronized SWorld copy(String newName) {
        SWorld copy = new SWorld(server, newName);
        blocks.forEach((pos, s) -> {
            SInventory inventory = s.inventory == null ? null : new SInventory(27);
            for (ItemStack item : inventory == null ? new ItemStack[0] : s.inventory.getContents()) {
                if (item != null) {
                    inventory.addItem(item);
                }
            }
            copy.blocks.put(pos, new Stored(s.data.clone(), s.lines == null ? null : s.lines.clone(), inventory));
        });
        copy.pvp = pvp;
        return copy;
    }

    @Override
    public String toString() { return "SWorld{" + name + "}"; }
}
