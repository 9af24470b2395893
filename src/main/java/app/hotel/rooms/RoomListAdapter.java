/*
 * Shows HotelInfo records as hotel cards and starts the room lookup for a chosen hotel.
 * onCreateViewHolder inflates a card and fills each HotelViewHolder field. onBindViewHolder copies
 * one record into the card and attaches listener objects to three buttons; each listener gets this
 * adapter and the record. fetchRooms posts a SOAP request, and RoomResponseListener handles the
 * reply using this adapter's helper for its dialogs, so helper must be set before any fetch.
 */
package app.hotel.rooms;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ScreenHelpers;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.Priority;
import com.ixmefen.Activity.HotelListActivity;
import com.ixmefen.R;

import java.util.ArrayList;

import app.booking.DialogActionListener;
import app.core.RechargeActivity;
import app.hotel.CountryInfo;
import app.hotel.HotelInfo;
import app.hotel.RoomConstants;
import app.aeps.HtmlUtils;
import app.web.TextHelper;
import looper.AppConfig;

public final class RoomListAdapter extends RecyclerView.Adapter {
    /**
     * Static, so every instance shares it. RoomResponseListener clears cachedRooms on each reply
     * whose STCODE is 0.
     */
    public static ArrayList cachedHotels;
    public static ArrayList cachedRooms;
    /**
     * Each element must be a HotelInfo, because onBindViewHolder casts by position.
     */
    public ArrayList items;
    public HotelListActivity activity;
    /**
     * Dialog helper that fetchRooms uses to show progress and that RoomResponseListener uses to
     * dismiss it and show errors.
     */
    public RechargeActivity helper;

    /**
     * hotelCode, the two dates, nonRefundable and hiLogId go into the request. The name, address,
     * contact fields, token, trackId and resultIndex are not sent; they are only handed to the
     * listener, which forwards them to the booking screen.
     */
    public static void fetchRooms(RoomListAdapter adapter, Context context, String token, String trackId, String hotelCode, String resultIndex, String hotelName, String hotelAddress, String contactNo, String fax, String email, String website, String hiLogId, String checkInDate, String checkOutDate, String nonRefundable) {
        RechargeActivity rechargeActivity = adapter.helper;
        // Without a connection the method returns without building or sending anything.
        if (RechargeActivity.isNetworkConnected(context)) {
            // The request is built by appending fragments in a fixed order. Each appendFour call
            // gets the same builder with a value placed between a closing tag and the next opening
            // tag, so reordering the arguments would put values under the wrong tags.
            StringBuilder sb = new StringBuilder("<MRREQ><REQTYPE>TBOHR</REQTYPE><MOBILENO>");
            sb.append(AppConfig.mobileNumber);
            sb.append("</MOBILENO><SMSPWD>");
            TextHelper.appendFour(sb, AppConfig.smsPassword, "</SMSPWD><HC>", hotelCode, "</HC><RGD>");
            // The RGD value comes from the static RoomConstants.roomSummary as it stands at call
            // time, not from a parameter.
            TextHelper.appendFour(sb, RoomConstants.roomSummary, "</RGD><CIDT>", checkInDate, "</CIDT><CODT>");
            TextHelper.appendFour(sb, checkOutDate, "</CODT><NON>", nonRefundable, "</NON><NTN>");
            // NTN takes the selected country code and ISDRD is fixed at 0. The payload is wrapped
            // under the operation name TBO_GetHotelRoom, which is also used as the request tag.
            String buildSoapEnvelope = RechargeActivity.buildSoapEnvelope(TextHelper.appendFour(sb, CountryInfo.selectedCode, "</NTN><ISDRD>0</ISDRD><HILOGID>", hiLogId, "</HILOGID></MRREQ>"), "TBO_GetHotelRoom");
            // Progress is shown before posting. The listener dismisses it in both onResponse and
            // onError, so every completed request clears it.
            rechargeActivity.showProgress(context);
            // The body is the envelope's bytes in the platform default charset. The listener's
            // string arguments are positional and must follow its constructor order; a swap would
            // still compile.
            HtmlUtils.postRequest(AppConfig.serviceUrl, "APPService.asmx", "application/soap+xml").addByteBody(buildSoapEnvelope.getBytes()).setTag("TBO_GetHotelRoom").setPriority(Priority.HIGH).build().getAsString(new RoomResponseListener(adapter, context, hotelName, hotelAddress, contactNo, fax, email, website, checkInDate, checkOutDate, nonRefundable, token, trackId, hotelCode, resultIndex));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only because onCreateViewHolder always builds a HotelViewHolder.
        HotelViewHolder hotelViewHolder = (HotelViewHolder) holder;
        final HotelInfo hotelInfo = (HotelInfo) this.items.get(position);
        TextView nameView = hotelViewHolder.name;
        TextView faxLabelView = hotelViewHolder.faxLabel;
        TextView phoneLabelView = hotelViewHolder.phoneLabel;
        TextView emailView = hotelViewHolder.email;
        TextView websiteView = hotelViewHolder.website;
        TextView faxView = hotelViewHolder.fax;
        TextView phoneView = hotelViewHolder.phone;
        TextView addressView = hotelViewHolder.address;
        ImageView star5 = hotelViewHolder.star5;
        ImageView star4 = hotelViewHolder.star4;
        ImageView star3 = hotelViewHolder.star3;
        ImageView star2 = hotelViewHolder.star2;
        ImageView star1 = hotelViewHolder.star1;
        // A null or empty value shows N/A, so a name of "" looks the same as a missing one.
        nameView.setText(hotelInfo.hotelName != null && !hotelInfo.hotelName.isEmpty() ? hotelInfo.hotelName : "N/A");
        addressView.setText(hotelInfo.address != null && !hotelInfo.address.isEmpty() ? hotelInfo.address : "N/A");
        phoneView.setText(hotelInfo.phone != null && !hotelInfo.phone.isEmpty() ? hotelInfo.phone : "N/A");
        faxView.setText(hotelInfo.fax != null && !hotelInfo.fax.isEmpty() ? hotelInfo.fax : "N/A");
        websiteView.setText(hotelInfo.website != null && !hotelInfo.website.isEmpty() ? hotelInfo.website : "N/A");
        emailView.setText(hotelInfo.email != null && !hotelInfo.email.isEmpty() ? hotelInfo.email : "N/A");
        // These labels are static on HotelInfo, so every card shows the same text.
        phoneLabelView.setText(HotelInfo.phoneLabel != null && !HotelInfo.phoneLabel.isEmpty() ? HotelInfo.phoneLabel : "N/A");
        faxLabelView.setText(HotelInfo.faxLabel != null && !HotelInfo.faxLabel.isEmpty() ? HotelInfo.faxLabel : "N/A");
        // No formatting is applied: a totalFare of 4500 shows as ₹4500.
        hotelViewHolder.price.setText("₹" + hotelInfo.totalFare);
        // All five stars are first reset to outlines, because a recycled holder may still show the
        // previous hotel's rating. A starRating that matches none of the five names, including
        // null, leaves five outlines.
        star1.setImageResource(R.drawable.ic_star_border_black_24dp);
        star2.setImageResource(R.drawable.ic_star_border_black_24dp);
        star3.setImageResource(R.drawable.ic_star_border_black_24dp);
        star4.setImageResource(R.drawable.ic_star_border_black_24dp);
        star5.setImageResource(R.drawable.ic_star_border_black_24dp);
        // At most one of these checks matches. For example, ThreeStar fills star1 to star3 and
        // leaves star4 and star5 as outlines. Calling equals on the literal keeps a null rating
        // from throwing.
        if ("OneStar".equals(hotelInfo.starRating)) {
            star1.setImageResource(R.drawable.ic_star_black_24dp);
            star2.setImageResource(R.drawable.ic_star_border_black_24dp);
            star3.setImageResource(R.drawable.ic_star_border_black_24dp);
            star4.setImageResource(R.drawable.ic_star_border_black_24dp);
            star5.setImageResource(R.drawable.ic_star_border_black_24dp);
        }
        if ("TwoStar".equals(hotelInfo.starRating)) {
            star1.setImageResource(R.drawable.ic_star_black_24dp);
            star2.setImageResource(R.drawable.ic_star_black_24dp);
            star3.setImageResource(R.drawable.ic_star_border_black_24dp);
            star4.setImageResource(R.drawable.ic_star_border_black_24dp);
            star5.setImageResource(R.drawable.ic_star_border_black_24dp);
        }
        if ("ThreeStar".equals(hotelInfo.starRating)) {
            star1.setImageResource(R.drawable.ic_star_black_24dp);
            star2.setImageResource(R.drawable.ic_star_black_24dp);
            star3.setImageResource(R.drawable.ic_star_black_24dp);
            star4.setImageResource(R.drawable.ic_star_border_black_24dp);
            star5.setImageResource(R.drawable.ic_star_border_black_24dp);
        }
        if ("FourStar".equals(hotelInfo.starRating)) {
            star1.setImageResource(R.drawable.ic_star_black_24dp);
            star2.setImageResource(R.drawable.ic_star_black_24dp);
            star3.setImageResource(R.drawable.ic_star_black_24dp);
            star4.setImageResource(R.drawable.ic_star_black_24dp);
            star5.setImageResource(R.drawable.ic_star_border_black_24dp);
        }
        if ("FiveStar".equals(hotelInfo.starRating)) {
            star1.setImageResource(R.drawable.ic_star_black_24dp);
            star2.setImageResource(R.drawable.ic_star_black_24dp);
            star3.setImageResource(R.drawable.ic_star_black_24dp);
            star4.setImageResource(R.drawable.ic_star_black_24dp);
            star5.setImageResource(R.drawable.ic_star_black_24dp);
        }
        // Listeners are replaced on every bind, so a recycled row never acts on the previous
        // hotel.
        hotelViewHolder.moreButton.setOnClickListener(new DialogActionListener(2, this, hotelInfo));
        // The texts are read back after the N/A fallbacks, so the listeners receive N/A rather
        // than empty strings.
        final String nameText = nameView.getText().toString();
        final String addressText = addressView.getText().toString();
        final String faxLabelText = faxLabelView.getText().toString();
        final String phoneLabelText = phoneLabelView.getText().toString();
        final String faxText = faxView.getText().toString();
        final String phoneText = phoneView.getText().toString();
        final String emailText = emailView.getText().toString();
        final String websiteText = websiteView.getText().toString();
        // The labels are passed fax first, while the values are passed phone first. These
        // positional strings must match the listener's constructor.
        hotelViewHolder.bookNowButton.setOnClickListener(new HotelClickListener(this, nameText, addressText, faxLabelText, phoneLabelText, phoneText, faxText, emailText, websiteText, hotelInfo));
        // traceId and token are static HotelInfo values shared by all rows. The code, index and
        // coordinates come from this row's record.
        hotelViewHolder.roomButton.setOnClickListener(new HotelDetailsClickListener(this, nameText, addressText, HotelInfo.traceId, HotelInfo.token, hotelInfo.hotelCode, hotelInfo.resultIndex, hotelInfo.latitude, hotelInfo.longitude, hotelInfo));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType inflates card_hotel2. The lookups below assign the holder's fields after
        // construction, and onBindViewHolder relies on each of them.
        View view = ScreenHelpers.inflate(parent, R.layout.card_hotel2, parent, false);
        HotelViewHolder hotelViewHolder = new HotelViewHolder(view);
        hotelViewHolder.name = view.findViewById(R.id.hotel_name2);
        hotelViewHolder.address = view.findViewById(R.id.layout_address);
        hotelViewHolder.price = view.findViewById(R.id.txt_price);
        hotelViewHolder.star1 = view.findViewById(R.id.imageStar1);
        hotelViewHolder.star2 = view.findViewById(R.id.imageStar2);
        hotelViewHolder.star3 = view.findViewById(R.id.imageStar3);
        hotelViewHolder.star4 = view.findViewById(R.id.imageStar4);
        hotelViewHolder.star5 = view.findViewById(R.id.imageStar5);
        // the logo view is looked up but not kept on the holder
        ImageView logo = view.findViewById(R.id.img_logo);
        hotelViewHolder.moreButton = view.findViewById(R.id.btn_more);
        hotelViewHolder.bookNowButton = view.findViewById(R.id.btn_book_now);
        hotelViewHolder.roomButton = view.findViewById(R.id.btn_room);
        hotelViewHolder.phone = view.findViewById(R.id.hotel_phone);
        hotelViewHolder.fax = view.findViewById(R.id.hotel_fax);
        hotelViewHolder.email = view.findViewById(R.id.hotel_email);
        hotelViewHolder.website = view.findViewById(R.id.hotel_website);
        hotelViewHolder.phoneLabel = view.findViewById(R.id.txt_phone);
        hotelViewHolder.faxLabel = view.findViewById(R.id.txt_fax);
        return hotelViewHolder;
    }
}
