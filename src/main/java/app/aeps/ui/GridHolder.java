package app.aeps.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltafen.R;

public final class GridHolder extends RecyclerView.ViewHolder {
    public TextView indexText;
    public RecyclerView recyclerView;

    public GridHolder(View itemView) {
        super(itemView);
        indexText = itemView.findViewById(R.id.grid_index);
        recyclerView = itemView.findViewById(R.id.grid_recycler);
    }
}
