/*
 * An unmodifiable view of the union of two sets: every element of the first, then those of the
 * second that the first lacks. It follows both sets as they change.
 */
package app.collect;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

public final class UnionView extends AbstractSet {
    public final Set first;
    public final Set second;

    public UnionView(Set first, Set second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Iterator iterator() {
        return new UnionIterator(this);
    }

    @Override
    public final int size() {
        int size = first.size();
        for (Object element : second) {
            if (!first.contains(element)) {
                size++;
            }
        }
        return size;
    }

    @Override
    public final boolean contains(Object element) {
        return first.contains(element) || second.contains(element);
    }
}
