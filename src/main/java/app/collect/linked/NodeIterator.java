/*
 * Walks a bounded run of Node2 links from a start node (last) to an inclusive end node (next). It
 * moves along prev when direction is 0 and along next otherwise. As a NodeObserver it hears from
 * LinkedMap.remove about a node about to be unlinked, and removeNode then shifts whichever bound
 * rests on that node.
 */
package app.collect.linked;

import java.util.Iterator;

public final class NodeIterator extends NodeObserver implements Iterator {
    /**
     * The node the next call will return; null once the run is used up.
     */
    public Node2 last;
    /**
     * The inclusive end of the run; once last reaches it, iteration stops after returning it.
     */
    public Node2 next;
    public final int direction;

    public NodeIterator(Node2 headNode, Node2 tailNode, int direction) {
        this.direction = direction;
        this.next = tailNode;
        this.last = headNode;
    }

    @Override
    public final void removeNode(Node2 node) {
        // A run of one node whose node is removed becomes empty.
        if (next == node && node == last) {
            last = null;
            next = null;
        }
        if (next == node) {
            // the end bound steps back against the iteration direction
            Node2 previous;
            switch (direction) {
                case 0:
                    previous = next.next;
                    break;
                default:
                    previous = next.prev;
                    break;
            }
            next = previous;
        }
        // If the pending node is removed, move to its successor, unless it was also the end bound
        // or no bound remains, in which case iteration ends.
        if (last == node) {
            if (last == next || next == null) {
                last = null;
                return;
            }
            last = getSuccessor(last);
        }
    }

    public final Node2 getSuccessor(Node2 node) {
        switch (direction) {
            case 0:
                return node.prev;
            default:
                return node.next;
        }
    }

    @Override
    public final boolean hasNext() {
        return last != null;
    }

    @Override
    public final Object next() {
        Node2 successor;
        Node2 result = last;
        if (last == next || next == null) {
            successor = null;
        } else {
            successor = getSuccessor(last);
        }
        last = successor;
        return result;
    }
}
