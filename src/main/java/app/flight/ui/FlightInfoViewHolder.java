/*
 * Holds the title and value text views of one key-value row; both start null and are filled in by
 * the adapter that creates the holder.
 */
package app.flight.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FlightInfoViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText;
    public TextView valueText;

    public FlightInfoViewHolder(View rootView) {
        super(rootView);
    }
}
