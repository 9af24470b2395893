/*
 * RecyclerView holder carrying icon, title and root slots, all left unset by the constructor and
 * expected to be filled by the binding code.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class StatusViewHolder  extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title;
    public View root;

    public StatusViewHolder(View view) {
        super(view);
    }
}
