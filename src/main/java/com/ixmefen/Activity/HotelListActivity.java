/*
 * Lists the hotels held in the static CountryFragment.countries through a RoomListAdapter. The
 * adapter gets this activity as its context and its own RechargeActivity instance as helper. The
 * list is shared by reference and must be filled before launch.
 */
package com.ixmefen.Activity;

import app.core.RechargeActivity;

import app.booking2.CountryFragment;

import app.hotel.rooms.RoomListAdapter;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltafen.R;
import java.util.ArrayList;

public class HotelListActivity extends RechargeActivity {
    public RecyclerView hotelRecycler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpWithLayoutId(R.layout.hotel_list_activity);
        hotelRecycler = (RecyclerView) findViewById(R.id.listRecycler);
        hotelRecycler.setLayoutManager(new LinearLayoutManager(this));
        ArrayList hotels = CountryFragment.countries;
        RoomListAdapter roomListAdapter = new RoomListAdapter();
        roomListAdapter.helper = new RechargeActivity();
        roomListAdapter.activity = this;
        roomListAdapter.items = hotels;
        // These lists are static on RoomListAdapter, so creating this screen empties them for
        // every adapter instance, not just this one.
        RoomListAdapter.cachedHotels = new ArrayList<>();
        RoomListAdapter.cachedRooms = new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        hotelRecycler.setAdapter(roomListAdapter);
    }
}
