/*
 * Holds the views of one flight result row (flight_item.xml): the times, dates, route, flight
 * number, airline logo, stops, duration, offer state and the wait between two legs, all null
 * until the creating adapter assigns them.
 */
package app.flight.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FlightViewHolder extends RecyclerView.ViewHolder {

    public TextView waitingView;
    public TextView arrTimeView;
    public TextView arrDateView;
    public TextView departDateView;
    public TextView resultView;
    public TextView flightNumberView;
    public ImageView logoView;
    public TextView destinationView;
    public TextView originView;
    public TextView returnDateView;
    public TextView durationView;
    public TextView stopsView;
    public TextView offerStatusView;
    public TextView departTimeView;

    public FlightViewHolder(View rootView) {
        super(rootView);
    }
}
