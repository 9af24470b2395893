package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// A row of the shared report list (ReportAdapter): the text views it fills.
public final class WalletEntryCompactHolder extends RecyclerView.ViewHolder {
    public TextView text1;
    public TextView text2;
    public TextView text3;
    public TextView text4;
    public TextView text5;
    public TextView text6;

    public WalletEntryCompactHolder(View itemView) {
        super(itemView);
    }
}
