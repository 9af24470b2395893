/*
 * Handles two click actions on the hotel details screen, chosen by a code fixed at construction.
 * Action 0 opens a map of the hotel's coordinates labelled with its name. Every other action sends
 * a SOAP room request built from the activity's search fields and the configured credentials. The
 * response goes to a DialogBinding together with the token, trace ID, hotel code and result index.
 */
package app.booking;

import app.core.RechargeActivity;
import app.tasks.DialogBinding;
import app.hotel.CountryInfo;
import app.hotel.RoomConstants;
import looper.AppConfig;
import app.aeps.HtmlUtils;
import app.web.TextHelper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.androidnetworking.common.Priority;
import com.ixmefen.Activity.HotelDetailsActivity;

public final class HotelDetailsClickListener implements View.OnClickListener {
   public final int action;
   public final HotelDetailsActivity activity;

   public HotelDetailsClickListener(HotelDetailsActivity activitypassedin, int action) {
      this.action = action;
      this.activity = activitypassedin;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      switch(action) {
      case 0:
         // For latitude 12.9, longitude 77.6 and name Sea View, the query becomes q=loc:12.9,77.6
         // (Sea View).
         StringBuilder builder = new StringBuilder("http://maps.google.com/maps?q=loc:");
         String mapUrl = HtmlUtils.appendTwoTexts(builder.append(activity.latitude).append(",").append(activity.longitude).append(" ("), activity.hotelName, ")");
         Intent mapIntent = new Intent("android.intent.action.VIEW", Uri.parse(mapUrl));
         // setClassName sends the intent only to the Google Maps app, so on a device without it
         // startActivity throws ActivityNotFoundException.
         mapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
         activity.startActivity(mapIntent);
         return;
      default:
         // These values are read at click time and handed to the response handler, so later
         // changes to the activity's fields do not affect this request's callback.
         String resultIndex = activity.resultIndex;
         String traceId = activity.trackId;
         String hotelCode = activity.hotelCode;
         // The token is not part of the request body; it is only forwarded to DialogBinding with
         // the other identifiers.
         String hotelInfo = activity.token;
         RechargeActivity helper = activity.helper;
         if (RechargeActivity.isNetworkConnected(activity)) {

            // Build soap xml body
            StringBuilder requestBuilder = new StringBuilder("<MRREQ><REQTYPE>TBOHR</REQTYPE><MOBILENO>").append(AppConfig.mobileNumber);
            requestBuilder.append("</MOBILENO><SMSPWD>");
            TextHelper.appendFour(requestBuilder, AppConfig.smsPassword, "</SMSPWD><HC>", hotelCode, "</HC><RGD>");
            // The body continues with the room summary from RoomConstants, check-in and check-out
            // dates, the nonRefundable value, the selected country code, a fixed ISDRD of 0 and
            // the hotel log ID, in that order.
            String soapBody = RechargeActivity.buildSoapEnvelope(requestBuilder
                      .append(RoomConstants.roomSummary).append("</RGD><CIDT>")
                      .append(activity.checkInDate).append("</CIDT><CODT>")
                      .append(activity.checkOutDate).append("</CODT><NON>")
                      .append(activity.nonRefundable).append("</NON><NTN>")
                      .append(CountryInfo.selectedCode).append("</NTN><ISDRD>0</ISDRD><HILOGID>")
                      .append(activity.hotelLogId).append("</HILOGID></MRREQ>").toString(), "TBO_GetHotelRoom");

            String serviceName = "TBO_GetHotelRoom";
            String url = AppConfig.serviceUrl;

            // Show progress dialog
            helper.showProgress(activity);

            // Send request to server
            HtmlUtils.postRequest(url, "APPService.asmx", "application/soap+xml").addByteBody(soapBody.getBytes()).setTag(serviceName).setPriority(Priority.HIGH).build().getAsString(new DialogBinding(activity, hotelInfo, traceId, hotelCode, resultIndex));
         }

         return;
      }
   }
}
