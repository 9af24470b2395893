/*
 * Doubly linked chain of Node2 entries in which head is one end and each node's prev link leads
 * toward tail. Lookup, removal, equality, hashing and string output all walk that chain. Each
 * iterator handed out is recorded in a WeakHashMap, so remove can notify the live iterators before
 * it unlinks a node, and they can move off it.
 */
package app.collect.linked;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class LinkedMap implements Iterable {
    public Node2 head;
    public final WeakHashMap iterators = new WeakHashMap();
    public int size;
    public Node2 tail;

    public LinkedMap() {
        size = 0;
    }

    /**
     * Linear search from head along prev links, calling equals on each stored key. It returns null
     * when the key is absent or the map is empty. Stored keys must be non-null, because equals is
     * called on them.
     */
    public Node2 findNode(Object key) {
        Node2 current = head;
        while (current != null && !current.key.equals(key)) {
            current = current.prev;
        }
        return current;
    }

    public Object remove(Object key) {
        Node2 node = findNode(key);
        if (node == null) {
            return null;
        }
        size--;
        // Observers are notified before any link changes, so they can still read the node's prev
        // and next to step past it.
        if (!iterators.isEmpty()) {
            Set iteratorsKeys = iterators.keySet();
            for (NodeObserver iterator : (Set<NodeObserver>) iteratorsKeys) {
                iterator.removeNode(node);
            }
        }
        // The head node has no next and the tail node has no prev. Example: with head A, A.prev=B
        // and B.prev=C, removing A sets head to B, then sets B.next to null.
        Node2 next = node.next;
        if (next != null) {
            next.prev = node.prev;
        } else {
            head = node.prev;
        }
        Node2 prev = node.prev;
        if (prev != null) {
            prev.next = next;
        } else {
            tail = next;
        }
        // Clearing the removed node's links means a reference still held to it cannot reach back
        // into the chain.
        node.prev = null;
        node.next = null;
        return node.value;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LinkedMap)) {
            return false;
        }
        LinkedMap otherMap = (LinkedMap) other;
        if (size != otherMap.size) {
            return false;
        }
        Iterator otherIterator = iterator();
        Iterator otherMapIterator = otherMap.iterator();
        while (true) {
            boolean hasNext = otherIterator.hasNext();
            if (hasNext) {
                if (otherMapIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) otherIterator.next();
                    Object nextAsObject = otherMapIterator.next();
                    if (entry == null && nextAsObject != null || entry != null && !entry.equals(nextAsObject)) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return otherMapIterator.hasNext() == false;
            }
        }
    }

    @Override
    public final int hashCode() {
        Iterator it = iterator();
        int hash = 0;
        while (it.hasNext()) {
            hash += ((Map.Entry) it.next()).hashCode();
        }
        return hash;
    }

    @Override
    public final Iterator iterator() {
        NodeIterator iterator = new NodeIterator(head, tail, 0);
        iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        Iterator it = iterator();
        while (it.hasNext()) {
            sb.append(((Map.Entry) it.next()).toString());
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
