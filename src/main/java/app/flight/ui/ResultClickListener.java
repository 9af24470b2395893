/*
 * Handles a tap on a fare result. It publishes that row's itinerary in FareResultAdapter's static
 * selectedItinerary and opens the passenger info screen with the result's ResultIndex as an extra.
 */
package app.flight.ui;

import android.content.Intent;
import android.view.View;

import com.seltafen.flightbooking.Flight_InterPassengerInfo;

import java.util.ArrayList;

import org.json.JSONException;

public final class ResultClickListener implements View.OnClickListener {
    public final FareResultAdapter adapter;
    public final int position;
    public final FlightResultData result;

    public ResultClickListener(FareResultAdapter adapter, int position, FlightResultData result) {
        this.adapter = adapter;
        this.position = position;
        this.result = result;
    }

    @Override
    public final void onClick(View v) {
        FareResultAdapter adapter = this.adapter;
        // The static field is set before the activity starts, so the next screen can read it; a
        // later tap on another row overwrites it.
        FareResultAdapter.selectedItinerary = (ArrayList) adapter.itineraries.get(this.position);
        com.seltafen.flightbooking.Flight_MainActivity.selectedTripPosition = this.position;
        Intent intent = new Intent(adapter.context, Flight_InterPassengerInfo.class);
        try {
            intent.putExtra("resuktndex", this.result.resultJson.getString("ResultIndex"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.context.startActivity(intent);
    }
}
