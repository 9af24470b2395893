/*
 * View holder with six public TextView slots, left null by the constructor until the creating
 * adapter assigns each one.
 */
package app.hotel.rooms;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SixTextViewHolder extends RecyclerView.ViewHolder {
    public TextView fifthView;
    public TextView firstView;
    public TextView fourthView;
    public TextView secondView;
    public TextView sixthView;
    public TextView thirdView;

    public SixTextViewHolder(View itemView) {
        super(itemView);
    }
}
