/*
 * Opens the hotel details screen when a hotel row is tapped, passing the hotel's identity, search
 * identifiers, coordinates and stay dates as intent extras. All values except the country code are
 * captured in the constructor, so a listener built for one row keeps that row's data even if the
 * list changes. The extra keys are strings that the receiving activity must read under the same
 * names. The launch goes through the owning adapter's activity.
 */
package app.hotel.rooms;

import android.content.Intent;
import android.view.View;

import com.ixmefen.Activity.HotelDetailsActivity;

public final class HotelDetailsClickListener implements View.OnClickListener {
    public final String address;
    public final String name;
    public final RoomListAdapter owner;
    public final app.hotel.HotelInfo room;
    public final String lattitude;
    public final String longitude;
    public final String hotelCode;
    public final String resultIndex;
    public final String token;
    public final String trackId;

    public HotelDetailsClickListener(RoomListAdapter owner, String name, String address, String trackId, String token, String hotelCode, String resultIndex, String lattitude, String longitude, app.hotel.HotelInfo room) {
        this.owner = owner;
        this.name = name;
        this.address = address;
        this.trackId = trackId;
        this.token = token;
        this.hotelCode = hotelCode;
        this.resultIndex = resultIndex;
        this.lattitude = lattitude;
        this.longitude = longitude;
        this.room = room;
    }

    @Override
    public void onClick(View v) {
        // The owner adapter's activity must be set before a click, since it supplies both the
        // intent context and startActivity.
        Intent intent = new Intent(this.owner.activity, HotelDetailsActivity.class);
        intent.putExtra("hotelname", this.name);
        intent.putExtra("hoteladdress", this.address);
        intent.putExtra("trackid", this.trackId);
        intent.putExtra("token", this.token);
        intent.putExtra("hotelcode", this.hotelCode);
        intent.putExtra("resultindex", this.resultIndex);
        intent.putExtra("lattitude", this.lattitude);
        intent.putExtra("longitude", this.longitude);
        intent.putExtra("checkInDate", this.room.checkIn);
        intent.putExtra("checkOutDate", this.room.checkOut);
        // Read from a static field at click time, so it reflects the country selected when tapped,
        // not when the row was bound.
        intent.putExtra("ntn", app.hotel.CountryInfo.selectedCode);
        intent.putExtra("non", this.room.searchKey);
        this.owner.activity.startActivity(intent);
    }
}
