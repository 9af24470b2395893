/*
 * The hotel info answer (TBO_GetHotelInfo) of a hotel of the list: it fills the hotel's name, address and
 * contacts, then asks for the hotel's rooms with the hotel info log id that the answer gives.
 */
package callback;

import android.content.Context;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.ixmefen.Activity.HotelListActivity;
import com.ixmefen.R;

import org.json.JSONArray;
import org.json.JSONObject;

import M3.HotelDetail;
import app.core.RechargeActivity;
import app.hotel.rooms.RoomListAdapter;

public final class FlightFilterPredicate implements StringRequestListener {
    public RoomListAdapter adapter;
    public HotelDetail roomConstants;
    public HotelListActivity activity;
    public String token;
    public String traceId;
    public String hotelCode;
    public String resultIndex;
    public String checkInDate;
    public String checkOutDate;
    public String non;

    @Override // com.androidnetworking.interfaces.StringRequestListener
    public final void onError(ANError error) {
        adapter.helper.dismissDialog();
        RechargeActivity.showErrorDialog(activity, R.drawable.dialog_close, activity.getResources().getString(R.string.something_was_wrong));
        error.getErrorCode();
    }

    @Override // com.androidnetworking.interfaces.StringRequestListener
    public final void onResponse(String response) {
        Context context = activity;
        RechargeActivity helper = adapter.helper;
        helper.dismissDialog();
        if (response.isEmpty()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1)).getJSONObject("MRRESP");
            if (jsonObject.getInt("STCODE") != 0) {
                RechargeActivity.showErrorDialog(context, R.drawable.dialog_close, String.valueOf(jsonObject.get("STMSG")));
                return;
            }
            Object message = jsonObject.get("STMSG");
            JSONObject hotel = message instanceof JSONArray ? ((JSONArray) message).getJSONObject(0) : (JSONObject) message;
            String hiLogId = hotel.optString("HILOGID");
            roomConstants.setName(hotel.optString("HNM"));
            roomConstants.setAddress(hotel.optString("HADD"));
            roomConstants.setEmail(hotel.optString("HEMAIL"));
            roomConstants.setFax(hotel.optString("HFAX"));
            roomConstants.setContactNo(hotel.optString("HCNO"));
            roomConstants.setWebsite(hotel.optString("HWEB"));
            RoomListAdapter.fetchRooms(adapter, context, token, traceId, hotelCode, resultIndex, roomConstants.getName(), roomConstants.getAddress(),
                    roomConstants.getContactNo(), roomConstants.getFax(), roomConstants.getEmail(), roomConstants.getWebsite(), hiLogId, checkInDate, checkOutDate, non);
        } catch (Exception e) {
            helper.dismissDialog();
            RechargeActivity.showErrorDialog(context, R.drawable.dialog_close, context.getResources().getString(R.string.something_was_wrong));
            e.printStackTrace();
        }
    }
}
