/*
 * View holder for a room row chosen with a checkbox instead of a button; creators assign each of
 * its six view fields.
 */
package app.hotel.rooms;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SelectableViewHolder extends RecyclerView.ViewHolder {
    public TextView capacityView;
    public TextView descriptionView;
    public TextView priceView;
    public CheckBox selectBox;
    public TextView titleView;
    public TextView typeView;

    public SelectableViewHolder(View itemView) {
        super(itemView);
    }
}
