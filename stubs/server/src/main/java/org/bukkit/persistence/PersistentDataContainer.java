// Stand-in for the Bukkit API (org.bukkit.persistence.PersistentDataContainer): only the members VisualModder calls.
package org.bukkit.persistence;

import java.util.Set;

import org.bukkit.NamespacedKey;

public interface PersistentDataContainer {
    <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value);
    /** The value stored under the key if it is of the type's kind, else null. */
    <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type);
    void remove(NamespacedKey key);
    Set<NamespacedKey> getKeys();
}
