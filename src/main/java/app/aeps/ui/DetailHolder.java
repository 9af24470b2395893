/*
 * Couples a RecyclerView row with thirteen public TextView slots. The constructor only hands the
 * row to the base class, so every slot starts null and the creator must assign each one before
 * data is bound into it.
 */
package app.aeps.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DetailHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView dateView;
    public TextView amountView;
    public TextView statusView;
    public TextView noteView;
    public TextView title;
    public TextView line1;
    public TextView line2;
    public TextView line3;
    public TextView line4;
    public TextView line5;
    public TextView action;

    public DetailHolder(View itemView) {
        super(itemView);
    }
}
