package app.booking;

import app.api.OnboardingApi;
import app.api.ResponseCallback;
import app.binding.ChangePasswordBinding;
import app.booking2.BookingStatusFragment;
import app.booking2.CancelBookingFragment;
import app.booking2.CancelReportFragment;
import app.booking2.ReportFragment;
import app.core.RechargeActivity;
import app.dispatch.ResponseHandler3;
import app.dispatch.TaskDispatcher;
import looper.AppConfig;
import app.net.ResponseHandler;
import app.network.response.ContentInfoWrapper;
import app.util.HtmlUtils;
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
            Cancel_BookingActivity bookingActivity = (Cancel_BookingActivity) this.target;
            String bookingId = bookingActivity.bookId;
            RechargeActivity activityHelper = bookingActivity.helper2;
            if (RechargeActivity.isNetworkConnected(bookingActivity)) {
               activityHelper.showProgress(bookingActivity);

               // Build soap xml body
               StringBuilder requestBuilder = new StringBuilder("<MRREQ><REQTYPE>").append("TBOHCC")
                       .append("</REQTYPE>").append("<MOBILENO>").append(AppConfig.mobileNumber)
                       .append("</MOBILENO>" + "<SMSPWD>");
               String soapBody = RechargeActivity.buildSoapEnvelope(TextHelper.appendFour(requestBuilder,
                       AppConfig.smsPassword, "</SMSPWD><BOOKID>", bookingId, "</BOOKID></MRREQ>"),
                       "TBO_HotelConfirmCancellation");

               // Request tag
               String serviceName = "TBO_HotelConfirmCancellation";
               HtmlUtils.postRequest(AppConfig.serviceUrl, "APPService.asmx", "application/soap+xml").addByteBody(soapBody.getBytes()).setTag(serviceName).setPriority(Priority.HIGH).build().getAsString(new ResponseHandler(bookingActivity, 4));
            }

            return;
         case 1:
            final BookingStatusFragment fragment1 = (BookingStatusFragment) this.target;

            final String startDate = fragment1.startDateText.getText().toString();
            final String endDate = fragment1.endDateText.getText().toString();
            final String status = fragment1.spinner.getSelectedItem().toString();
            // Network check
            RechargeActivity helper = fragment1.helper;
            final Context context = fragment1.getContext();
            if (RechargeActivity.isNetworkConnected(context)) {

               // Build soap xml body
               StringBuilder builder = new StringBuilder("<MRREQ><REQTYPE>TBOHGBR</REQTYPE><MOBILENO>");
               builder.append(AppConfig.mobileNumber);
               builder.append("</MOBILENO><SMSPWD>");
               HtmlUtils.appendParts(builder, AppConfig.smsPassword, "</SMSPWD><FDT>", startDate, "</FDT><TDT>");

               String soapBody = RechargeActivity.buildSoapEnvelope(TextHelper.appendFour(builder, endDate,
                       "</TDT><STATUS>", status, "</STATUS></MRREQ>"), "TBO_HotelGetBookingReport");

               // Request tag
               String serviceName = "TBO_HotelGetBookingReport";

               // Show progress dialog
               RechargeActivity helper2 = fragment1.helper;
               Context context2 = fragment1.getContext();
               helper2.showProgress(context2);

               // Send request to server
               HtmlUtils.postRequest(AppConfig.serviceUrl, "APPService.asmx", "application/soap+xml").addByteBody(soapBody.getBytes())
                       .setTag(serviceName).setPriority(Priority.HIGH).build().
                       getAsString(new ResponseHandler(fragment1, 7));
            }

            return;
         case 2:
            CancelBookingFragment fragment = (CancelBookingFragment) this.target;
            String text = fragment.reasonField.getText().toString().trim();

            RechargeActivity hp = fragment.helper;
            if (text.isEmpty()) {
               Context errorContext = fragment.getContext();
               RechargeActivity.showErrorDialog(errorContext, R.drawable.ic_close, "Please Enter Booking ID");
            } else {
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
                  HtmlUtils.postRequest(AppConfig.serviceUrl, "APPService.asmx", "application/soap+xml").addByteBody(soapBody.getBytes())
                          .setTag(serviceName).setPriority(Priority.HIGH).build().
                          getAsString(new ContentInfoWrapper(fragment, 7));
               }
            }
            break;

         case 3:
            CancelReportFragment fragment2 = (CancelReportFragment) this.target;
            String text1 = fragment2.reasonField.getText().toString().trim();

            RechargeActivity hp1 = fragment2.helper;
            if (text1.isEmpty()) {
               Context errorContext = fragment2.getContext();
               RechargeActivity.showErrorDialog(errorContext, R.drawable.ic_close, "Please Enter Booking ID");
            } else {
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
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.target;
            bottomSheetDialog.dismiss();
            return;
         case 6:
            ((ContactUs) this.target).onBackPressed();
            return;
         case 7:
            ((GyanKosh) this.target).onBackPressed();
            return;
         case 8:
            AadhaarVerification verification = (AadhaarVerification) this.target;
            String selectedState = verification.k.getSelectedItem().toString();
            boolean frontUploaded = verification.m_3;
            if (!frontUploaded) {
               Snackbar.make(verification.findViewById(R.id.layout1), "Upload Aadhaar Front Copy", -1).show();
            } else if (!verification.n) {
               Snackbar.make(verification.findViewById(R.id.layout1), "Upload Aadhaar Back Copy", -1).show();
            } else if (selectedState.equalsIgnoreCase("Select State")) {
               Snackbar.make(verification.findViewById(R.id.layout1), "Please Select State", -1).show();
            } else if (verification.o.equalsIgnoreCase("")) {
               Toast.makeText(verification, "Please upload aadhaar front image", 0).show();
            } else if (verification.p.equalsIgnoreCase("")) {
               Toast.makeText(verification, "Please upload aadhaar back image", 0).show();
            } else if (!verification.w.isChecked()) {
               Toast.makeText(verification, "Please accept privacy & policy", 0).show();
            } else {
               progressDialog = new ProgressDialog(verification);
               progressDialog.setTitle("Processing");
               progressDialog.setMessage("We are processing your transaction. Please wait");
               progressDialog.setCancelable(false);
               progressDialog.show();
               String stateName = verification.k.getSelectedItem().toString();
               // Position of the selected state in the code table below
               switch (stateName) {
                  case "Kerala":
                     stateIndex = 0;
                     break;
                  case "Andaman and Nicobar Islands":
                     stateIndex = 1;
                     break;
                  case "Odisha":
                     stateIndex = 2;
                     break;
                  case "Haryana":
                     stateIndex = 3;
                     break;
                  case "Punjab":
                     stateIndex = 4;
                     break;
                  case "Sikkim":
                     stateIndex = 5;
                     break;
                  case "Meghalaya":
                     stateIndex = 6;
                     break;
                  case "Manipur":
                     stateIndex = 7;
                     break;
                  case "Andhra Pradesh":
                     stateIndex = 8;
                     break;
                  case "Telangana":
                     stateIndex = 9;
                     break;
                  case "Mizoram":
                     stateIndex = 10;
                     break;
                  case "Jammu and Kashmir":
                     stateIndex = 11;
                     break;
                  case "Chhattisgarh":
                     stateIndex = 12;
                     break;
                  case "Himachal Pradesh":
                     stateIndex = 13;
                     break;
                  case "Daman and Diu":
                     stateIndex = 14;
                     break;
                  case "West Bengal":
                     stateIndex = 15;
                     break;
                  case "Madhya Pradesh":
                     stateIndex = 16;
                     break;
                  case "Dadra and Nagar Haveli":
                     stateIndex = 17;
                     break;
                  case "Jharkhand":
                     stateIndex = 18;
                     break;
                  case "Uttarakhand":
                     stateIndex = 19;
                     break;
                  case "Chandigarh":
                     stateIndex = 20;
                     break;
                  case "Tamil Nadu":
                     stateIndex = 21;
                     break;
                  case "Goa":
                     stateIndex = 22;
                     break;
                  case "Assam":
                     stateIndex = 23;
                     break;
                  case "Bihar":
                     stateIndex = 24;
                     break;
                  case "Delhi":
                     stateIndex = 25;
                     break;
                  case "Uttar Pradesh":
                     stateIndex = 26;
                     break;
                  case "Karnataka":
                     stateIndex = 27;
                     break;
                  case "Pondicherry":
                     stateIndex = 28;
                     break;
                  case "Tripura":
                     stateIndex = 29;
                     break;
                  case "Maharashtra":
                     stateIndex = 30;
                     break;
                  case "Lakshadweep Islands":
                     stateIndex = 31;
                     break;
                  case "Arunachal Pradesh":
                     stateIndex = 32;
                     break;
                  case "Nagaland":
                     stateIndex = 33;
                     break;
                  case "Rajasthan":
                     stateIndex = 34;
                     break;
                  case "Gujarat":
                     stateIndex = 35;
                     break;
                  default:
                     break;
               }

               // State code sent to the server
               switch (stateIndex) {
                  case 0:
                     stateCode = 13;
                     break;
                  case 1:
                     stateCode = 38;
                     break;
                  case 2:
                     stateCode = 20;
                     break;
                  case 3:
                     stateCode = 8;
                     break;
                  case 4:
                     stateCode = 21;
                     break;
                  case 5:
                     stateCode = 23;
                     break;
                  case 6:
                     stateCode = 17;
                     break;
                  case 7:
                     stateCode = 16;
                     break;
                  case 8:
                     stateCode = 2;
                     break;
                  case 9:
                     stateCode = 1;
                     break;
                  case 10:
                     stateCode = 18;
                     break;
                  case 11:
                     stateCode = 1;
                     break;
                  case 12:
                     stateCode = 5;
                     break;
                  case 13:
                     stateCode = 2;
                     break;
                  case 14:
                     stateCode = 35;
                     break;
                  case 15:
                     stateCode = 28;
                     break;
                  case 16:
                     stateCode = 14;
                     break;
                  case 17:
                     stateCode = 34;
                     break;
                  case 18:
                     stateCode = 11;
                     break;
                  case 19:
                     stateCode = 31;
                     break;
                  case 20:
                     stateCode = 33;
                     break;
                  case 21:
                     stateCode = 24;
                     break;
                  case 22:
                     stateCode = 6;
                     break;
                  case 23:
                     stateCode = 3;
                     break;
                  case 24:
                     // keeps the initial code 4
                     break;
                  case 25:
                     stateCode = 30;
                     break;
                  case 26:
                     stateCode = 27;
                     break;
                  case 27:
                     stateCode = 12;
                     break;
                  case 28:
                     stateCode = 32;
                     break;
                  case 29:
                     stateCode = 25;
                     break;
                  case 30:
                     stateCode = 15;
                     break;
                  case 31:
                     stateCode = 36;
                     break;
                  case 32:
                     stateCode = 29;
                     break;
                  case 33:
                     stateCode = 19;
                     break;
                  case 34:
                     stateCode = 22;
                     break;
                  case 35:
                     stateCode = 7;
                     break;
                  default:
                     stateCode = 0;
               }

               String stateCodeText = String.valueOf(stateCode);
               ((OnboardingApi) ((ChangePasswordBinding) ResponseCallback.getInstance().client).create(OnboardingApi.class))
                       .verifyAadhaar("YOUR_API_KEY", verification.q, verification.r, verification.s,
                               stateCodeText, selectedState, verification.o, verification.p, "image")
                       .enqueue(new TaskDispatcher(verification, progressDialog, 12, false));
            }

            return;
         default:
            Intent resultIntent = new Intent();
            DetailShowFino detailShowFino = (DetailShowFino) this.target;
            if (detailShowFino.u.equalsIgnoreCase("Active") && detailShowFino.v.equalsIgnoreCase("Active")) {
               resultIntent.putExtra("status", false);
               resultIntent.putExtra("response", 0);
               resultIntent.putExtra("message", detailShowFino.s + "\n\n" + detailShowFino.t);
               resultIntent.addFlags(65536);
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
