/*
 * Holds the views of one trip row: an airline logo, a nested RecyclerView and five text fields,
 * all null until the creating adapter assigns them.
 */
package app.flight.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TripViewHolder extends RecyclerView.ViewHolder {

    public ImageView logoImage;
    public RecyclerView itemsList;
    public TextView airlineText;
    public TextView flightNumberText;
    public TextView routeText;
    public TextView priceText;
    public TextView timeText;

    public TripViewHolder(View rootView) {
        super(rootView);
    }
}
