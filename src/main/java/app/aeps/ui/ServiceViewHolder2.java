/*
 * Pairs a RecyclerView row with a Button, an ImageView and a TextView. All three are public fields
 * that stay null until whoever builds the holder sets them.
 */
package app.aeps.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ServiceViewHolder2 extends RecyclerView.ViewHolder {
    public Button button;
    public ImageView imageView;
    public TextView textView;

    public ServiceViewHolder2(View itemView) {
        super(itemView);
    }
}
