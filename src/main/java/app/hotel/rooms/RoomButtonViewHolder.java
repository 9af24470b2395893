/*
 * View holder for a room row with a Book button; RoomAdapter assigns all five view fields after
 * inflating the row.
 */
package app.hotel.rooms;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RoomButtonViewHolder extends RecyclerView.ViewHolder {
    public Button bookButton;
    public TextView capacityView;
    public TextView descriptionView;
    public TextView priceView;
    public TextView titleView;

    public RoomButtonViewHolder(View itemView) {
        super(itemView);
    }
}
