package app.aeps.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// A row of the shared report list (ReportAdapter): the text views it fills.
public final class NsdlHolder extends RecyclerView.ViewHolder {
    public TextView tidView;
    public TextView tdView;
    public TextView midView;
    public TextView amtView;
    public TextView gstView;
    public TextView statusView;
    public TextView stmView;
    public TextView utrView;
    public TextView remView;

    public NsdlHolder(View itemView) {
        super(itemView);
    }
}
