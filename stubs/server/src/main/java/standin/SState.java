// Stand-in for a Minecraft server's block states (org.bukkit.block.BlockState, Chest, Sign): snapshots of a block.
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.Inventory;
import org.bukkit.material.MaterialData;

/** The type, data (and sign lines) of a block when read; update writes them back. */
class SState implements BlockState {
    /** The old-style data of a state: the block data it was read with. */
    static final class Legacy extends MaterialData {
        private final BlockData data;

        Legacy(BlockData data) { this.data = data.clone(); }
    }

    private final SBlock block;
    private BlockData data;
    protected String[] lines;

    SState(SBlock block, SWorld.Stored stored) {
        this.block = block;
        this.data = stored.data.clone();
        this.lines = stored.lines == null ? null : stored.lines.clone();
    }

    @Override
    public Location getLocation() { return block.getLocation(); }

    @Override
    public Material getType() { return data.getMaterial(); }

    @Override
    public BlockData getBlockData() { return data.clone(); }

    @Override
    public void setBlockData(BlockData data) { this.data = data.clone(); }

    @Override
    public MaterialData getData() { return new Legacy(data); }

    /** Takes the data of a MaterialData got from a state. */
    @Override
    public void setData(MaterialData legacy) { data = ((Legacy) legacy).data.clone(); }

    @Override
    public boolean update() { return update(false, true); }

    /** Without force, nothing is written if the block's type changed since the snapshot. */
    @Override
    public boolean update(boolean force, boolean applyPhysics) {
        if (!force && block.getType() != getType()) {
            return false;
        }
        block.write(data, lines);
        return true;
    }

    static final class ChestState extends SState implements Chest {
        private final SInventory inventory;

        ChestState(SBlock block, SWorld.Stored stored) {
            super(block, stored);
            inventory = stored.inventory;
        }

        @Override
        public Inventory getBlockInventory() { return inventory; }

    }

    static final class SignState extends SState implements Sign {
        SignState(SBlock block, SWorld.Stored stored) { super(block, stored); }

        @Override
        public String getLine(int index) { return lines[index]; }

        @Override
        public void setLine(int index, String line) { lines[index] = line; }
    }
}
