/*
 * RecyclerView holder exposing icon, title and root slots; the constructor assigns none of them,
 * so binding code must set each before use.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class IconViewHolder  extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title;
    public View root;
    public IconViewHolder(View view) {
        super(view);
    }
}
