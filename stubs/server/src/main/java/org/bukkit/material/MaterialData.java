// Stand-in for the Bukkit API (org.bukkit.material.MaterialData): only the members VisualModder calls.
package org.bukkit.material;

/** The old description of a block's type and data, read from and written to a BlockState. */
public class MaterialData {
}
