// The base of an adapter of a list of items: its count, and the queue of item views that left the screen, to use again.
package app.widget;

import java.util.Queue;

public abstract class ItemAdapter {
    public Queue viewQueue;

    public abstract int getCount();
}
