/*
 * Lists the rooms offered for a hotel, one row per entry in rooms, showing price, room type,
 * capacity and cancellation terms with a Book button. Its many public fields are filled in by the
 * booking screen before or after binding; RoomClickListener reads helper, activity, logId and
 * checkIn from here when Book is tapped, so these must be set by then. buildDetails formats a JSON
 * field that may be an array or a single object into bulleted text, and on any parsing failure
 * shows an error dialog and returns what it built so far.
 */
package app.hotel.rooms;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.util.ScreenHelpers;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmefen.Activity.HotelBookNowActivity;
import com.ixmefen.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.RechargeActivity;

public final class RoomAdapter extends RecyclerView.Adapter {
    public HotelBookNowActivity activity;
    public StringBuilder builder;
    public String cancellationPolicies;
    public String checkIn;
    public String checkInDate;
    public String checkOutDate;
    public String currency;
    public String guestCount;
    public String hotelCity;
    public String hotelName;
    public RechargeActivity helper;
    public String logId;
    public String mealPlan;
    public ArrayList<app.hotel.RoomInfo> rooms;
    public String roomName;
    public String roomPrice;
    public String roomType;
    public String sessionToken;
    public String totalPrice;
    public String traceId;
    public String resultIndex;
    // The hotel's address and contacts, which the booking screen shows, and the search's counts and codes
    public String hotelAddress;
    public String contactNo;
    public String fax;
    public String email;
    public String website;
    public String hotelCode;
    public String totalRoom;
    public String totalAdult;
    public String totalChild;
    public String nonRefundable;

    @Override 
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row uses the item_room layout and is not attached to the parent here, as
        // RecyclerView attaches it itself.
        View view = ScreenHelpers.inflate(parent, R.layout.item_room, parent, false);
        RoomButtonViewHolder vh = new RoomButtonViewHolder(view);
        // titleView is bound to the view with id tvRoomPrice and priceView to tvRoomType;
        // onBindViewHolder fills them with price and room type to match those ids.
        vh.titleView = (TextView) view.findViewById(R.id.tvRoomPrice);
        vh.priceView = (TextView) view.findViewById(R.id.tvRoomType);
        vh.capacityView = (TextView) view.findViewById(R.id.tvCapacity);
        TextView tvDesc = (TextView) view.findViewById(R.id.tvDesc1);
        vh.descriptionView = (TextView) view.findViewById(R.id.tvDesc);
        vh.bookButton = (Button) view.findViewById(R.id.btnBook);
        return vh;
    }

    @Override 
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RoomButtonViewHolder rvh = (RoomButtonViewHolder) holder;
        app.hotel.RoomInfo currentRoomInfo = this.rooms.get(position);
        // Price is prefixed with the rupee sign, so 2500 shows as ₹2500.
        rvh.titleView.setText("\u20b9" + currentRoomInfo.price);
        rvh.priceView.setText(currentRoomInfo.roomType);
        rvh.capacityView.setText(currentRoomInfo.capacity);
        // Builds one line per cancellation policy, for example charge 500 from A to B gives "* 500
        // will be charged if user cancelled between A to B dates."; a null list or null entry adds
        // nothing, leaving the description empty.
        StringBuilder descSb = new StringBuilder();
        ArrayList<app.hotel.CancellationPolicy> tempPolicies = currentRoomInfo.cancellationPolicies;
        if (tempPolicies != null) {
            for (int k = 0; k < tempPolicies.size(); k++) {
                if (tempPolicies.get(k) != null) {
                    descSb.append("* " + tempPolicies.get(k).charge);
                    descSb.append(" will be charged if user cancelled between ");
                    descSb.append(tempPolicies.get(k).fromDate + " to " + tempPolicies.get(k).toDate);
                    descSb.append(" dates.\n");
                }
            }
        }
        rvh.descriptionView.setText(descSb.toString());
        int type = 0;
        // Mode 0 makes RoomClickListener start the room block request for the room at this
        // position.
        rvh.bookButton.setOnClickListener(new RoomClickListener(this, position, type));
    }

    @Override 
    public int getItemCount() {
        // rooms must be assigned before the adapter is attached, since a null list throws here.
        return this.rooms.size();
    }

    /**
     * Returns a bulleted summary of json[arrayKey]: each element contributes a line with its
     * nameKey value and, when priceKey or descKey is non-empty, price and description lines. An
     * absent key, or a value that is neither array nor object, yields an empty string.
     */
    public final String buildDetails(JSONObject json, String arrayKey, String nameKey, String priceKey, String descKey) {
        StringBuilder sb = new StringBuilder();
        try {
            if (json.has(arrayKey)) {
                Object obj = json.get(arrayKey);
                if (obj instanceof JSONArray) {
                    JSONArray arr = json.getJSONArray(arrayKey);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject o = arr.getJSONObject(i);
                        sb.append("* ");
                        // Array elements fall back to "N/A" for missing fields, and the price line
                        // adds the rupee sign, so price 1200 shows "- Price : ₹1200".
                        sb.append(o.optString(nameKey, "N/A"));
                        if (!priceKey.isEmpty()) {
                            sb.append("\n");
                            sb.append("- Price : ");
                            sb.append("\u20b9" + o.optString(priceKey, "N/A"));
                        }
                        if (!descKey.isEmpty()) {
                            sb.append("\n");
                            sb.append("- Description :");
                            sb.append(o.optString(descKey, "N/A"));
                            sb.append("\n");
                        }
                        sb.append("\n");
                    }
                } else if (obj instanceof JSONObject) {
                    JSONObject o2 = json.getJSONObject(arrayKey);
                    sb.append("* ");
                    // Here a missing name throws JSONException through getString, which is caught
                    // below, while price and description still fall back to "N/A"; this branch
                    // adds no rupee sign.
                    sb.append(o2.getString(nameKey));
                    if (!priceKey.isEmpty()) {
                        sb.append("\n");
                        sb.append("- Price : ");
                        sb.append(o2.optString(priceKey, "N/A"));
                    }
                    if (!descKey.isEmpty()) {
                        sb.append("\n");
                        sb.append("- Description :");
                        sb.append(o2.optString(descKey, "N/A"));
                        sb.append("\n");
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure, including a non-object array element, shows an "EXC:" error dialog on
            // the booking screen and still returns the text appended before the failure.
            ex.printStackTrace();
            RechargeActivity rechargeActivity = this.helper;
            HotelBookNowActivity hotelBookNowActivity = this.activity;
            rechargeActivity.getClass();
            RechargeActivity.showErrorDialog(hotelBookNowActivity, R.drawable.ic_alert_dialog, "EXC:" + ex.getMessage());
        }
        return sb.toString();
    }

    static {
        new ArrayList();
    }
}
