/*
 * Shows the status of one hotel booking. It copies string extras from the launching Intent into
 * matching TextViews and lists room rows through a ReportAdapter. The rows come from the first
 * entry of the static CancelBookingFragment.reports, so that list must be filled before this
 * activity starts.
 */
package com.ixmefen.Activity;

import app.core.RechargeActivity;

import app.hotel.rooms.ReportAdapter;

import app.booking2.CancelBookingFragment;

import com.seltafen.R;
import hotelmodel.BookingItem2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class BookingStatus_Activity extends RechargeActivity {
    public TextView bookIdText, connoText, refNoText, cancelPolicyText, priceChangeText,
            hotelNameText, remarksText, bookDateText, checkInText, checkOutText, roomTypeText;
    public RecyclerView roomRecycler;
    public String bookId, conNo, refNo, pricechange, remarks, hotelName, bookDate,
            checkIn, checkOut, roomType, cancelPolicy;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call, or the lookups below return null.
        setUpWithLayoutId(R.layout.booking_status_activity);
        Intent i = getIntent();
        // Each key must match the one the launching screen used; a missing key makes
        // getStringExtra return null.
        bookId = i.getStringExtra("bookid");
        conNo = i.getStringExtra("conno");
        refNo = i.getStringExtra("refno");
        cancelPolicy = i.getStringExtra("cancelpolicy");
        pricechange = i.getStringExtra("pricechange");
        remarks = i.getStringExtra("remarks");
        hotelName = i.getStringExtra("hotelnm");
        bookDate = i.getStringExtra("bookdate");
        checkOut = i.getStringExtra("checkout");
        checkIn = i.getStringExtra("checkin");
        roomType = i.getStringExtra("roomtype");
        bookIdText = (TextView) findViewById(R.id.bookIdText);
        connoText = (TextView) findViewById(R.id.connoText);
        refNoText = (TextView) findViewById(R.id.refNoText);
        cancelPolicyText = (TextView) findViewById(R.id.cancelPolicyText);
        priceChangeText = (TextView) findViewById(R.id.priceChangeText);
        remarksText = (TextView) findViewById(R.id.remarksText);
        hotelNameText = (TextView) findViewById(R.id.hotelNameText);
        checkInText = (TextView) findViewById(R.id.checkInText);
        checkOutText = (TextView) findViewById(R.id.checkOutText);
        bookDateText = (TextView) findViewById(R.id.bookDateText);
        roomTypeText = (TextView) findViewById(R.id.roomTypeText);
        bookIdText.setText(bookId);
        connoText.setText(conNo);
        refNoText.setText(refNo);
        cancelPolicyText.setText(cancelPolicy);
        priceChangeText.setText(pricechange);
        remarksText.setText(remarks);
        hotelNameText.setText(hotelName);
        bookDateText.setText(bookDate);
        checkInText.setText(checkIn);
        checkOutText.setText(checkOut);
        roomTypeText.setText(roomType);
        roomRecycler = (RecyclerView) findViewById(R.id.listRecycler);
        roomRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Only index 0 is read, so an empty reports list throws IndexOutOfBoundsException here.
        // The adapter gets that entry's own list object, not a copy.
        ArrayList reports = (ArrayList) ((BookingItem2) CancelBookingFragment.reports.get(0)).passengers;
        ReportAdapter reportAdapter = new ReportAdapter(2);
        new ArrayList<>();
        // Items are assigned before setAdapter, so the first layout pass already sees them.
        reportAdapter.items = reports;
        roomRecycler.setAdapter(reportAdapter);
    }
}
