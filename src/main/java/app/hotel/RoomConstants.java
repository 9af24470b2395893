package app.hotel;

// The rooms and guests of the hotel search (one ROOM entry a room), sent again with room, details and booking requests.
public final class RoomConstants {
    public static String roomSummary = "";

    private RoomConstants() {
    }
}
