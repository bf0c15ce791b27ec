// Stand-in for the Bukkit API (org.bukkit.event.Listener): only the members VisualModder calls.
package org.bukkit.event;

public interface Listener {
}
