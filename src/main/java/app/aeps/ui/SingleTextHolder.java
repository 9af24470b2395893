/*
 * Holds a RecyclerView row and a single public TextView that the creator must assign before it is
 * used.
 */
package app.aeps.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SingleTextHolder extends RecyclerView.ViewHolder {
    public TextView textView;

    public SingleTextHolder(View itemView) {
        super(itemView);
    }
}
