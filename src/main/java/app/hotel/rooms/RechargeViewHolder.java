package app.hotel.rooms;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// A row of the shared report list (ReportAdapter): the text views it fills.
public final class RechargeViewHolder extends RecyclerView.ViewHolder {
    public TextView text1;
    public TextView text2;
    public TextView text3;
    public TextView text4;
    public TextView text7;
    public TextView text8;
    public TextView text5;
    public TextView text6;
    public TextView text9;
    public TextView text10;

    public RechargeViewHolder(View itemView) {
        super(itemView);
    }
}
