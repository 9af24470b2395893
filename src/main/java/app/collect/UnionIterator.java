/*
 * Walks two sets lazily as one union, reading an iterator over each set the view holds and
 * checking the second set's elements against the first with contains. hasNext keeps one element in
 * next and tracks progress in state. next hands that element out and resets state, so the
 * following hasNext fetches again.
 */
package app.collect;

import app.util.EnumOrdinals;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class UnionIterator extends NoRemoveIterator {

    public final Iterator firstIterator;
    public final Iterator secondIterator;
    /**
     * Raw state values: 2 means nothing is buffered, 1 means an element waits in next, 3 means
     * both iterators are exhausted, and 4 means a fetch is running.
     */
    public int state;
    public Object next;
    public final UnionView owner;

    public UnionIterator(UnionView union) {
        this.owner = union;
        this.state = 2;
        this.firstIterator = union.first.iterator();
        this.secondIterator = union.second.iterator();
    }

    @Override
    public final boolean hasNext() {
        int i = this.state;
        if (i == 4) {
            // State 4 holds only while a fetch is running, so a call that arrives during one fails
            // here.
            throw new IllegalStateException();
        }
        // The raw state is mapped through EnumOrdinals.ordinal before dispatch. Ordinal 0 reports
        // a buffered element, ordinal 2 reports exhaustion, and any other ordinal triggers a
        // fetch.
        switch (EnumOrdinals.ordinal(i)) {
            case 0:
                return true;
            case 2:
                return false;
            default:
                // Yields every element of the first set, then those of the second set not in the first.
                this.state = 4;
                Iterator iterator = this.firstIterator;
                Object obj;
                if (iterator.hasNext()) {
                    obj = iterator.next();
                } else {
                    Iterator iterator2 = this.secondIterator;
                    do {
                        if (!iterator2.hasNext()) {
                            this.state = 3;
                            obj = null;
                            break;
                        }
                        obj = iterator2.next();
                    } while (this.owner.first.contains(obj));
                }
                this.next = obj;
                if (this.state != 3) {
                    this.state = 1;
                    return true;
                }
                return false;
        }
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.state = 2;
        Object obj = this.next;
        this.next = null;
        return obj;
    }
}
