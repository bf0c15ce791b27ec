// Stand-in for the Bukkit API (org.bukkit.util.BlockIterator): only the members VisualModder calls.
package org.bukkit.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;

/** The blocks a ray passes through, from its start up to maxDistance blocks away. */
public class BlockIterator implements Iterator<Block> {
    private static final double STEP = 0.05;
    private static final double EYE_HEIGHT = 1.62;
    private final List<Block> blocks = new ArrayList<>();
    private int next;

    public BlockIterator(World world, Vector start, Vector direction, double yOffset, int maxDistance) {
        Vector step = direction.clone().normalize().multiply(STEP);
        Vector at = start.clone().add(new Vector(0, yOffset, 0));
        // Samples the ray every 0.05 blocks, unlike Bukkit's exact block walk, so a grazed corner
        // can be skipped; a maxDistance of 0 gives one block here, but no limit in Bukkit.
        for (double walked = 0; walked <= maxDistance; walked += STEP, at.add(step)) {
            Block b = world.getBlockAt((int) Math.floor(at.getX()), (int) Math.floor(at.getY()),
                    (int) Math.floor(at.getZ()));
            if (blocks.isEmpty() || !blocks.get(blocks.size() - 1).equals(b)) {
                blocks.add(b);
            }
        }
    }

    public BlockIterator(Location location, double yOffset, int maxDistance) {
        this(location.getWorld(), location.toVector(), location.getDirection(), yOffset, maxDistance);
    }

    /** From the entity's eyes along its looking direction. */
    public BlockIterator(LivingEntity entity, int maxDistance) {
        // Uses a fixed eye height, not Bukkit's entity.getEyeHeight().
        this(entity.getLocation(), EYE_HEIGHT, maxDistance);
    }

    @Override
    public boolean hasNext() { return next < blocks.size(); }

    @Override
    public Block next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return blocks.get(next++);
    }
}
