package app.aeps.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ReportHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public TextView code;
    public TextView phone;
    public TextView email;
    public TextView status;
    public TextView address;
    public TextView range;
    public Button detailButton;

    public ReportHolder(View itemView) {
        super(itemView);
    }
}
