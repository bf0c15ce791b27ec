// Stand-in for the Bukkit API (org.bukkit.persistence.PersistentDataType): only the members VisualModder calls.
package org.bukkit.persistence;

/** The kind of a stored value: P as stored, C as the caller sees it. */
public interface PersistentDataType<P, C> {
    PersistentDataType<String, String> STRING = new PrimitivePersistentDataType<>(String.class);

    Class<C> getComplexType();

    class PrimitivePersistentDataType<P> implements PersistentDataType<P, P> {
        private final Class<P> type;

        PrimitivePersistentDataType(Class<P> type) { this.type = type; }

        public Class<P> getComplexType() { return type; }
    }
}
