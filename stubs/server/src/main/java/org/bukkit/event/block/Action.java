// Stand-in for the Bukkit API (org.bukkit.event.block.Action): only the members VisualModder calls.
package org.bukkit.event.block;

public enum Action {
    LEFT_CLICK_AIR, RIGHT_CLICK_AIR;
}
