/*
 * View holder whose five TextView fields stay null until the code that creates the holder assigns
 * them.
 */
package app.hotel.rooms;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FiveTextViewHolder extends RecyclerView.ViewHolder {
    public TextView fifthView;
    public TextView firstView;
    public TextView fourthView;
    public TextView secondView;
    public TextView thirdView;

    public FiveTextViewHolder(View itemView) {
        super(itemView);
    }
}
