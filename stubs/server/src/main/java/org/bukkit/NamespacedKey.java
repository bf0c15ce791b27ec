// Stand-in for the Bukkit API (org.bukkit.NamespacedKey): only the members VisualModder calls.
package org.bukkit;

public final class NamespacedKey {
    private final String namespace;
    private final String key;

    /**
     * Unlike Bukkit, this accepts a null or invalid namespace and key without throwing.
     */
    public NamespacedKey(String namespace, String key) {
        this.namespace = namespace;
        this.key = key;
    }

    public String getNamespace() { return namespace; }
    public String getKey() { return key; }

    @Override
    public boolean equals(Object o) { return o instanceof NamespacedKey k && k.namespace.equals(namespace) && k.key.equals(key); }

    @Override
    public int hashCode() { return toString().hashCode(); }

    @Override
    public String toString() { return namespace + ":" + key; }
}
