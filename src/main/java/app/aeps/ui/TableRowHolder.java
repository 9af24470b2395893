/*
 * Holds a RecyclerView row together with a TableRow and four TextView fields. Each field is public
 * and null after construction, so the creator has to look it up and store it.
 */
package app.aeps.ui;

import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TableRowHolder extends RecyclerView.ViewHolder {
    public TableRow row;
    public TextView titleView;
    public TextView subtitleView;
    public TextView valueView;
    public TextView statusView;

    public TableRowHolder(View itemView) {
        super(itemView);
    }
}
