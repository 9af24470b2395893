package app.hotel;

import java.util.ArrayList;

// The rooms chosen in the hotel search, kept for the booking screens, and whether the booking's details are folded away.
public final class RoomSessionStore {
    public static ArrayList<RoomConfig> rooms = new ArrayList<>();
    public static boolean detailsHidden;

    private RoomSessionStore() {
    }

    public static ArrayList<RoomConfig> getRooms() {
        return rooms;
    }

    public static void setRooms(ArrayList<RoomConfig> list) {
        rooms = list;
    }
}
