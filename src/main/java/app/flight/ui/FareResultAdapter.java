/*
 * Binds each flight search result to a row showing its refund policy, a price adjusted by an
 * optional FlightDiscount, and a nested list of its itinerary segments. The results and
 * itineraries lists are read at the same row position. The first element of fares is passed to
 * every row's fare listener. Tapping a row's button goes through ResultClickListener, and changing
 * its radio group goes through FareSelectionListener. Binding also writes the current result into
 * the class's static fields, which are shared by all instances.
 */
package app.flight.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.util.ScreenHelpers;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.aeps.ui.ActiveReportAdapter;
import app.booking.FixedScrollLayoutManager;
import app.core.RechargeActivity;

import com.seltafen.R;
import com.seltafen.flightbooking.Flight_AvailableTrip;
import com.seltafen.models.FlightDiscount;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public final class FareResultAdapter extends RecyclerView.Adapter {
    /**
     * These static fields are written during binding and by the row listeners, so resultIndex and
     * isLcc hold the values of whichever row was bound last.
     */
    public static String resultIndex;
    public static boolean isLcc;
    public static boolean isSelected;
    public static String selectedAirline;
    public static String selectedCurrency;
    public static String selectedOrigin;
    public static String selectedDestination;
    public static String selectedDate;
    public static ArrayList<FlightResultData> selectedItinerary;
    public static ArrayList<FlightResultData> selectedFares;
    public static String selectedClass;

    /**
     * innerAdapter is replaced on every bind and so refers to the itinerary list of the last bound
     * row.
     */
    public RadioButton selectedRadio = null;
    public ActiveReportAdapter innerAdapter;

    public final List results;
    public final Context context;
    public final ArrayList<ArrayList<FlightResultData>> itineraries;
    public final List fares;
    public final FlightDiscount discount;
    public final RechargeActivity priceCalculator;

    public FareResultAdapter(Context context, ArrayList results, ArrayList itineraries, ArrayList fares, FlightDiscount discount) {
        this.results = results;
        this.context = context;
        this.itineraries = itineraries;
        this.fares = fares;
        this.discount = discount;
        // Used only before the static error-dialog call in onBindViewHolder.
        this.priceCalculator = new RechargeActivity();
    }

    @Override
    public final int getItemCount() {
        return this.results.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FareResultViewHolder viewHolder = (FareResultViewHolder) holder;
        FlightResultData currentResult = (FlightResultData) this.results.get(position);
        // Throws if fares is empty; every row gets the same first fare entry.
        FlightResultData firstResult = (FlightResultData) this.fares.get(0);

        try {
            // If IsRefundable is missing, the text keeps whatever a recycled view last showed.
            if (currentResult.resultJson.getBoolean("IsRefundable")) {
                viewHolder.refundText.setText("This Fare Is Refundable");
            } else {
                viewHolder.refundText.setText("This Fare Is Non-Refundable");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Context context = this.context;
        FlightDiscount discount = this.discount;

        try {
            if (discount != null) {
                String type = discount.getDiscType();
                String rt = discount.getRtDisc();
                String or = discount.getOrDisc();
                String sd = discount.getSdDisc();
                String dt = discount.getDtDisc();

                // Type "1" means percentage markups, otherwise flat amounts.
                double totalPrice;
                // Example: an offered fare of 1000 with rates 2, 1, 0 and 0.5 gives 1000 + 20 + 10
                // + 0 + 5 = 1035.
                if (type.equals("1")) {
                    double originalPrice = Double.parseDouble(currentResult.fareInfo.getString("OfferedFare"));
                    double rtDiscAmount = Double.parseDouble(rt) * originalPrice / 100.0;
                    double orDiscAmount = Double.parseDouble(or) * originalPrice / 100.0;
                    double sdDiscAmount = Double.parseDouble(sd) * originalPrice / 100.0;
                    double dtDiscAmount = Double.parseDouble(dt) * originalPrice / 100.0;
                    totalPrice = originalPrice + rtDiscAmount + orDiscAmount + sdDiscAmount + dtDiscAmount;
                } else {
                    // With the same inputs, flat amounts give 1000 + 2 + 1 + 0 + 0.5 = 1003.5.
                    double objectPrice = Double.parseDouble(currentResult.fareInfo.getString("OfferedFare"));
                    totalPrice = objectPrice + Double.parseDouble(rt) + Double.parseDouble(or) + Double.parseDouble(sd) + Double.parseDouble(dt);
                }

                // Building BigDecimal from Double.toString avoids binary fraction noise. The price
                // is rounded half up to two decimals, then Math.ceil lifts it to the next whole
                // number, so 1003.5 is shown as "1004.0" after the prefix.
                BigDecimal bd = new BigDecimal(Double.toString(totalPrice));
                double roundedPrice = bd.setScale(2, RoundingMode.HALF_UP).doubleValue();
                viewHolder.priceText.setText(context.getResources().getString(R.string.rupees) + ". " + Math.ceil(roundedPrice));
            } else {
                // Without a discount the offered fare is shown unrounded, for example "1000.0"
                // after the prefix.
                double price = Double.parseDouble(currentResult.fareInfo.getString("OfferedFare"));
                TextView textView = viewHolder.priceText;
                int rsResId = R.string.rupees;
                StringBuilder sb = new StringBuilder();
                sb.append(context.getResources().getString(rsResId));
                sb.append(". ");
                sb.append(price);

                textView.setText(sb.toString());
            }
        } catch (Exception e3) {
            String message = "EXC : " + e3.getMessage();
            priceCalculator.getClass();
            RechargeActivity.showErrorDialog(context, R.drawable.ic_alert_dialog, message);
        }
        // Each bind builds a new ActiveReportAdapter from the itinerary list at the same position
        // and gives the nested list a fresh layout manager and animator.
        ArrayList itineraryList = (ArrayList) this.itineraries.get(position);

        this.innerAdapter = new ActiveReportAdapter(context, itineraryList);
        RecyclerView itemsList = viewHolder.itemsList;
        View actionButton = viewHolder.actionButton;
        RadioGroup fareGroup = viewHolder.fareGroup;

        itemsList.setLayoutManager(new FixedScrollLayoutManager(context, 1));
        itemsList.setItemAnimator(new DefaultItemAnimator());
        itemsList.setAdapter(this.innerAdapter);

        try {
            // A failed read only prints a stack trace and leaves the static value from an earlier
            // row.
            resultIndex = currentResult.resultJson.getString("ResultIndex");
        } catch (JSONException e4) {
            e4.printStackTrace();
        }

        try {
            isLcc = currentResult.resultJson.getBoolean("IsLCC");
        } catch (JSONException e5) {
            e5.printStackTrace();
        }

        // The radio listener gets this row's holder, position and result, plus the first fare.
        fareGroup.setOnCheckedChangeListener(new FareSelectionListener(this, viewHolder, position, currentResult, firstResult));

        // Journey type "1" shows the select button and hides the fare choice; other types leave
        // both views as the layout or an earlier bind set them.
        if (Flight_AvailableTrip.jornyId.equals("1")) {
            actionButton.setVisibility(View.VISIBLE);
            fareGroup.setVisibility(View.GONE);
        }

        // The button listener is attached whether or not the button is visible.
        actionButton.setOnClickListener(new ResultClickListener(this, position, currentResult));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ScreenHelpers.inflate(parent, R.layout.flight_fare_item, parent, false);
        FareResultViewHolder viewHolder = new FareResultViewHolder(view);

        viewHolder.priceText = (TextView) view.findViewById(R.id.priceText);
        viewHolder.itemsList = (RecyclerView) view.findViewById(R.id.itemsList);
        viewHolder.refundText = (TextView) view.findViewById(R.id.refundText);
        viewHolder.actionButton = (Button) view.findViewById(R.id.bookButton);

        LinearLayout fareInfoLayout = (LinearLayout) view.findViewById(R.id.fareInfoLayout);

        viewHolder.fareGroup = (RadioGroup) view.findViewById(R.id.fareGroup);
        RadioButton fareRadioButton = (RadioButton) view.findViewById(R.id.fareRadioButton);

        return viewHolder;
    }
}
