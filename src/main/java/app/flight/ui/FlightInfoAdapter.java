/*
 * Shows a list of TaxBreakupEntry items as rows of a title and a value, using the single item
 * layout fixed in the constructor.
 */
package app.flight.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltafen.R;
import java.util.ArrayList;

public final class FlightInfoAdapter extends RecyclerView.Adapter {

    public final int itemLayoutId;
    public final ArrayList items;

    /**
     * The given list is kept by reference, so changes made to it later show up once the adapter is
     * notified.
     */
    public FlightInfoAdapter(ArrayList data) {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        this.itemLayoutId = R.layout.flight_tax_item;
        this.items = data;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FlightInfoViewHolder viewHolder = (FlightInfoViewHolder) holder;
        // The entry is found by the holder's current adapter position, and every item must be a
        // TaxBreakupEntry or the cast throws.
        TaxBreakupEntry entry = (TaxBreakupEntry) this.items.get(viewHolder.getAdapterPosition());
        viewHolder.titleText.setText(entry.key);
        viewHolder.valueText.setText(entry.value);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without attaching to the parent because RecyclerView adds them itself;
        // both views are looked up once here, so binding only sets text.
        View view = LayoutInflater.from(parent.getContext()).inflate(this.itemLayoutId, parent, false);
        FlightInfoViewHolder viewHolder = new FlightInfoViewHolder(view);
        viewHolder.titleText = (TextView) view.findViewById(R.id.titleText);
        viewHolder.valueText = (TextView) view.findViewById(R.id.valueText);
        return viewHolder;
    }
}
