/*
 * Holds a RecyclerView row plus two public TextView fields, a value and a title, which the creator
 * assigns.
 */
package app.aeps.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TwoTextHolder extends RecyclerView.ViewHolder {
    public TextView valueView;
    public TextView titleView;

    public TwoTextHolder(View itemView) {
        super(itemView);
    }
}
