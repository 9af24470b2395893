package app.booking;

import app.core.RechargeActivity;

import app.dispatch.ResponseHandler3;

import app.aeps.ui.TransactionStatusAdapter;

import app.flight.ui.ButtonRecyclerHolder;

import app.flight.ui.FlightResultData;

import app.aeps.HtmlUtils;
import app.web.TextHelper;

import looper.AppConfig;

import app.hotel.CountryInfo;

import app.hotel.RoomConstants;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.androidnetworking.common.Priority;
import com.seltafen.flightbooking.Flight_AvailableTrip;
import com.seltafen.flightbooking.Flight_InterPassengerInfo;
import com.seltafen.flightbooking.Flight_MainActivity;
import com.ixmefen.Activity.BookHotelActivity;

import java.util.ArrayList;

public final class ActionClickListener implements View.OnClickListener {
    public final Object host;
    public final Object payload;
    public final int mode;
    public final Object target;

    public ActionClickListener(Object host, Object target, Object payload, int mode) {
        this.mode = mode;
        this.host = host;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object host = this.host;
        Object payload = this.payload;
        Object target = this.target;
        switch (mode) {
            case 0:
                // Confirm dialog: send the hotel room booking request
                Dialog dialog = (Dialog) target;
                dialog.dismiss();
                BookHotelActivity activity = ((BookHotelClickListener) host).activity;
                String passengerData = (String) payload;
                RechargeActivity recharge = activity.rechargeHelper;
                recharge.getClass();
                if (RechargeActivity.isNetworkConnected(activity)) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("<MRREQ><REQTYPE>TBOHBOR</REQTYPE>");
                    builder.append("<MOBILENO>");
                    builder.append(AppConfig.mobileNo);
                    builder.append("</MOBILENO>");
                    builder.append("<SMSPWD>");
                    builder.append(AppConfig.smsPassword);
                    builder.append("</SMSPWD>");
                    builder.append("<BCODE>");
                    builder.append(activity.roomCode);
                    builder.append("</BCODE>");
                    builder.append("<CIDT>");
                    builder.append(activity.inDate);
                    builder.append("</CIDT>");
                    builder.append("<CODT>");
                    builder.append(activity.outDate);
                    builder.append("</CODT>");
                    builder.append("<NTN>IN</NTN>");
                    builder.append("<NON>");
                    builder.append(activity.nonRefundable);
                    builder.append("</NON>");
                    builder.append("<RGD>");
                    TextHelper.appendFour(builder, RoomConstants.roomSummary, "</RGD><PSGDATA>", passengerData, "</PSGDATA><CITY>");
                    builder.append(CountryInfo.city);
                    builder.append("</CITY>");
                    builder.append("<CID>");
                    builder.append(CountryInfo.cityId);
                    builder.append("</CID>");
                    builder.append("<HILOGID>");
                    builder.append(activity.hLogId);
                    builder.append("</HILOGID>");
                    builder.append("<PBLOGID>");
                    builder.append(activity.pbLogId);
                    builder.append("</PBLOGID>");
                    builder.append("<CORPB>");
                    builder.append(activity.corpCheckBox.isChecked() ? 1 : 0);
                    builder.append("</CORPB></MRREQ>");
                    String bookCall = RechargeActivity.buildSoapEnvelope(builder.toString(), "TBO_HotelBookRoom");

                    RechargeActivity util = recharge;
                    util.showProgress(activity);
                    HtmlUtils.postRequest(AppConfig.baseUrl, "APPService.asmx", "application/soap+xml").addByteBody(bookCall.getBytes()).setTag("TBO_HotelBookRoom").setPriority(Priority.HIGH).build().getAsString(new ResponseHandler3(activity, 4));
                }
                return;
            default:
                // Remember the chosen trip and open the passenger details screen
                TransactionStatusAdapter.selectedCabinClass = ((FlightResultData) target).cabinClass;
                TransactionStatusAdapter.flightItems.size();
                ArrayList list = Flight_MainActivity.tripList;
                Flight_MainActivity.selectedTripPosition = ((ButtonRecyclerHolder) payload).getAdapterPosition();
                Context ctx = ((Flight_AvailableTrip) ((TransactionStatusAdapter) host).context);
                ctx.startActivity(new Intent(ctx, Flight_InterPassengerInfo.class));
        }
    }
}
