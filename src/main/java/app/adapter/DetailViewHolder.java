/*
 * RecyclerView holder of one AEPS / Aadhaar pay transaction row: its texts, the response row and
 * the status check button, all set by the adapter that inflates the row.
 */
package app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DetailViewHolder extends RecyclerView.ViewHolder {
    public TextView amountText, fundText, accountNoText, openingText, beneficiaryText, agentText, dateText,
            bankText, successText, statusText, refLabelText;
    public View responseRow;
    public Button statusCheckButton;

    public DetailViewHolder(View view) {
        super(view);
    }
}
