package app.aeps.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ChargeHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView amount;
    public TextView detail;

    public ChargeHolder(View itemView) {
        super(itemView);
    }
}
