// Stand-in for the Bukkit API (org.bukkit.block.data.type.Slab): only the members VisualModder calls.
package org.bukkit.block.data.type;

import org.bukkit.block.data.BlockData;

public interface Slab extends BlockData {
    enum Type { TOP, BOTTOM }

    Type getType();
    void setType(Type type);
}
