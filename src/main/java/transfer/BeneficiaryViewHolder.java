// Holds the views of one payout beneficiary row (layout_payout_beneficiary_item.xml), assigned by the creating adapter.
package transfer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class BeneficiaryViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public TextView accountText;
    public TextView bankText;
    public TextView ifscText;
    public TextView activeIndicator;
    public TextView pendingIndicator;
    public TextView actionText;

    public BeneficiaryViewHolder(View itemView) {
        super(itemView);
    }
}
