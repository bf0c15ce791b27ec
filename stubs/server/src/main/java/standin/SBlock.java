// Stand-in for a Minecraft server's block (org.bukkit.block.Block): one position of a world.
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;

final class SBlock implements Block {
    private final SWorld world;
    private final int x, y, z;

    SBlock(SWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Location getLocation() { return new Location(world, x, y, z); }

    SWorld.Stored stored() { return world.read(x, y, z); }

    void write(BlockData data, String[] lines) { world.write(x, y, z, data, lines); }

    @Override
    public Material getType() { return stored().data.getMaterial(); }

    @Override
    public boolean isEmpty() { return getType().isAir(); }

    @Override
    public void setType(Material type) { setType(type, true); }

    /** Physics is not simulated. */
    @Override
    public void setType(Material type, boolean applyPhysics) { write(type.createBlockData(), null); }

    @Override
    public BlockData getBlockData() { return stored().data.clone(); }

    @Override
    public void setBlockData(BlockData data) { setBlockData(data, true); }

    /**
     * applyPhysics is ignored here too, unlike the server, which updates neighbouring blocks when
     * it is true.
     */
    @Override
    public void setBlockData(BlockData data, boolean applyPhysics) { write(data, null); }

    /** A snapshot of the block, a Chest or Sign when the block is one. */
    @Override
    public BlockState getState() {
        SWorld.Stored s = stored();
        if (s.inventory != null) {
            return new SState.ChestState(this, s);
        } else if (s.lines != null) {
            return new SState.SignState(this, s);
        }
        return new SState(this, s);
    }

    @Override
    public boolean equals(Object o) { return o instanceof SBlock b && b.world == world && b.x == x && b.y == y && b.z == z; }

    @Override
    public int hashCode() { return (x * 31 + y) * 31 + z; }

    @Override
    public String toString() { return "SBlock{" + world.getName() + " " + x + "," + y + "," + z + " " + getType() + "}"; }
}
