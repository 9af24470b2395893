/*
 * Lists the bookings held in the static BookingStatusFragment.bookings through a MultiTypeAdapter
 * built with 0, which also receives this activity as its extra value. The list is read once in
 * onCreate and shared by reference, so it must be filled before launch.
 */
package com.ixmefen.Activity;

import app.core.RechargeActivity;

import app.hotel.rooms.MultiTypeAdapter;

import app.booking2.BookingStatusFragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltafen.R;
import java.util.ArrayList;

public class Booking_RptActivity extends RechargeActivity {
    public RecyclerView bookingList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpWithLayoutId(R.layout.booking_rpt_activity);
        bookingList = (RecyclerView) findViewById(R.id.listRecycler);
        bookingList.setLayoutManager(new LinearLayoutManager(this));
        // Later changes to the same list object are visible to the adapter, but if the static
        // field is pointed at a new list, this screen keeps the old one.
        ArrayList bookings = BookingStatusFragment.bookings;
        MultiTypeAdapter bookingAdaptor = new MultiTypeAdapter(0);
        bookingAdaptor.activity = this;
        bookingAdaptor.items = bookings;
        bookingList.setAdapter(bookingAdaptor);
    }
}
