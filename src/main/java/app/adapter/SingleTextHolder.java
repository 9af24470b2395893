package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// A row of the shared report list (ReportAdapter): the text views it fills.
public final class SingleTextHolder extends RecyclerView.ViewHolder {
    public TextView text;

    public SingleTextHolder(View itemView) {
        super(itemView);
    }
}
