/*
 * Handles the reply to the room request posted by RoomListAdapter.fetchRooms. The constructor
 * stores the hotel details and booking identifiers passed through from fetchRooms so they can be
 * forwarded. onResponse cuts the JSON out of the reply text and turns each room and its
 * cancellation policies into RoomInfo and CancellationPolicy objects. It then opens
 * HotelBookNowActivity with those objects and the stored values. A non-zero status, no rooms, a
 * parse failure or a network error each ends in an error dialog.
 */
package app.hotel.rooms;

import android.content.Context;
import android.content.Intent;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.ixmefen.Activity.HotelBookNowActivity;
import com.ixmefen.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.RechargeActivity;
import app.hotel.CancellationPolicy;
import app.hotel.RoomInfo;

public final class RoomResponseListener implements StringRequestListener {
    public final RoomListAdapter adapter;
    public final Context context;
    public final String checkInDate, checkOutDate, contactNo, email, fax, hotelAddress, hotelCode;
    public final String hotelName, nonRefundable, resultIndex, token, trackId, website;

    /**
     * Every parameter after context is a String taken by position, and RoomListAdapter passes them
     * in exactly this order.
     */
    public RoomResponseListener(RoomListAdapter adapter, Context context, String hotelName, String hotelAddress, String contactNo, String fax, String email, String website, String checkInDate, String checkOutDate, String nonRefundable, String token, String trackId, String hotelCode, String resultIndex) {
        this.adapter = adapter;
        this.context = context;
        this.hotelName = hotelName;
        this.hotelAddress = hotelAddress;
        this.contactNo = contactNo;
        this.fax = fax;
        this.email = email;
        this.website = website;
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
        this.nonRefundable = nonRefundable;
        this.token = token;
        this.trackId = trackId;
        this.hotelCode = hotelCode;
        this.resultIndex = resultIndex;
    }

    @Override // com.androidnetworking.interfaces.StringRequestListener
    public final void onError(ANError error) {
        RechargeActivity rechargeActivity = this.adapter.helper;
        rechargeActivity.dismissDialog();
        RechargeActivity.showErrorDialog(this.context, R.drawable.dialog_close, this.context.getResources().getString(R.string.something_was_wrong));
        error.getErrorCode();
    }

    @Override // com.androidnetworking.interfaces.StringRequestListener
    public final void onResponse(String response) {
        Context context = this.context;
        RechargeActivity rechargeActivity = this.adapter.helper;
        // The progress dialog is closed first, so an empty reply, which does nothing else, still
        // leaves no spinner showing.
        rechargeActivity.dismissDialog();
        if (!response.isEmpty()) {
            try {
                // Only the span from the first { to the last } is parsed; for
                // <r>{"MRRESP":{...}}</r> that span is the whole JSON object. A reply with no
                // braces makes substring throw, and the catch reports it as the generic error.
                JSONObject jsonObject = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1)).getJSONObject("MRRESP");
                // Only an STCODE of 0 leads to the rooms. Any other value shows STMSG as the error
                // text.
                if (jsonObject.getInt("STCODE") == 0) {
                    rechargeActivity.dismissDialog();
                    // The shared cache is emptied before parsing, so it stays cleared even if
                    // parsing then fails or finds no rooms.
                    RoomListAdapter.cachedRooms.clear();
                    JSONObject message = jsonObject.getJSONObject("STMSG");
                    // Becomes an empty string when HILOGID is absent, and is forwarded as hLogId.
                    String hiLogId = message.optString("HILOGID");
                    JSONObject roomResult = message.getJSONObject("RRES");
                    ArrayList roomList = new ArrayList();
                    // "RD" and "RCP" may each be a single object or an array
                    if (roomResult.has("RD")) {
                        Object roomData = roomResult.get("RD");
                        if (roomData instanceof JSONArray) {
                            JSONArray roomArray = roomResult.getJSONArray("RD");
                            for (int i = 0; i < roomArray.length(); i++) {
                                JSONObject room = roomArray.getJSONObject(i);
                                // Every room must have RCP: get throws when it is missing, and the
                                // catch then fails the whole reply. An RCP that is neither an
                                // array nor an object leaves the policy list empty.
                                Object policyData = room.get("RCP");
                                ArrayList policies = new ArrayList();
                                if (policyData instanceof JSONArray) {
                                    JSONArray policyArray = room.getJSONArray("RCP");
                                    for (int j = 0; j < policyArray.length(); j++) {
                                        JSONObject policy = policyArray.getJSONObject(j);
                                        // Absent CPFD, CPTD or CPCHG fields become empty strings,
                                        // so a partial policy is still kept.
                                        policies.add(new CancellationPolicy(policy.optString("CPFD"), policy.optString("CPTD"), policy.optString("CPCHG")));
                                    }
                                } else if (policyData instanceof JSONObject) {
                                    JSONObject policy = room.getJSONObject("RCP");
                                    policies.add(new CancellationPolicy(policy.optString("CPFD"), policy.optString("CPTD"), policy.optString("CPCHG")));
                                }
                                // getString throws for a missing RCODE, RNAME, RINC or RPRICE, so
                                // one incomplete room fails the whole reply instead of being
                                // skipped.
                                roomList.add(new RoomInfo(room.getString("RCODE"), room.getString("RNAME"), room.getString("RINC"), room.getString("RPRICE"), policies));
                            }
                        } else if (roomData instanceof JSONObject) {
                            // A single RD object is handled exactly like one array element.
                            JSONObject room = roomResult.getJSONObject("RD");
                            Object policyData = room.get("RCP");
                            ArrayList policies = new ArrayList();
                            if (policyData instanceof JSONArray) {
                                JSONArray policyArray = room.getJSONArray("RCP");
                                for (int i = 0; i < policyArray.length(); i++) {
                                    JSONObject policy = policyArray.getJSONObject(i);
                                    policies.add(new CancellationPolicy(policy.optString("CPFD"), policy.optString("CPTD"), policy.optString("CPCHG")));
                                }
                            } else if (policyData instanceof JSONObject) {
                                JSONObject policy = room.getJSONObject("RCP");
                                policies.add(new CancellationPolicy(policy.optString("CPFD"), policy.optString("CPTD"), policy.optString("CPCHG")));
                            }
                            roomList.add(new RoomInfo(room.getString("RCODE"), room.getString("RNAME"), room.getString("RINC"), room.getString("RPRICE"), policies));
                        }
                    }
                    // Only a non-empty list opens the booking screen. The return after
                    // startActivity stops the error dialog below from also showing.
                    if (!roomList.isEmpty()) {
                        Intent intent = new Intent(context, HotelBookNowActivity.class);
                        intent.putExtra("hotelname", this.hotelName);
                        intent.putExtra("hoteladdress", this.hotelAddress);
                        intent.putExtra("contactno", this.contactNo);
                        intent.putParcelableArrayListExtra("roomList", roomList);
                        intent.putExtra("fax", this.fax);
                        intent.putExtra("email", this.email);
                        intent.putExtra("website", this.website);
                        intent.putExtra("indate", this.checkInDate);
                        intent.putExtra("outdate", this.checkOutDate);
                        // TA, TC and NOR are read from MRRESP itself, not from STMSG, and become
                        // empty strings when absent.
                        intent.putExtra("totaladult", jsonObject.optString("TA"));
                        intent.putExtra("totalchild", jsonObject.optString("TC"));
                        intent.putExtra("totalroom", jsonObject.optString("NOR"));
                        intent.putExtra("non", this.nonRefundable);
                        // logid and oci are always sent empty.
                        intent.putExtra("logid", "");
                        intent.putExtra("hLogId", hiLogId);
                        intent.putExtra("token", this.token);
                        intent.putExtra("trackId", this.trackId);
                        intent.putExtra("hotelcode", this.hotelCode);
                        intent.putExtra("resultIndex", this.resultIndex);
                        intent.putExtra("oci", "");
                        context.startActivity(intent);
                        return;
                    }
                    RechargeActivity.showErrorDialog(context, R.drawable.dialog_close, "No Rooms Response Found!");
                    return;
                }
                // String.valueOf means an object-valued STMSG is shown as its JSON text.
                RechargeActivity.showErrorDialog(context, R.drawable.dialog_close, String.valueOf(jsonObject.get("STMSG")));
                rechargeActivity.dismissDialog();
            } catch (Exception e) {
                rechargeActivity.dismissDialog();
                RechargeActivity.showErrorDialog(context, R.drawable.dialog_close, context.getResources().getString(R.string.something_was_wrong));
                e.printStackTrace();
            }
        }
    }
}
