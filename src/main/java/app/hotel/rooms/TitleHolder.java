/*
 * RecyclerView holder with title and subtitle slots; its constructor only passes the view to the
 * superclass.
 */
package app.hotel.rooms;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleHolder extends RecyclerView.ViewHolder {
    public TextView title,subtitle;

    public TitleHolder(View view) {
        super(view);
    }
}
