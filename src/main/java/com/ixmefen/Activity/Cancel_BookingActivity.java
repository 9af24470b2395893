/*
 * Shows one booking for cancellation. Fields from the Intent extras fill the TextViews, and the
 * guests (passengers) of the first BookingItem2 in CancelReportFragment.reportList are listed through a
 * MultiTypeAdapter built with 1. That adapter gets an empty SparseBooleanArray as its extra, and
 * the cancel button goes to ActionClickListener2. showDialog pops a message dialog that can only
 * be closed through its OK button handler.
 */
package com.ixmefen.Activity;

import app.booking.DialogActionListener;
import app.booking.ActionClickListener2;

import app.core.RechargeActivity;

import app.booking2.CancelReportFragment;

import com.seltafen.R;
import hotelmodel.BookingItem2;

import app.hotel.rooms.MultiTypeAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class Cancel_BookingActivity extends RechargeActivity {
    public Button cancelButton;
    public final RechargeActivity helper2 = new RechargeActivity();
    public RecyclerView cancelList;
    public TextView bookIdText, connoText, refNoText, chDateText, totalDayText,
            totalRoomText, hotelNameText, trnDateText, amountText;
    public String bookId, conNo, refNo, chDate, totalDay, totalRoom, hotelName, trnDate, amount;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before the views below are looked up.
        setUpWithLayoutId(R.layout.cancel_booking_activity);
        bookIdText = (TextView) findViewById(R.id.bookIdText);
        connoText = (TextView) findViewById(R.id.connoText);
        refNoText = (TextView) findViewById(R.id.refNoText);
        chDateText = (TextView) findViewById(R.id.chDateText);
        totalDayText = (TextView) findViewById(R.id.totalDayText);
        totalRoomText = (TextView) findViewById(R.id.totalRoomText);
        hotelNameText = (TextView) findViewById(R.id.cancelHotelNameText);
        amountText = (TextView) findViewById(R.id.amountText);
        trnDateText = (TextView) findViewById(R.id.trnDateText);
        cancelButton = (Button) findViewById(R.id.btnAction);
        // A missing extra comes back as null from getStringExtra.
        Intent i = getIntent();
        bookId = i.getStringExtra("bookid");
        conNo = i.getStringExtra("conno");
        refNo = i.getStringExtra("refno");
        chDate = i.getStringExtra("chdate");
        totalDay = i.getStringExtra("totalday");
        totalRoom = i.getStringExtra("totalroom");
        hotelName = i.getStringExtra("hotelnm");
        amount = i.getStringExtra("amount");
        trnDate = i.getStringExtra("trndate");
        bookIdText.setText(bookId);
        connoText.setText(conNo);
        refNoText.setText(refNo);
        chDateText.setText(chDate);
        totalDayText.setText(totalDay);
        totalRoomText.setText(totalRoom);
        hotelNameText.setText(hotelName);
        amountText.setText(amount);
        trnDateText.setText(trnDate);
        cancelList = (RecyclerView) findViewById(R.id.listRecycler);
        cancelList.setLayoutManager(new LinearLayoutManager(this));
        // Only the first report entry is used, so an empty reportList throws
        // IndexOutOfBoundsException; the adapter shares that entry's items list.
        ArrayList cancelBookings = new ArrayList(((BookingItem2) CancelReportFragment.reportList.get(0)).passengers);
        MultiTypeAdapter cancelAdapter = new MultiTypeAdapter(1);
        new ArrayList<>();
        cancelAdapter.items = cancelBookings;
        // Each opening of the screen starts with a fresh, empty SparseBooleanArray, so no position
        // has a true entry at first.
        cancelAdapter.activity = new SparseBooleanArray();
        cancelList.setAdapter(cancelAdapter);
        // The listener gets this activity and the code 0; what the click does is decided in
        // ActionClickListener2.
        cancelButton.setOnClickListener(new ActionClickListener2(this, 0));
    }

    /**
     * Builds a titleless dialog from a fixed layout, shows the given message next to a fixed icon,
     * and wires OK to DialogActionListener with code 1, this activity and the dialog itself.
     */
    public final void showDialog(Context context, String message) {
        try {
            final Dialog dialog = new Dialog(context);
            // The no-title feature must be requested before setContentView, because window
            // features cannot be changed once content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background leaves only the layout's own drawing visible around
            // the content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.cancel_result_dialog);
            ImageView iconView = dialog.findViewById(R.id.iconView);
            TextView messageText = dialog.findViewById(R.id.messageText);
            Button okButton = dialog.findViewById(R.id.okButton);
            iconView.setImageDrawable(context.getDrawable(R.drawable.ic_success_alert));
            messageText.setText(message);
            okButton.setOnClickListener(new DialogActionListener(1, this, dialog));
            // With cancelable false, the back key and outside taps do not close the dialog, so the
            // OK handler is the only way out.
            dialog.setCancelable(false);
            dialog.show();
            return;
        } catch (ClassCastException e) {
            e.printStackTrace();
            RechargeActivity.showErrorDialog(context, R.drawable.ic_alert_dialog, context.getString(R.string.error_try_again));
        }
    }
}
