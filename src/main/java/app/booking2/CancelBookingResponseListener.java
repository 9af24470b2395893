/*
 * The booking status answer (TBO_HotelGetBookingStatus) of the cancel booking tab: the booking and its
 * guests go to CancelBookingFragment.reports, and the booking status screen opens with the booking's values.
 */
package app.booking2;

import android.content.Context;
import android.content.Intent;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.ixmefen.Activity.BookingStatus_Activity;
import com.seltafen.R;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.RechargeActivity;
import hotelmodel.BookingItem2;
import hotelmodel.Passenger;

public final class CancelBookingResponseListener implements StringRequestListener {
    public final CancelBookingFragment fragment;

    public CancelBookingResponseListener(CancelBookingFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.androidnetworking.interfaces.StringRequestListener
    public final void onError(ANError error) {
        fragment.helper.dismissDialog();
        RechargeActivity.showErrorDialog(fragment.requireContext(), R.drawable.ic_close, fragment.getResources().getString(R.string.something_was_wrong));
        error.getErrorCode();
    }

    @Override // com.androidnetworking.interfaces.StringRequestListener
    public final void onResponse(String response) {
        Context context = fragment.requireContext();
        fragment.helper.dismissDialog();
        if (response.isEmpty()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1)).getJSONObject("MRRESP");
            if (jsonObject.getInt("STCODE") != 0) {
                RechargeActivity.showErrorDialog(context, R.drawable.ic_close, String.valueOf(jsonObject.get("STMSG")));
                return;
            }
            Object message = jsonObject.get("STMSG");
            JSONObject booking = message instanceof JSONArray ? ((JSONArray) message).getJSONObject(0) : (JSONObject) message;
            BookingItem2 item = new BookingItem2();
            item.bookId = booking.optString("BOOKID");
            item.confirmationNo = booking.optString("CONNO");
            item.bookingRefNo = booking.optString("BREFNO");
            item.checkInDate = booking.optString("CHDATE");
            item.nights = booking.optString("NON");
            item.rooms = booking.optString("NOR");
            item.hotelName = booking.optString("HNM");
            item.totalAmount = booking.optString("TAMT");
            item.transactionDate = booking.optString("TDATE");
            String roomType = "";
            Object guests = booking.opt("PSGDTL");
            JSONArray guestList = guests instanceof JSONArray ? (JSONArray) guests : new JSONArray();
            if (guests instanceof JSONObject) {
                guestList.put(guests);
            }
            for (int i = 0; i < guestList.length(); i++) {
                JSONObject guest = guestList.getJSONObject(i);
                item.passengers.add(new Passenger(guest.optString("Title"), guest.optString("NAME"), guest.optString("CMOB"), guest.optString("EMAIL"), guest.optString("AGE")));
                if (roomType.isEmpty()) {
                    roomType = guest.optString("RTYPE");
                }
            }
            CancelBookingFragment.reports.add(item);
            Intent intent = new Intent(context, BookingStatus_Activity.class);
            intent.putExtra("bookid", item.bookId);
            intent.putExtra("conno", item.confirmationNo);
            intent.putExtra("refno", item.bookingRefNo);
            intent.putExtra("cancelpolicy", booking.optString("CPOL"));
            intent.putExtra("pricechange", booking.optString("PCHANGE"));
            intent.putExtra("remarks", booking.optString("REMARKS"));
            intent.putExtra("hotelnm", item.hotelName);
            intent.putExtra("bookdate", item.transactionDate);
            intent.putExtra("checkin", item.checkInDate);
            intent.putExtra("checkout", booking.optString("CHOUTDATE"));
            intent.putExtra("roomtype", roomType);
            context.startActivity(intent);
            fragment.reasonField.setText("");
        } catch (Exception e) {
            fragment.helper.dismissDialog();
            RechargeActivity.showErrorDialog(context, R.drawable.ic_close, context.getResources().getString(R.string.something_was_wrong));
            e.printStackTrace();
        }
    }
}
