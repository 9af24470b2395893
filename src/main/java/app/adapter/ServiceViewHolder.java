/*
 * RecyclerView holder exposing icon, title and root slots; the constructor leaves them unset, so
 * whoever binds rows must fill them.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ServiceViewHolder  extends RecyclerView.ViewHolder  {
    public ImageView imageView;
    public TextView nameText;
    public View itemRoot;

    public ServiceViewHolder(View view) {
        super(view);
    }
}
