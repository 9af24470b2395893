package app.hotel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

// A room of a hotel's room reply: its code, type, inclusions (shown as its capacity), price and cancellation charges.
public final class RoomInfo implements Parcelable {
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

    // Rooms go to the booking screen as the intent's "roomList".
    public static final Creator<RoomInfo> CREATOR = new Creator<RoomInfo>() {
        @Override
        public RoomInfo createFromParcel(Parcel in) {
            return new RoomInfo(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.createTypedArrayList(CancellationPolicy.CREATOR));
        }

        @Override
        public RoomInfo[] newArray(int size) {
            return new RoomInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(roomCode);
        out.writeString(roomType);
        out.writeString(capacity);
        out.writeString(price);
        out.writeTypedList(cancellationPolicies);
    }
}
