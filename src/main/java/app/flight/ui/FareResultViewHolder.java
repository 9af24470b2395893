/*
 * Holds the views of one fare result row: price and refund texts, a nested itinerary list, a
 * select button and a fare radio group, all assigned by FareResultAdapter after inflation.
 */
package app.flight.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FareResultViewHolder extends RecyclerView.ViewHolder {

    public TextView priceText;
    public RecyclerView itemsList;
    public Button actionButton;
    public TextView refundText;
    public RadioGroup fareGroup;

    public FareResultViewHolder(View rootView) {
        super(rootView);
    }
}
