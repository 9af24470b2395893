/*
 * Requests detailed hotel information from the server when a hotel row is tapped. It first
 * dismisses any open dialog through the adapter's helper and then checks connectivity; without a
 * network it returns without sending anything or telling the user. Otherwise it builds an XML
 * request carrying the configured mobile number and password with this row's token, trace id,
 * hotel code and result index, wraps it in a SOAP envelope for TBO_GetHotelInfo, shows progress
 * and posts it at high priority. The response goes to a FlightFilterPredicate that is given the
 * adapter, activity, search identifiers and stay dates so it can act on the reply.
 */
package app.hotel.rooms;

import android.view.View;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.ixmefen.Activity.HotelListActivity;

import callback.FlightFilterPredicate;
import app.core.RechargeActivity;
import looper.AppConfig;
import app.aeps.HtmlUtils;

public final class HotelInfoClickListener implements View.OnClickListener {
    public final RoomListAdapter owner;
    public final app.hotel.HotelInfo room;
    public final String hotelCode;
    public final String resultIndex;
    public final String token;
    public final String traceId;

    public HotelInfoClickListener(RoomListAdapter owner, String token, String traceId, String hotelCode, String resultIndex, app.hotel.HotelInfo room) {
        this.owner = owner;
        this.token = token;
        this.traceId = traceId;
        this.hotelCode = hotelCode;
        this.resultIndex = resultIndex;
        this.room = room;
    }

    @Override
    public void onClick(View v) {
        RoomListAdapter adapter = this.owner;
        HotelListActivity activity = adapter.activity;
        String str = this.room.checkIn;
        String str2 = this.room.checkOut;
        String str3 = app.hotel.CountryInfo.selectedCode;
        String str4 = this.room.searchKey;
        // Fresh HotelDetail handed to the response listener, which fills or uses it once the reply
        // arrives.
        M3.HotelDetail roomConstants = new M3.HotelDetail();
        RechargeActivity helper = adapter.helper;
        helper.dismissDialog();
        if (RechargeActivity.isNetworkConnected(activity)) {
            String xml = "<MRREQ><REQTYPE>TBOHI</REQTYPE><MOBILENO>" + AppConfig.mobileNo + "</MOBILENO><SMSPWD>" + AppConfig.smsPassword + "</SMSPWD><TOKEN>" + this.token + "</TOKEN><TRACEID>" + this.traceId + "</TRACEID><HC>" + this.hotelCode + "</HC><RESI>" + this.resultIndex + "</RESI></MRREQ>";
            String finalxml = RechargeActivity.buildSoapEnvelope(xml, "TBO_GetHotelInfo");
            // Progress is shown only after the offline check, so nothing is displayed when no
            // request is sent.
            helper.showProgress(activity);
            // The tag lets the networking library identify this request, for example to cancel it.
            ANRequest request = HtmlUtils.postRequest(AppConfig.serviceUrl, "APPService.asmx", "application/soap+xml").addByteBody(finalxml.getBytes()).setTag("TBO_GetHotelInfo").setPriority(Priority.HIGH).build();
            FlightFilterPredicate listener = new FlightFilterPredicate();
            listener.adapter = adapter;
            listener.roomConstants = roomConstants;
            listener.activity = activity;
            listener.token = this.token;
            listener.traceId = this.traceId;
            listener.hotelCode = this.hotelCode;
            listener.resultIndex = this.resultIndex;
            listener.checkInDate = str;
            listener.checkOutDate = str2;
            listener.non = str4;
            request.getAsString(listener);
        }
    }

}
