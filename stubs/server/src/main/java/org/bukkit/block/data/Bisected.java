// Stand-in for the Bukkit API (org.bukkit.block.data.Bisected): only the members VisualModder calls.
package org.bukkit.block.data;

public interface Bisected extends BlockData {
    enum Half { TOP, BOTTOM }

    Half getHalf();
    void setHalf(Half half);
}
