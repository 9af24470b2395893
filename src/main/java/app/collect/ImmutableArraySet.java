/*
 * Stores an immutable set in two arrays: elements keeps the members in order for copying, listing
 * and iteration, and table is an open-addressed hash table that only contains uses. Callers supply
 * both arrays, the hash, the mask and the size, and nothing here checks that they agree.
 */
package app.collect;

import app.dispatch.FlowCollector;

import java.util.Iterator;

public final class ImmutableArraySet extends ImmutableSetBase {

    public static final Object[] EMPTY_ARRAY = {};
    /**
     * A zero-length table makes contains return false at once, without probing.
     */
    public static final ImmutableArraySet EMPTY_SET = new ImmutableArraySet(EMPTY_ARRAY, 0, EMPTY_ARRAY, 0, 0);
    public final transient int hash;
    public final transient int size;
    public final transient Object[] table;
    public final transient Object[] elements;
    public final transient int tableMask;

    public ImmutableArraySet(Object[] elements, int hash, Object[] table, int mask, int size) {
        this.elements = elements;
        this.hash = hash;
        this.table = table;
        this.tableMask = mask;
        this.size = size;
    }

    @Override
    public final int copyInto(Object[] dest) {
        Object[] elements = this.elements;
        int size = this.size;
        System.arraycopy(elements, 0, dest, 0, size);
        return size;
    }

    @Override
    public final boolean contains(Object o) {
        if (o != null && this.table.length != 0) {
            // Open addressing: probe consecutive slots until a match or an empty slot.
            int probe = FlowCollector.smear(o.hashCode());
            while (true) {
                int mask = this.tableMask & probe;
                Object[] table = this.table;
                Object obj = table[mask];
                if (obj == null) {
                    return false;
                }
                if (obj.equals(o)) {
                    return true;
                }
                probe++;
            }
        } else {
            return false;
        }
    }

    @Override
    public final Object[] internalArray() {
        // Returns the backing array itself, so callers read entries 0 to size minus one directly
        // from it.
        return this.elements;
    }

    @Override
    public final int getLength() {
        return this.size;
    }

    @Override
    public final int getOffset() {
        return 0;
    }

    @Override
    public final DataStoreOwner asList() {
        Object[] elements = this.elements;
        int length = this.size;
        return DataStoreOwner.fromArray(length, elements);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Iterator iterator() {
        return list().listIterator(0);
    }
}
