package app.hotel.rooms;

import android.view.View;

import app.hotel.HotelInfo;

// Book now on a hotel of the list: asks for the hotel's rooms, which open the booking screen.
public final class HotelClickListener implements View.OnClickListener {
    public final RoomListAdapter adapter;
    public final String name;
    public final String address;
    public final String faxLabel;
    public final String phoneLabel;
    public final String phone;
    public final String fax;
    public final String email;
    public final String website;
    public final HotelInfo hotel;

    public HotelClickListener(RoomListAdapter adapter, String name, String address, String faxLabel, String phoneLabel, String phone, String fax, String email, String website, HotelInfo hotel) {
        this.adapter = adapter;
        this.name = name;
        this.address = address;
        this.faxLabel = faxLabel;
        this.phoneLabel = phoneLabel;
        this.phone = phone;
        this.fax = fax;
        this.email = email;
        this.website = website;
        this.hotel = hotel;
    }

    @Override
    public final void onClick(View view) {
        RoomListAdapter.fetchRooms(adapter, adapter.activity, HotelInfo.token, HotelInfo.traceId, hotel.hotelCode, hotel.resultIndex,
                name, address, phone, fax, email, website, "", hotel.checkIn, hotel.checkOut, hotel.searchKey);
    }
}
