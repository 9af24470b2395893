/*
 * Item adapter over a room list supplied by the caller. The constructor creates the inherited
 * viewQueue and keeps the list by reference, so getCount follows later changes to it.
 */
package app.hotel.rooms;

import java.util.ArrayList;
import java.util.LinkedList;

import app.widget.ItemAdapter;

public final class PendingRoomAdapter extends ItemAdapter {
    public final ArrayList rooms;

    public PendingRoomAdapter(ArrayList rooms) {
        this.viewQueue = new LinkedList<>();
        this.rooms = rooms;
    }

    @Override // app.widget.ItemAdapter
    public final int getCount() {
        return this.rooms.size();
    }
}
