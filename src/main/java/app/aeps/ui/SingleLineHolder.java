package app.aeps.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// A row of the shared report list (ReportAdapter): the text views it fills.
public final class SingleLineHolder extends RecyclerView.ViewHolder {
    public TextView text;

    public SingleLineHolder(View itemView) {
        super(itemView);
    }
}
