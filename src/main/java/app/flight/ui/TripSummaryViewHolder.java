/*
 * Holds six TextView fields for one trip summary row; the constructor only passes the row view up,
 * so whoever creates the holder must assign the fields before binding.
 */
package app.flight.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TripSummaryViewHolder extends RecyclerView.ViewHolder {

    public TextView departureText;
    public TextView arrivalText;
    public TextView durationText;
    public TextView statusText;
    public TextView baggageText;
    public TextView fareText;

    public TripSummaryViewHolder(View rootView) {
        super(rootView);
    }
}
