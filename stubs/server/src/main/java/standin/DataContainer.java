// Stand-in for a Minecraft server's persistent data (org.bukkit.persistence.PersistentDataContainer).
package standin;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

final class DataContainer implements PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

    @Override
    public synchronized <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        values.put(key, value);
    }

    @Override
    public synchronized <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
        Object v = values.get(key);
        // A value stored as another type gives null here, where Bukkit throws
        // IllegalArgumentException.
        return type.getComplexType().isInstance(v) ? type.getComplexType().cast(v) : null;
    }

    @Override
    public synchronized void remove(NamespacedKey key) { values.remove(key); }

    @Override
    public synchronized Set<NamespacedKey> getKeys() { return new HashSet<>(values.keySet()); }
}
