package app.collect.linked;

/** An iterator over a LinkedMap that the map tells of each node it removes, so that it can step past it. */
public abstract class NodeObserver {
    public abstract void removeNode(Node2 node);
}
