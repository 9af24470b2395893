package app.booking;

import app.core.RechargeActivity;

import app.hotel.rooms.RoomListAdapter;

import app.net.WebPage;

import app.hotel.HotelInfo;

import app.flight.ui.BookingAdapter;

import app.flight.ui.FlightBookingResponseListener;

import app.flight.ui.BookingViewHolder;

import app.receipt.ReceiptAdapter;

import app.aeps.HtmlUtils;

import app.web.TextHelper;

import looper.AppConfig;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.norvalia.pdfcreator.activity.PdfEditorExampleActivity;
import com.androidnetworking.common.Priority;
import com.seltafen.R;
import com.seltafen.models.GyancostGese;
import com.normevik.umangwebview.ui.jeevan_pramaan.DeviceInfoActivity;
import com.ixmefen.Activity.BookHotelActivity;
import com.ixmefen.Activity.Cancel_BookingActivity;
import com.ixmefen.Activity.TBOHotel_Homepage;

import java.io.File;

public final class DialogActionListener implements View.OnClickListener {
    public final int action;
    public final Object source;
    public final Object extra;

    public DialogActionListener(int action, Object source, Object extra) {
        this.action = action;
        this.source = source;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ((Dialog) extra).dismiss();
                BookHotelActivity activity = (BookHotelActivity) source;
                activity.startActivity(new Intent(activity, TBOHotel_Homepage.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("backpage", "search"));
                activity.finish();
                break;
            }
            case 1: {
                ((Dialog) extra).dismiss();
                Cancel_BookingActivity cancel = (Cancel_BookingActivity) source;
                cancel.startActivity(new Intent(cancel, TBOHotel_Homepage.class).putExtra("backpage", "search"));
                break;
            }
            case 2: {
                String description = ((HotelInfo) extra).description.replace(".  ", "\n");
                RoomListAdapter adapter = (RoomListAdapter) source;
                Dialog dialog = new Dialog(adapter.activity);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_description);
                dialog.setCancelable(true);
                TextView descriptionTextView = (TextView) dialog.findViewById(R.id.dialog_message);
                ImageView closeButton = (ImageView) dialog.findViewById(R.id.dialog_icon);
                ((TextView) dialog.findViewById(R.id.dialog_title)).setText("Description");
                if (description.isEmpty()) {
                    descriptionTextView.setText("Description Not Found!");
                } else {
                    descriptionTextView.setText(description);
                }
                closeButton.setOnClickListener(new DismissDialogListener(dialog, 1));
                dialog.show();
                break;
            }
            case 3: {
                WebPage page = (WebPage) source;
                if (page.getWebView() != null) {
                    View btn = (View) extra;
                    btn.setClickable(false);
                    page.getWebView().reload();
                }
                break;
            }
            case 4: {
                WebPage page = (WebPage) source;
                if (page.getWebView() != null) {
                    ((FrameLayout) extra).setClickable(false);
                    page.getWebView().reload();
                }
                break;
            }
            case 5: {
                PdfEditorExampleActivity context = (PdfEditorExampleActivity) source;
                String url = (String) extra;
                DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                        .setMimeType("application/pdf")
                        .setTitle("Downloading PDF")
                        .setDescription("Downloading...")
                        .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                        .setNotificationVisibility(1);
                String fileName = HtmlUtils.appendTwoTexts(new StringBuilder(), File.separator, "my.pdf");
                request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
                dm.enqueue(request);
                Toast.makeText(context, "Certificate Downloaded Please Check In File Manager", Toast.LENGTH_SHORT).show();
                break;
            }
            case 6: {
                DeviceInfoActivity deviceInfoActivity = (DeviceInfoActivity) source;
                String packageName = (String) ((LinearLayoutCompat) extra).getTag();
                try {
                    deviceInfoActivity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    deviceInfoActivity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                break;
            }
            case 7: {
                ((Dialog) extra).dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Context context = (Context) source;
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
                break;
            }
            case 8: {
                ReceiptAdapter adapter3 = (ReceiptAdapter) source;
                GyancostGese item = (GyancostGese) extra;
                try {
                    Intent intent1 = new Intent("android.intent.action.VIEW");
                    intent1.setData(Uri.parse(item.getLink()));
                    adapter3.context.startActivity(intent1);
                } catch (Exception e) {
                    adapter3.baseActivity.getClass();
                    RechargeActivity.showErrorDialog(adapter3.context, R.drawable.error, "" + e.getMessage());
                    e.printStackTrace();
                }
                break;
            }
            default: {
                BookingViewHolder holder = (BookingViewHolder) extra;
                String bookingCode = holder.bookingIdView.getText().toString();
                BookingAdapter adapter4 = (BookingAdapter) source;
                double totalFare = Double.parseDouble(holder.fareView.getText().toString());
                RechargeActivity util = adapter4.tracker;
                Context context2 = adapter4.context;
                util.getClass();
                if (RechargeActivity.isNetworkConnected(context2)) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("<MRREQ><REQTYPE>TFBTD</REQTYPE>");
                    builder.append("<MOBILENO>").append(AppConfig.mobileNo).append("</MOBILENO>");
                    builder.append("<SMSPWD>");
                    String requestData = RechargeActivity.buildSoapEnvelope(TextHelper.appendFour(builder, AppConfig.smsPassword, "</SMSPWD><BID>", bookingCode, "</BID></MRREQ>"), "TBO_FlightBookTicketDetails");

                    util.showProgress(context2);
                    HtmlUtils.postRequest(AppConfig.baseUrl, "APPService.asmx", "application/soap+xml").addByteBody(requestData.getBytes()).setTag("TBO_FlightBookTicketDetails").setPriority(Priority.HIGH).build().getAsString(new FlightBookingResponseListener(adapter4, totalFare));
                }
                break;
            }
        }
    }

    public DialogActionListener(Dialog dialog, Context context) {
        action = 7;
        this.extra = dialog;
        this.source = context;
    }
}
