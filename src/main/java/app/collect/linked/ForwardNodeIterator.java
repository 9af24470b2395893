/*
 * Iterates the nodes of a LinkedMap, starting at its head and following each node's prev link, and
 * returns the Node2 itself as each element. The started flag marks the position before the first
 * node. removeNode lets the map warn this iterator when the node it rests on is about to be
 * unlinked.
 */
package app.collect.linked;

import java.util.Iterator;

public final class ForwardNodeIterator extends NodeObserver implements Iterator {
    public Node2 current;
    public boolean started;
    public final LinkedMap map;

    public ForwardNodeIterator(LinkedMap list) {
        this.map = list;
        this.started = true;
    }

    @Override
    public final void removeNode(Node2 node) {
        if (node != current) {
            return;
        }
        // When current becomes null, started is set again, so the next call to next begins once
        // more from map.head.
        current = current.next;
        started = current == null;
    }

    @Override
    public final boolean hasNext() {
        if (started) {
            return map.head != null;
        }
        Node2 node = current;
        return node != null && node.prev != null;
    }

    @Override
    public final Object next() {
        if (started) {
            started = false;
            current = map.head;
        } else {
            Node2 node = current;
            current = (node != null ? node.prev : null);
        }
        return current;
    }
}
