package app.hotel;

import java.util.ArrayList;
import java.util.List;

// A room of a hotel's room reply: its code, type, inclusions (shown as its capacity), price and cancellation charges.
public final class RoomInfo {
    public final String roomCode;
    public final String roomType;
    public final String capacity;
    public final String price;
    public final ArrayList<CancellationPolicy> cancellationPolicies;

    public RoomInfo(String roomCode, String roomType, String capacity, String price, List<CancellationPolicy> cancellationPolicies) {
        this.roomCode = roomCode;
        this.roomType = roomType;
        this.capacity = capacity;
        this.price = price;
        this.cancellationPolicies = new ArrayList<>(cancellationPolicies);
    }
}
