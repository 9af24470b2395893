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
        setUpWithLayoutId(2131558569);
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
        bookIdText = (TextView) findViewById(2131364280);
        connoText = (TextView) findViewById(2131364312);
        refNoText = (TextView) findViewById(2131364390);
        cancelPolicyText = (TextView) findViewById(2131364287);
        priceChangeText = (TextView) findViewById(2131364389);
        remarksText = (TextView) findViewById(2131364392);
        hotelNameText = (TextView) findViewById(2131364336);
        checkInText = (TextView) findViewById(2131364293);
        checkOutText = (TextView) findViewById(2131364295);
        bookDateText = (TextView) findViewById(2131364279);
        roomTypeText = (TextView) findViewById(2131364411);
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
        roomRecycler = (RecyclerView) findViewById(2131363727);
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
