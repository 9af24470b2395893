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
    public ImageView imageView;
    public TextView nameText;
    public View itemRoot;

    public StatusViewHolder(View view) {
        super(view);
    }
}
