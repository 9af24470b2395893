package app.aeps.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DetailHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView dateView;
    public TextView amountView;
    public TextView statusView;
    public TextView noteView;

    public DetailHolder(View itemView) {
        super(itemView);
    }
}
