/*
 * Handles clicks for several booking screens, choosing what to do from an action code fixed at
 * construction and casting the stored target to the screen type that code expects. Codes 0 to 4
 * each read input from their screen and check connectivity. They then build an XML request
 * carrying the configured mobile number and SMS password, wrap it in a SOAP envelope and post it
 * at high priority, passing the string response to a handler bound to the same screen. Codes 5 to
 * 7 only dismiss a bottom sheet or go back, and any other code finishes a detail activity with a
 * result intent.
 */
package app.booking;

import app.booking2.BookingStatusFragment;
import app.booking2.CancelBookingFragment;
import app.booking2.CancelBookingResponseListener;
import app.booking2.CancelReportFragment;
import app.booking2.ReportFragment;
import app.core.RechargeActivity;
import app.dispatch.ResponseHandler3;
import app.dispatch.TaskDispatcher;
import looper.AppConfig;
import app.net.ResponseHandler;
import app.aeps.HtmlUtils;
import app.web.TextHelper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.androidnetworking.common.Priority;
import com.seltafen.ContactUs;
import com.seltafen.GyanKosh;
import com.seltafen.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.paysprint.onboardinglib.activities.AadhaarVerification;
import com.paysprint.onboardinglib.activities.DetailShowFino;
import com.ixmefen.Activity.Cancel_BookingActivity;

import java.util.ArrayList;

/**
 * The target's runtime type must match the action code: a mismatch is not caught when the listener
 * is built and only throws ClassCastException when the view is clicked.
 */
public final class ActionClickListener2 implements View.OnClickListener {
   public final int action;
   public final Object target;

   public ActionClickListener2(Object target, int action) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      int stateIndex = -1;
      int stateCode = 4;
      ProgressDialog progressDialog;
      switch (action) {
         case 0:
            // Cancels the activity's stored booking by its ID; when isNetworkConnected returns
            // false this method shows no progress and sends nothing.
            Cancel_BookingActivity bookingActivity = (Cancel_BookingActivity) this.target;
            String bookingId = bookingActivity.bookId;
            RechargeActivity activityHelper = bookingActivity.helper2;
            if (RechargeActivity.isNetworkConnected(bookingActivity)) {
               activityHelper.showProgress(bookingActivity);

               // Build soap xml body
               StringBuilder requestBuilder = new StringBuilder("<MRREQ><REQTYPE>").append("TBOHCC")
                       .append("</REQTYPE>").append("<MOBILENO>").append(AppConfig.mobileNumber)
                       .append("</MOBILENO>" + "<SMSPWD>");
               // The pieces passed to appendFour close the SMSPWD element and wrap the booking ID,
               // completing the MRREQ document that buildSoapEnvelope wraps under the operation
               // name.
               String soapBody = RechargeActivity.buildSoapEnvelope(TextHelper.appendFour(requestBuilder,
                       AppConfig.smsPassword, "</SMSPWD><BOOKID>", bookingId, "</BOOKID></MRREQ>"),
                       "TBO_HotelConfirmCancellation");

               // Request tag
               String serviceName = "TBO_HotelConfirmCancellation";
               // The tag repeats the operation name, so the networking library can identify or
               // cancel this request by that tag.
               HtmlUtils.postRequest(AppConfig.serviceUrl, "APPService.asmx", "application/soap+xml").addByteBody(soapBody.getBytes()).setTag(serviceName).setPriority(Priority.HIGH).build().getAsString(new ResponseHandler(bookingActivity, 4));
            }

            return;
         case 1:
            // Sends the date range and status entered on the fragment to get a booking report.
            final BookingStatusFragment fragment1 = (BookingStatusFragment) this.target;

            final String startDate = fragment1.startDateText.getText().toString();
            final String endDate = fragment1.endDateText.getText().toString();
            // The spinner must have a selection, because getSelectedItem returns null when it has
            // none and toString would then throw before any network check runs.
            final String status = fragment1.spinner.getSelectedItem().toString();
            // Network check
            RechargeActivity helper = fragment1.helper;
            final Context context = fragment1.getContext();
            if (RechargeActivity.isNetworkConnected(context)) {

               // Build soap xml body
               StringBuilder builder = new StringBuilder("<MRREQ><REQTYPE>TBOHGBR</REQTYPE><MOBILENO>");
               builder.append(AppConfig.mobileNumber);
               builder.append("</MOBILENO><SMSPWD>");
               // The body is built in two appendFour steps on the same builder: first the password
               // and the from-date opening, then the to-date and status, so the elements end up in
               // the order SMSPWD, FDT, TDT, STATUS.
               TextHelper.appendFour(builder, AppConfig.smsPassword, "</SMSPWD><FDT>", startDate, "</FDT><TDT>");

               String soapBody = RechargeActivity.buildSoapEnvelope(TextHelper.appendFour(builder, endDate,
                       "</TDT><STATUS>", status, "</STATUS></MRREQ>"), "TBO_HotelGetBookingReport");

               // Request tag
               String serviceName = "TBO_HotelGetBookingReport";

               // Show progress dialog
               RechargeActivity helper2 = fragment1.helper;
               Context context2 = fragment1.getContext();
               // Progress is shown only after the body is complete and just before posting, so an
               // offline click leaves the screen without a dialog.
               helper2.showProgress(context2);

               // Send request to server
               HtmlUtils.postRequest(AppConfig.serviceUrl, "APPService.asmx", "application/soap+xml").addByteBody(soapBody.getBytes())
                       .setTag(serviceName).setPriority(Priority.HIGH).build().
                       getAsString(new ResponseHandler(fragment1, 7));
            }

            return;
         case 2:
            CancelBookingFragment fragment = (CancelBookingFragment) this.target;
            // The trimmed reason field is used as the booking ID, so input made only of spaces
            // counts as empty.
            String text = fragment.reasonField.getText().toString().trim();

            RechargeActivity hp = fragment.helper;
            // Empty input shows an error dialog and stops here, without touching the report list
            // or the network.
            if (text.isEmpty()) {
               Context errorContext = fragment.getContext();
               RechargeActivity.showErrorDialog(errorContext, R.drawable.ic_close, "Please Enter Booking ID");
            } else {
               // The shared static list is replaced before the connectivity check, so earlier
               // results are dropped even when the request is then not sent.
               CancelBookingFragment.reports = new ArrayList<>();
               Context checkContext = fragment.getContext();
               if (RechargeActivity.isNetworkConnected(checkContext)) {
                  // Build soap xml body
                  StringBuilder bui = new StringBuilder("<MRREQ><REQTYPE>TBOHGCBD</REQTYPE><MOBILENO>")
                          .append(AppConfig.mobileNumber).append("</MOBILENO><SMSPWD>");
                  String soapBody = RechargeActivity.buildSoapEnvelope(TextHelper.appendFour(bui,
                          AppConfig.smsPassword, "</SMSPWD><BOOKID>", text, "</BOOKID></MRREQ>"),
                          "TBO_HotelGetBookingStatus");

                  // Request tag
                  String serviceName = "TBO_HotelGetBookingStatus";

                  hp.showProgress(fragment.getContext());
                  // The response goes to CancelBookingResponseListener, which takes the fragment
                  // itself rather than a numeric code like the other cases.
                  HtmlUtils.postRequest(AppConfig.serviceUrl, "APPService.asmx", "application/soap+xml").addByteBody(soapBody.getBytes())
                          .setTag(serviceName).setPriority(Priority.HIGH).build().
                          getAsString(new CancelBookingResponseListener(fragment));
               }
            }
            break;

         case 3:
            CancelReportFragment fragment2 = (CancelReportFragment) this.target;
            // Follows the same steps as case 2, but for the cancel report screen, its own static
            // reportList and a ResponseHandler3 callback.
            String text1 = fragment2.reasonField.getText().toString().trim();

            RechargeActivity hp1 = fragment2.helper;
            if (text1.isEmpty()) {
               Context errorContext = fragment2.getContext();
               RechargeActivity.showErrorDialog(errorContext, R.drawable.ic_close, "Please Enter Booking ID");
            } else {
               // As in case 2, the old list is discarded before the network check, whether or not
               // the request goes out.
               CancelReportFragment.reportList = new ArrayList<>();
               Context checkContext = fragment2.getContext();
               if (RechargeActivity.isNetworkConnected(checkContext)) {
                  // Build soap xml body
                  StringBuilder bui = new StringBuilder("<MRREQ><REQTYPE>TBOHGCBD</REQTYPE><MOBILENO>")
                          .append(AppConfig.mobileNumber).append("</MOBILENO><SMSPWD>");
                  String SoapBody1 = RechargeActivity.buildSoapEnvelope(TextHelper.appendFour(bui,
                          AppConfig.smsPassword, "</SMSPWD><BOOKID>", text1, "</BOOKID></MRREQ>"),
                          "TBO_HotelGetCancelBookingDetails");

                  // Request tag
                  String SoapHeader1 = "TBO_HotelGetCancelBookingDetails";

                  hp1.showProgress(fragment2.getContext());
                  HtmlUtils.postRequest(AppConfig.serviceUrl, "APPService.asmx", "application/soap+xml").addByteBody(SoapBody1.getBytes())
                          .setTag(SoapHeader1).setPriority(Priority.HIGH).build().
                          getAsString(new ResponseHandler3(fragment2, 8));
               }
            }
            break;

         case 4:
            final ReportFragment fragment3 = (ReportFragment) this.target;

            // Only the selected status is sent here, with no dates, so the request carries just
            // the credentials and a STATUS element; the spinner needs a selection for the same
            // reason as in case 1.
            final String statu = fragment3.spinner.getSelectedItem().toString();
            // Network check
            RechargeActivity hel3 = fragment3.helper;
            final Context contex = fragment3.getContext();
            if (RechargeActivity.isNetworkConnected(contex)) {

               // Build soap xml body
               StringBuilder b1 = new StringBuilder("<MRREQ><REQTYPE>")
                       .append("TBOHGCR").append("</REQTYPE><MOBILENO>")
                       .append(AppConfig.mobileNumber).append("</MOBILENO><SMSPWD>");
               String soapBody2 = RechargeActivity.buildSoapEnvelope(TextHelper.appendFour(b1,
                       AppConfig.smsPassword, "</SMSPWD><STATUS>", statu, "</STATUS></MRREQ>"),
                       "TBO_HotelGetCancelReport");
               // Request tag
               String serviceName2 = "TBO_HotelGetCancelReport";

               // Show progress dialog
               RechargeActivity helper2 = fragment3.helper;
               Context context2 = fragment3.getContext();
               helper2.showProgress(context2);

               // Send request to server
               HtmlUtils.postRequest(AppConfig.serviceUrl, "APPService.asmx", "application/soap+xml").addByteBody(soapBody2.getBytes())
                       .setTag(serviceName2).setPriority(Priority.HIGH).build().
                       getAsString(new ResponseHandler(fragment3, 8));
            }

            return;

         case 5:
            // The target is the sheet itself, and dismissing it is the only work done.
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.target;
            bottomSheetDialog.dismiss();
            return;
         // Cases 6 and 7 close their screens through the activity's own back handling, so they
         // behave like the system back button.
         case 6:
            ((ContactUs) this.target).onBackPressed();
            return;
         case 7:
            ((GyanKosh) this.target).onBackPressed();
            return;
         default:
            // Every code other than 0 to 7, including negative ones, lands here, and the target
            // must then be a DetailShowFino.
            Intent resultIntent = new Intent();
            DetailShowFino detailShowFino = (DetailShowFino) this.target;
            if (detailShowFino.u.equalsIgnoreCase("Active") && detailShowFino.v.equalsIgnoreCase("Active")) {
               // The result carries status false and response 0, and its message joins two of the
               // activity's string fields with a blank line between them.
               resultIntent.putExtra("status", false);
               resultIntent.putExtra("response", 0);
               resultIntent.putExtra("message", detailShowFino.s + "\n\n" + detailShowFino.t);
               resultIntent.addFlags(65536);
               // setResult must come before finish so the calling activity receives these extras
               // when this one closes.
               detailShowFino.setResult(-1, resultIntent);
               detailShowFino.finish();
               return;
            }

            resultIntent.putExtra("status", false);
            resultIntent.putExtra("response", 0);
            resultIntent.putExtra("message", detailShowFino.s + "\n\n" + detailShowFino.t);
            resultIntent.addFlags(65536);
            detailShowFino.setResult(-1, resultIntent);
            detailShowFino.finish();
      }
   }
}
