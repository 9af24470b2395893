// Holds the views of one shop order row (layout_ecom_order_item.xml), assigned by the creating adapter.
package purchase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class OrderItemViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public TextView descText;
    public TextView priceText;
    public TextView unitText;
    public TextView codeText;
    public ImageView imageView;

    public OrderItemViewHolder(View itemView) {
        super(itemView);
    }
}
