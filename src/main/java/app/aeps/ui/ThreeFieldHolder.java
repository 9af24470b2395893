/*
 * Couples a RecyclerView row with three public TextView fields. The creator must assign them,
 * since the constructor passes only the row to the base class.
 */
package app.aeps.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ThreeFieldHolder extends RecyclerView.ViewHolder {
    public TextView field1;
    public TextView field2;
    public TextView field3;

    public ThreeFieldHolder(View itemView) {
        super(itemView);
    }
}
