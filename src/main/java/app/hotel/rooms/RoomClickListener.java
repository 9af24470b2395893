/*
 * Handles taps for two adapters, chosen by mode. Mode 0 blocks the tapped room from a RoomAdapter:
 * when online it posts a TBOHBR request, carrying the configured mobile number and password, the
 * room's code and the adapter's logId and checkIn, in a SOAP envelope for TBO_HotelBlockRoom, and
 * passes the reply to a ResponseHandler built with the adapter, the room and 3. Any other mode
 * treats the adapter as a MultiTypeAdapter and flips the tapped position's selection flag in a
 * SparseBooleanArray.
 */
package app.hotel.rooms;

import android.util.SparseBooleanArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.Priority;
import com.ixmefen.Activity.HotelBookNowActivity;

import app.core.RechargeActivity;
import app.dispatch.ResponseHandler;
import looper.AppConfig;
import app.aeps.HtmlUtils;

public final class RoomClickListener implements View.OnClickListener {
    public final int mode;
    public final RecyclerView.Adapter adapter;
    public final int position;

    public RoomClickListener(RecyclerView.Adapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0:
                RoomAdapter adapter = (RoomAdapter) this.adapter;
                app.hotel.RoomInfo room = (app.hotel.RoomInfo) adapter.rooms.get(this.position);
                RechargeActivity helper = adapter.helper;
                HotelBookNowActivity activity = adapter.activity;
                helper.getClass();
                // Offline taps return without a message or request.
                if (RechargeActivity.isNetworkConnected(activity)) {
                    String xml = "<MRREQ><REQTYPE>TBOHBR</REQTYPE><MOBILENO>" + AppConfig.mobileNo + "</MOBILENO><SMSPWD>" + AppConfig.smsPassword + "</SMSPWD><BCODE>" + room.roomCode + "</BCODE><HILOGID>" + adapter.logId + "</HILOGID><CIDT>" + adapter.checkIn + "</CIDT></MRREQ>";
                    String finalxml = RechargeActivity.buildSoapEnvelope(xml, "TBO_HotelBlockRoom");
                    // Progress is shown just before posting; closing it is left to the response
                    // handler.
                    helper.showProgress(activity);
                    HtmlUtils.postRequest(AppConfig.serviceUrl, "APPService.asmx", "application/soap+xml").addByteBody(finalxml.getBytes()).setTag("TBO_HotelBlockRoom").setPriority(Priority.HIGH).build().getAsString(new ResponseHandler(adapter, room, 3, false));
                    return;
                }
                return;
            default:
                // Toggles the selection state of the clicked row.
                MultiTypeAdapter adapter2 = (MultiTypeAdapter) this.adapter;
                int i = this.position;
                // Skips -1, the value RecyclerView uses when a holder has no adapter position.
                if (i != -1) {
                    // Selected positions are stored as true and unselected ones are removed rather
                    // than set false, so get with default false covers both.
                    if (((SparseBooleanArray) adapter2.activity).get(i, false)) {
                        ((SparseBooleanArray) adapter2.activity).delete(i);
                    } else {
                        ((SparseBooleanArray) adapter2.activity).put(i, true);
                    }
                }
                return;
        }
    }
}
