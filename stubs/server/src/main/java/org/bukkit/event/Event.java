// Stand-in for the Bukkit API (org.bukkit.event.Event): only the members VisualModder calls.
package org.bukkit.event;

/** Something that happened on the server, delivered to the registered @EventHandler methods. */
public abstract class Event {
}
