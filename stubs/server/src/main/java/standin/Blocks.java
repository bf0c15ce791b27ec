// Stand-in for a Minecraft server's block data (org.bukkit.block.data.* implementations).
package standin;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Bisected;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.block.data.Rotatable;
import org.bukkit.block.data.type.Bed;
import org.bukkit.block.data.type.Slab;

/** Block data: a material and named properties, with the interfaces its name calls for. */
public final class Blocks {
    private Blocks() { }

    private static final String DIRECTIONAL = ".*(WALL_SIGN|WALL_HANGING_SIGN|WALL_TORCH|WALL_BANNER|WALL_HEAD"
            + "|WALL_SKULL|CHEST|FURNACE|SMOKER|DISPENSER|DROPPER|OBSERVER|PISTON|LADDER|GLAZED_TERRACOTTA|BARREL"
            + "|ANVIL|LECTERN|HOPPER|CARVED_PUMPKIN|JACK_O_LANTERN|BUTTON|LEVER|FENCE_GATE)";
    private static final String ROTATABLE = ".*(SIGN|BANNER|HEAD|SKULL)";
    private static final String BISECTED = "TALL_GRASS|LARGE_FERN|SUNFLOWER|LILAC|ROSE_BUSH|PEONY";

    /**
     * The default data of a material, chosen by name: beds, slabs, stairs/doors/trapdoors
     * (directional and two-halved), tall plants (two-halved), blocks that face a way, and standing
     * signs, banners and heads (rotatable); any other has no properties.
     */
    public static BlockData createData(Material m) {
        // The kind of data is chosen by name alone, so PISTON_HEAD gets Rotatable here though
        // Bukkit's PistonHead is Directional, and a hopper starts facing NORTH where vanilla
        // starts it facing DOWN.
        String n = m.name();
        if (n.endsWith("_BED")) {
            return new BedData(m);
        } else if (n.endsWith("_SLAB")) {
            return new SlabData(m);
        } else if (n.endsWith("_STAIRS") || n.endsWith("_DOOR") || n.endsWith("_TRAPDOOR")) {
            return new HalfDirectionalData(m);
        } else if (n.matches(BISECTED)) {
            return new BisectedData(m);
        } else if (n.matches(DIRECTIONAL)) {
            return new DirectionalData(m);
        } else if (n.matches(ROTATABLE)) {
            return new RotatableData(m);
        }
        return new Data(m);
    }

    static class Data implements BlockData {
        private final Material material;
        protected Map<String, String> properties = new TreeMap<>();

        Data(Material material) { this.material = material; }

        @Override
        public Material getMaterial() { return material; }

        @Override
        public String getAsString() {
            // Prints only the properties set here, as lower-case enum names (rotation=north,
            // half=bottom even for doors and tall plants), unlike a real server, which lists every
            // state, waterlogged and shape included, with vanilla values such as rotation=0 or
            // half=lower.
            String props = properties.isEmpty() ? "" : properties.toString().replace(", ", ",").replace('{', '[')
                    .replace('}', ']');
            return "minecraft:" + material.name().toLowerCase() + props;
        }

        String get(String key) { return properties.get(key).toUpperCase(); }

        void set(String key, Enum<?> value) { properties.put(key, value.name().toLowerCase()); }

        @Override
        public Data clone() {
            try {
                Data copy = (Data) super.clone();
                copy.properties = new TreeMap<>(properties);
                return copy;
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Data d && d.material == material && d.properties.equals(properties);
        }

        @Override
        public int hashCode() { return getAsString().hashCode(); }

        @Override
        public String toString() { return getAsString(); }
    }

    static class DirectionalData extends Data implements Directional {
        DirectionalData(Material m) {
            super(m);
            setFacing(BlockFace.NORTH);
        }

        public BlockFace getFacing() { return BlockFace.valueOf(get("facing")); }
        public void setFacing(BlockFace facing) { set("facing", facing); }
    }

    static final class RotatableData extends Data implements Rotatable {
        RotatableData(Material m) {
            super(m);
            // Vanilla's default rotation 0 reads as SOUTH in Bukkit, but this stub starts at
            // NORTH.
            setRotation(BlockFace.NORTH);
        }

        public BlockFace getRotation() { return BlockFace.valueOf(get("rotation")); }
        public void setRotation(BlockFace rotation) { set("rotation", rotation); }
    }

    static final class BisectedData extends Data implements Bisected {
        BisectedData(Material m) {
            super(m);
            setHalf(Half.BOTTOM);
        }

        public Half getHalf() { return Half.valueOf(get("half")); }
        public void setHalf(Half half) { set("half", half); }
    }

    static final class HalfDirectionalData extends DirectionalData implements Bisected {
        HalfDirectionalData(Material m) {
            super(m);
            setHalf(Half.BOTTOM);
        }

        public Half getHalf() { return Half.valueOf(get("half")); }
        public void setHalf(Half half) { set("half", half); }
    }

    static final class SlabData extends Data implements Slab {
        SlabData(Material m) {
            super(m);
            setType(Type.BOTTOM);
        }

        public Type getType() { return Type.valueOf(get("type")); }
        public void setType(Type type) { set("type", type); }
    }

    static final class BedData extends DirectionalData implements Bed {
        BedData(Material m) {
            super(m);
            setPart(Part.FOOT);
        }

        public Part getPart() { return Part.valueOf(get("part")); }
        public void setPart(Part part) { set("part", part); }
    }
}
