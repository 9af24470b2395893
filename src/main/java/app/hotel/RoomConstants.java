package app.hotel;

// The rooms and guests of the hotel search (one ROOM entry a room), sent again with room, details and booking requests.
public final class RoomConstants {
    public static String roomSummary = "";

    // A room's title and details lines, as the report list's simple rows show them.
    public String value7 = "";
    public String value8 = "";

    private RoomConstants() {
    }
}
