package app.aeps.ui;

import android.view.View;
import com.norvalia.customVIew.LabelValueView;

import androidx.recyclerview.widget.RecyclerView;

// A row of the shared report list (ReportAdapter): the text views it fills.
public final class NsdlHolder extends RecyclerView.ViewHolder {
    public LabelValueView tidView;
    public LabelValueView tdView;
    public LabelValueView midView;
    public LabelValueView amtView;
    public LabelValueView gstView;
    public LabelValueView statusView;
    public LabelValueView stmView;
    public LabelValueView utrView;
    public LabelValueView remView;

    public NsdlHolder(View itemView) {
        super(itemView);
    }
}
