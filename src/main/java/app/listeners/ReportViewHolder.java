package app.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one report row. The constructor only passes the row to the superclass, so all
 * six view fields stay null until something assigns them.
 */
public final class ReportViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder
    {
        public TextView titleView, amountView, statusView, subtitleView;
        public LinearLayout detailsLayout, secondaryLayout;

        public ReportViewHolder(View rowView) {
            super(rowView);
        }
    }
