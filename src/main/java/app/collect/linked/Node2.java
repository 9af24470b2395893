/*
 * Key and value pair that is fixed once built and also serves as a link in LinkedMap's chain
 * through its mutable prev and next fields. Equality and hashing use both key and value, so
 * neither may be null. setValue always throws.
 */
package app.collect.linked;

import java.util.Map;

public final class Node2 implements Map.Entry {
    public final Object key;
    public final Object value;

    public Node2 prev;
    public Node2 next;

    public Node2(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Node2)) {
            return false;
        }
        Node2 otherEntry = (Node2) other;
        return key.equals(otherEntry.key) && value.equals(otherEntry.value);
    }

    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final int hashCode() {
        return key.hashCode() ^ value.hashCode();
    }

    @Override
    public final Object setValue(Object newValue) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        return key + "=" + value;
    }
}
