/*
 * Hotel detail screen. It reads the hotel identity, coordinates, search token and stay dates from
 * Intent extras, resets the static lists shared with other screens, and, when a network connection
 * is present, posts a SOAP request of type TBOHI for the hotel code. The reply goes to a
 * ResponseHandler built with this activity, a fresh HotelDetail (the hotel the answer fills) and mode 2. The call and book
 * controls are wired to HotelDetailsClickListener with codes 0 and 1.
 */
package com.ixmefen.Activity;

import app.web.TextHelper;

import app.booking.HotelDetailsClickListener;

import app.core.RechargeActivity;

import M3.HotelDetail;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.Priority;
import com.seltafen.R;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;

import looper.AppConfig;

import app.aeps.HtmlUtils;

import app.dispatch.ResponseHandler;

public class HotelDetailsActivity extends RechargeActivity {
    public TextView hotelNameText, addressText, contactText, faxText, emailText, websiteText;
    public SliderView imageSlider;
    public RecyclerView roomRecycler, amenityRecycler, facilityRecycler;
    public LinearLayout mapLayout, callLayout, reviewLayout;
    public Button bookButton;
    public final RechargeActivity helper = new RechargeActivity();
    /**
     * These lists are static, so they are shared by every instance of this class and by any code
     * that reads them. They stay null until the first onCreate runs.
     */
    public static ArrayList facilityList,
            amenityList,
            imageList,
            roomTypeList;
    public static final ArrayList placeholderList = new ArrayList<>();
    public static ArrayList searchList = null;
    public String statusMessage = "";
    public String hotelName,
            hotelAddress,
            contactNo,
            fax,
            email,
            website,
            latitude,
            longitude,
            token,
            hotelCode,
            trackId,
            resultIndex,
            checkInDate,
            checkOutDate,
            nonRefundable;
    // The hotel information log id that the room request sends back; the details screen is given none.
    public String hotelLogId = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpWithLayoutId(R.layout.hotel_details_activity);
        // The lists are replaced with new empty ones on every create, before the request goes out;
        // code still holding the old list objects keeps their old contents.
        facilityList = new ArrayList<>();
        amenityList = new ArrayList<>();
        imageList = new ArrayList<>();
        roomTypeList = new ArrayList<>();
        searchList = new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        hotelNameText = (TextView) findViewById(R.id.hotelNameText);
        addressText = (TextView) findViewById(R.id.hotelAddressText);
        contactText = (TextView) findViewById(R.id.contactText);
        faxText = (TextView) findViewById(R.id.faxText);
        emailText = (TextView) findViewById(R.id.emailText);
        websiteText = (TextView) findViewById(R.id.hotelWebsiteText);
        TextView descText = (TextView) findViewById(R.id.descText);
        callLayout = (LinearLayout) findViewById(R.id.callLayout);
        imageSlider = (SliderView) findViewById(R.id.imageSlider);
        amenityRecycler = (RecyclerView) findViewById(R.id.amenityRecycler);
        facilityRecycler = (RecyclerView) findViewById(R.id.facilityRecycler);
        mapLayout = (LinearLayout) findViewById(R.id.mapLayout);
        bookButton = (Button) findViewById(R.id.bookButton);
        reviewLayout = (LinearLayout) findViewById(R.id.reviewLayout);
        roomRecycler = (RecyclerView) findViewById(R.id.roomRecycler);
        Intent i = getIntent();
        hotelName = i.getStringExtra("hotelname");
        hotelAddress = i.getStringExtra("hoteladdress");
        // The sender must use this exact key spelling, "lattitude", or the value is null.
        latitude = i.getStringExtra("lattitude");
        longitude = i.getStringExtra("longitude");
        token = i.getStringExtra("token");
        // Intent keys are case-sensitive, so this reads "trackid" in lower case; a sender that
        // used "trackId" would leave it null.
        trackId = i.getStringExtra("trackid");
        hotelCode = i.getStringExtra("hotelcode");
        resultIndex = i.getStringExtra("resultindex");
        checkInDate = i.getStringExtra("checkInDate");
        checkOutDate = i.getStringExtra("checkOutDate");
        i.getStringExtra("ntn");
        nonRefundable = i.getStringExtra("non");
        String s1 = hotelCode;
        HotelDetail roomConstants = new HotelDetail();
        dismissDialog();
        RechargeActivity h1 = helper;
        // When there is no connection, no request is sent and this method gives no other signal;
        // the listeners below are still set.
        if (RechargeActivity.isNetworkConnected(this)) {
            // The request body opens with the MRREQ root, request type TBOHI and the configured
            // mobile number. TextHelper.appendFour then receives the password, the HC opening tag,
            // the hotel code and the closing tags as the remaining pieces.
            String appendFour = TextHelper.appendFour(new StringBuilder("<MRREQ><REQTYPE>TBOHI</REQTYPE><MOBILENO>").append(AppConfig.mobileNo).append("</MOBILENO><SMSPWD>"), AppConfig.smsPwd, "</SMSPWD><HC>", s1, "</HC></MRREQ>");
            // The XML is wrapped in a SOAP envelope for the operation TBO_GetHotelInfo.
            String build = RechargeActivity.buildSoapEnvelope(appendFour, "TBO_GetHotelInfo");
            // The progress indicator is started through the separate helper instance, with this
            // activity as the context.
            h1.showProgress(this);
            String str = AppConfig.baseUrl;
            // The request is a POST to the configured base URL plus APPService.asmx, typed as
            // application/soap+xml. Its body is the envelope encoded with the platform default
            // charset, tagged with the operation name and sent at high priority. The response
            // string is delivered to the ResponseHandler later, not returned here.
            HtmlUtils.postRequest(str, "APPService.asmx", "application/soap+xml")
                    .addByteBody(build.getBytes())
                    .setTag("TBO_GetHotelInfo")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new ResponseHandler(this, roomConstants, 2, false));
        }
        // Both listeners are attached whether or not the request was sent.
        callLayout.setOnClickListener(new HotelDetailsClickListener(this, 0));
        bookButton.setOnClickListener(new HotelDetailsClickListener(this, 1));
    }
}
