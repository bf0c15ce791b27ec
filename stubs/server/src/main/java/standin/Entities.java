// Stand-in for a Minecraft server's kinds of entity (org.bukkit.entity.* implementations).
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Hanging;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.projectiles.ProjectileSource;

final class Entities {
    private Entities() { }

    private static final String PROJECTILE = ".*ARROW|TRIDENT|EGG|SNOWBALL|WITHER_SKULL|FIREWORK_ROCKET"
            + "|FISHING_BOBBER|.*FIREBALL|SPLASH_POTION|ENDER_PEARL|LLAMA_SPIT|SHULKER_BULLET|.*WIND_CHARGE";
    private static final String THING = ".*(BOAT|RAFT|MINECART|DISPLAY)|MARKER|LIGHTNING_BOLT|END_CRYSTAL"
            + "|EVOKER_FANGS|EYE_OF_ENDER|ITEM|EXPERIENCE_ORB|TNT|LEASH_KNOT|AREA_EFFECT_CLOUD|INTERACTION";

    /**
     * A new entity of the type's kind, by name: item frames, paintings, falling blocks, the ender
     * dragon, projectiles, lifeless things (boats, minecarts, displays, ...), armour stands
     * (living), and every other type a mob: a creature that can be a baby.
     */
    static SEntity create(SWorld world, EntityType type, Location at) {
        String n = type.name();
        if (type == EntityType.PLAYER) {
            throw new IllegalArgumentException("Players join, they are not spawned");
        } else if (n.endsWith("ITEM_FRAME")) {
            return new Frame(world, type, at);
        } else if (type == EntityType.PAINTING) {
            return new HangingEntity(world, type, at);
        } else if (type == EntityType.FALLING_BLOCK) {
            return new Falling(world, at);
        } else if (type == EntityType.ENDER_DRAGON) {
            return new Dragon(world, at);
        } else if (n.matches(PROJECTILE)) {
            // Every projectile becomes a Shot, which implements ThrownPotion, so an arrow or
            // snowball passes instanceof ThrownPotion here, unlike Bukkit.
            return new Shot(world, type, at);
        } else if (n.matches(THING)) {
            return new SEntity(world, type, at);
        } else if (n.equals("ARMOR_STAND") || n.equals("MANNEQUIN")) {
            return new Living(world, type, at);
        }
        // Every other type becomes a Mob, so each one is Ageable here, while in Bukkit a creeper,
        // for one, is not.
        return new Mob(world, type, at);
    }

    static class Living extends SEntity implements LivingEntity {
        private final SInventory equipment = new SInventory(1);
        private volatile boolean ai = true;
        private volatile Entity leashHolder;

        Living(SWorld world, EntityType type, Location at) { super(world, type, at); }

        public EntityEquipment getEquipment() { return equipment; }
        public boolean hasAI() { return ai; }
        public void setAI(boolean ai) { this.ai = ai; }
        public Entity getLeashHolder() { return leashHolder; }

        public boolean setLeashHolder(Entity holder) {
            leashHolder = holder;
            return true;
        }
    }

    static final class Mob extends Living implements Ageable {
        private volatile LivingEntity target;
        private volatile boolean adult = true;

        Mob(SWorld world, EntityType type, Location at) { super(world, type, at); }

        public LivingEntity getTarget() { return target; }
        public void setTarget(LivingEntity target) { this.target = target; }
        public boolean isAdult() { return adult; }
        public void setBaby() { adult = false; }
    }

    static final class Dragon extends Living implements EnderDragon {
        private volatile Phase phase;

        Dragon(SWorld world, Location at) { super(world, EntityType.ENDER_DRAGON, at); }

        /**
         * Null until set, whereas Bukkit's dragon always reports a phase.
         */
        public Phase getPhase() { return phase; }
        public void setPhase(Phase phase) { this.phase = phase; }
    }

    static class HangingEntity extends SEntity implements Hanging {
        private volatile BlockFace facing = BlockFace.SOUTH;

        HangingEntity(SWorld world, EntityType type, Location at) { super(world, type, at); }

        public BlockFace getFacing() { return facing; }

        /**
         * Accepts any face, while Bukkit's returns false when no block is there to hang on.
         */
        public boolean setFacingDirection(BlockFace face) {
            facing = face;
            return true;
        }
    }

    static final class Frame extends HangingEntity implements ItemFrame {
        private volatile ItemStack item;
        private volatile boolean visible = true;

        Frame(SWorld world, EntityType type, Location at) { super(world, type, at); }

        /** The framed item; air when empty. */
        public ItemStack getItem() { return item == null ? new ItemStack(Material.AIR, 0) : item.clone(); }
        public void setItem(ItemStack item) { this.item = item == null ? null : item.clone(); }
        public boolean isVisible() { return visible; }
        public void setVisible(boolean visible) { this.visible = visible; }
    }

    static final class Falling extends SEntity implements FallingBlock {
        volatile BlockData data = Material.SAND.createBlockData();
        private volatile boolean dropItem = true;

        Falling(SWorld world, Location at) { super(world, EntityType.FALLING_BLOCK, at); }

        public BlockData getBlockData() { return data.clone(); }
        public boolean getDropItem() { return dropItem; }
        public void setDropItem(boolean drop) { dropItem = drop; }
    }

    /** A projectile; a thrown potion carries its potion item. */
    static final class Shot extends SEntity implements ThrownPotion {
        volatile ProjectileSource shooter;
        volatile ItemStack item;

        Shot(SWorld world, EntityType type, Location at) { super(world, type, at); }

        public ProjectileSource getShooter() { return shooter; }
        /**
         * Null when no item was given, while in Bukkit a thrown potion always carries its item.
         */
        public ItemStack getItem() { return item == null ? null : item.clone(); }
    }
}
