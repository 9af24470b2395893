/*
 * RecyclerView holder with a single public label slot, which the constructor leaves unset for the
 * binding code to fill.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LabelViewHolder  extends RecyclerView.ViewHolder  {
    public TextView label;

    public LabelViewHolder(View itemView) {
        super(itemView);
    }
}
