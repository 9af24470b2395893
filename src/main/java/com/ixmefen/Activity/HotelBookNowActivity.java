/*
 * Room selection screen for one hotel. It reads hotel contact details, stay dates, guest counts,
 * booking identifiers and a parcelable room list from the Intent, and shows the descriptive fields
 * in TextViews. Everything is then handed to a RoomAdapter together with this activity as context.
 * The adapter therefore holds every value it needs without reading the Intent itself.
 */
package com.ixmefen.Activity;

import app.booking.FixedScrollLayoutManager;

import app.core.RechargeActivity;

import app.hotel.rooms.RoomAdapter;

import app.hotel.RoomSessionStore;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltafen.R;
import java.util.ArrayList;

public class HotelBookNowActivity extends RechargeActivity {
    public TextView hotelNameText, addressText2, contactText, faxText, emailText, addressText,
            inDateText, outDateText, totalRoomText, totalAdultText, totalChildText;
    public RecyclerView roomRecycler;
    /**
     * In this multi-name declaration only hotelLogId gets the empty-string start value; the others
     * start as null. onCreate overwrites all of them, including hotelLogId, with whatever the
     * Intent holds, which can be null.
     */
    public String hotelName, hotelAddress, contactNo, fax, email, website, hotelCode, token,
            trackId, resultIndex, inDate, nonRefundable, outDate, totalRoom,
            totalAdult, totalChild, hotelLogId = "";
    /**
     * The empty start value is replaced in onCreate by the Intent's parcelable list, which is null
     * when the "roomList" extra is absent.
     */
    public ArrayList roomList = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the view lookups that follow.
        setUpWithLayoutId(R.layout.hotel_book_now_activity);
        hotelNameText = (TextView) findViewById(R.id.hotelNameText);
        addressText2 = (TextView) findViewById(R.id.hotelAddressText);
        contactText = (TextView) findViewById(R.id.contactText);
        faxText = (TextView) findViewById(R.id.faxText);
        emailText = (TextView) findViewById(R.id.emailText);
        addressText = (TextView) findViewById(R.id.hotelWebsiteText);
        inDateText = (TextView) findViewById(R.id.inDateText);
        outDateText = (TextView) findViewById(R.id.outDateText);
        totalRoomText = (TextView) findViewById(R.id.bookNowTotalRoomText);
        totalAdultText = (TextView) findViewById(R.id.totalAdultText);
        totalChildText = (TextView) findViewById(R.id.totalChildText);
        roomRecycler = (RecyclerView) findViewById(R.id.listRecycler);
        Intent i = getIntent();
        hotelName = i.getStringExtra("hotelname");
        hotelAddress = i.getStringExtra("hoteladdress");
        contactNo = i.getStringExtra("contactno");
        fax = i.getStringExtra("fax");
        email = i.getStringExtra("email");
        roomList = i.getParcelableArrayListExtra("roomList");
        website = i.getStringExtra("website");
        hotelLogId = i.getStringExtra("hLogId");
        inDate = i.getStringExtra("indate");
        outDate = i.getStringExtra("outdate");
        totalRoom = i.getStringExtra("totalroom");
        totalAdult = i.getStringExtra("totaladult");
        // The value under the key "non" is kept as nonRefundable and passed on to the adapter
        // unchanged.
        nonRefundable = i.getStringExtra("non");
        totalChild = i.getStringExtra("totalchild");
        hotelCode = i.getStringExtra("hotelcode");
        token = i.getStringExtra("token");
        trackId = i.getStringExtra("trackId");
        i.getStringExtra("logid");
        i.getStringExtra("listIndex");
        i.getStringExtra("oci");
        // resultIndex, token, trackId and hotelCode are not shown on screen; they are only
        // forwarded to the adapter.
        resultIndex = i.getStringExtra("resultIndex");
        hotelNameText.setText(hotelName);
        addressText2.setText(hotelAddress);
        contactText.setText(contactNo);
        faxText.setText(fax);
        emailText.setText(email);
        addressText.setText(website);
        inDateText.setText(inDate);
        outDateText.setText(outDate);
        totalRoomText.setText(totalRoom);
        totalAdultText.setText(totalAdult);
        totalChildText.setText(totalChild);

        // Setup RoomAdapter
        roomRecycler = (RecyclerView) findViewById(R.id.listRecycler);
        roomRecycler.setLayoutManager(new FixedScrollLayoutManager(this, 0));
        RoomAdapter roomAdapter = new RoomAdapter();
        roomAdapter.rooms = new ArrayList<>();
        ArrayList sessionRooms = RoomSessionStore.rooms;
        // The adapter gets its own RechargeActivity instance made with new, separate from this
        // activity, plus a new empty StringBuilder.
        roomAdapter.helper = new RechargeActivity();
        roomAdapter.builder = new StringBuilder();
        // The adapter keeps a reference to this activity for as long as the adapter lives.
        roomAdapter.activity = this;
        // This replaces the empty list set just above with the activity's own list object, so both
        // share it. If the Intent had no roomList, this is null.
        roomAdapter.rooms = roomList;
        roomAdapter.hotelName = hotelName;
        roomAdapter.hotelAddress = hotelAddress;
        roomAdapter.contactNo = contactNo;
        roomAdapter.fax = fax;
        roomAdapter.email = email;
        roomAdapter.website = website;
        roomAdapter.checkIn = inDate;
        roomAdapter.checkOutDate = outDate;
        // The search and booking identifiers go to the adapter exactly as they were received, with
        // no checks.
        roomAdapter.hotelCode = hotelCode;
        roomAdapter.sessionToken = token;
        roomAdapter.traceId = trackId;
        roomAdapter.resultIndex = resultIndex;
        roomAdapter.totalRoom = totalRoom;
        roomAdapter.totalAdult = totalAdult;
        roomAdapter.totalChild = totalChild;
        roomAdapter.logId = hotelLogId;
        roomAdapter.nonRefundable = nonRefundable;
        new SparseBooleanArray();
        roomRecycler.setAdapter(roomAdapter);
    }
}
