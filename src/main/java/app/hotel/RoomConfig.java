package app.hotel;

import java.util.ArrayList;

// One room of the hotel search: its adults, children and the children's ages.
public final class RoomConfig {
    private final ArrayList<Integer> childAges;
    private final int adults;
    private final int children;

    public RoomConfig(ArrayList<Integer> childAges, int adults, int children) {
        this.childAges = childAges;
        this.adults = adults;
        this.children = children;
    }

    public int getAdults() {
        return adults;
    }

    public int getChildren() {
        return children;
    }

    public ArrayList<Integer> getChildAges() {
        return childAges;
    }
}
