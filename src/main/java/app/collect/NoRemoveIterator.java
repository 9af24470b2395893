/*
 * Iterator base whose remove always throws UnsupportedOperationException.
 */
package app.collect;

import java.util.Iterator;

public abstract class NoRemoveIterator implements Iterator {
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
