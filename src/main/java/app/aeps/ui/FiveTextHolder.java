/*
 * Pairs a RecyclerView row with five public TextView slots. Only the row reaches the base
 * constructor, so each slot stays null until the creator looks it up.
 */
package app.aeps.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FiveTextHolder extends RecyclerView.ViewHolder {
    public TextView field1;
    public TextView field2;
    public TextView field3;
    public TextView field4;
    public TextView field5;

    public FiveTextHolder(View itemView) {
        super(itemView);
    }
}
