/*
 * View holder pairing a title TextView with a value TextView, both assigned by the creating
 * adapter.
 */
package app.hotel.rooms;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TwoTextViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView valueView;

    public TwoTextViewHolder(View itemView) {
        super(itemView);
    }
}
