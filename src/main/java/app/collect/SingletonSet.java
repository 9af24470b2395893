/*
 * Immutable one-element set: size, hashCode, copyInto and toString all come from the single stored
 * element, and contains passes the equality test to it.
 */
package app.collect;

import java.util.Iterator;

public final class SingletonSet extends ImmutableSetBase {

    public final transient Object element;

    public SingletonSet(Object obj) {
        this.element = obj;
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final int copyInto(Object[] dest) {
        dest[0] = this.element;
        return 1;
    }

    @Override
    public final Iterator iterator() {
        return new FlightFilterPredicate(this.element);
    }

    @Override
    public final boolean contains(Object obj) {
        return this.element.equals(obj);
    }

    @Override
    public final int hashCode() {
        return this.element.hashCode();
    }

    @Override
    public final String toString() {
        String text = String.valueOf(this.element.toString());
        // The builder is sized for the element's text plus two brackets, so an element printing as
        // a yields [a].
        return new StringBuilder(text.length() + 2).append('[').append(text).append(']').toString();
    }
}
