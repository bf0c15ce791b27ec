// Stand-in for a Minecraft server's entity (org.bukkit.entity.Entity): something in a world that is not a block.
package standin;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.util.Vector;

public class SEntity implements Entity {
    private static final AtomicInteger IDS = new AtomicInteger();

    private final int id = IDS.incrementAndGet();
    private final EntityType type;
    private final Set<String> tags = ConcurrentHashMap.newKeySet();
    private SWorld world;
    private Location location;
    private Vector velocity = new Vector();
    private String customName;
    private boolean customNameVisible;
    volatile boolean dead;

    SEntity(SWorld world, EntityType type, Location location) {
        this.world = world;
        this.type = type;
        this.location = new Location(world, location.getX(), location.getY(), location.getZ(), location.getYaw(),
                location.getPitch());
    }

    @Override
    public EntityType getType() { return type; }

    /** The custom name if set, else the type's name ("Wolf"). */
    @Override
    public String getName() {
        String n = type.name().replace('_', ' ').toLowerCase(Locale.ROOT);
        return customName != null ? customName : Character.toUpperCase(n.charAt(0)) + n.substring(1);
    }

    @Override
    public synchronized World getWorld() { return world; }

    @Override
    public synchronized Location getLocation() { return location.clone(); }

    /** Moves the entity, into the location's world if that is another one. */
    @Override
    public boolean teleport(Location to) {
        SWorld from;
        synchronized (this) {
            from = world;
            world = to.getWorld() == null ? from : (SWorld) to.getWorld();
            location = new Location(world, to.getX(), to.getY(), to.getZ(), to.getYaw(), to.getPitch());
        }
        if (world != from) {
            from.transfer(this, world);
            changedWorld(from);
        }
        return true;
    }

    void changedWorld(SWorld from) { }

    @Override
    public boolean teleport(Entity destination) { return teleport(destination.getLocation()); }

    @Override
    public synchronized void setRotation(float yaw, float pitch) {
        location.setYaw(yaw);
        location.setPitch(pitch);
    }

    @Override
    public synchronized Vector getVelocity() { return velocity.clone(); }

    /**
     * Non-finite components are accepted, unlike the server's setVelocity, which rejects them.
     */
    @Override
    public synchronized void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }

    @Override
    public String getCustomName() { return customName; }

    @Override
    public void setCustomName(String name) { customName = name; }

    @Override
    public boolean isCustomNameVisible() { return customNameVisible; }

    @Override
    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }

    @Override
    public Set<String> getScoreboardTags() { return tags; }

    /**
     * No limit on the number of tags here, unlike the server, where adding a tag beyond 1024
     * returns false.
     */
    @Override
    public boolean addScoreboardTag(String tag) { return tags.add(tag); }

    /** In a world and not removed. */
    @Override
    public boolean isValid() { return !dead && getWorld() instanceof SWorld w && w.contains(this); }

    @Override
    public boolean isDead() { return dead; }

    @Override
    public void remove() {
        dead = true;
        ((SWorld) getWorld()).removeEntity(this);
    }

    /** "WOLF #3 at 1.5,65,2.5" */
    String describe() { return type + " #" + id + " at " + xyz(getLocation()); }

    static String xyz(Location l) { return num(l.getX()) + "," + num(l.getY()) + "," + num(l.getZ()); }

    private static String num(double d) {
        return d == Math.rint(d) ? Long.toString((long) d) : Double.toString(Math.round(d * 100) / 100.0);
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "{" + describe() + "}"; }
}
