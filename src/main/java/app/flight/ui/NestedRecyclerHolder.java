/*
 * Holds a row view with a nested RecyclerView field that stays null until a caller assigns it.
 */
package app.flight.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class NestedRecyclerHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;

    public NestedRecyclerHolder(View v) {
        super(v);
    }
}
