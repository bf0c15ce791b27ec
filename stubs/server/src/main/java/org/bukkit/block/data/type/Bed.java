// Stand-in for the Bukkit API (org.bukkit.block.data.type.Bed): only the members VisualModder calls.
package org.bukkit.block.data.type;

import org.bukkit.block.data.Directional;

public interface Bed extends Directional {
    enum Part { HEAD, FOOT }

    Part getPart();
    void setPart(Part part);
}
