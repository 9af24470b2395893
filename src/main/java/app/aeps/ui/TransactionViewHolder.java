package app.aeps.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TransactionViewHolder extends RecyclerView.ViewHolder {
    public TextView txnNoView;
    public TextView serviceNameView;
    public TextView dateView;
    public TextView refView;
    public TextView amountView;
    public TextView remarkView;
    public TextView percentView;
    public TextView statusView;
    public TextView complaintView;
    public ImageView logoView;
    public TextView receiptView;

    public TransactionViewHolder(View itemView) {
        super(itemView);
    }
}
