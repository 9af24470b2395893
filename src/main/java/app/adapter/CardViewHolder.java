/*
 * RecyclerView holder offering icon, title and root slots; nothing is assigned in the constructor,
 * so binding code must set them before use.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title;
    public View root;

    public CardViewHolder(View view) {
        super(view);
    }
}
