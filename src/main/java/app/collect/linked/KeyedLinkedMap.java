/*
 * Replaces LinkedMap's linear search with a HashMap lookup from key to node. Because super.remove
 * calls the overridden findNode, removal also uses the index, and the key is then dropped from it.
 */
package app.collect.linked;

import java.util.HashMap;

public final class KeyedLinkedMap extends LinkedMap {
    public final HashMap index = new HashMap();

    @Override
    public final Node2 findNode(Object key) {
        return (Node2)index.get(key);
    }

    @Override
    public final Object remove(Object key) {
        Object value = super.remove(key);
        index.remove(key);
        return value;
    }
}
