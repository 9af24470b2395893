/*
 * Holds a row view with a Button and a nested RecyclerView that stay null until a caller assigns
 * them.
 */
package app.flight.ui;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

public final class ButtonRecyclerHolder extends RecyclerView.ViewHolder {
    public Button button;

    public RecyclerView recyclerView;

    public ButtonRecyclerHolder(View v) {
        super(v);
    }
}
