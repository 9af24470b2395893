/*
 * Holds a RecyclerView row with six public TextView slots for title, subtitle, date, amount,
 * status and note. The constructor sets none of them, so the creator must assign each one before
 * binding.
 */
package app.aeps.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SummaryHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView dateView;
    public TextView amountView;
    public TextView statusView;
    public TextView noteView;

    public SummaryHolder(View itemView) {
        super(itemView);
    }
}
