/*
 * Holds one RecyclerView row. It resolves the image_item view once, when the holder is created, so
 * each bind can reuse it.
 */
package app.hotel.rooms;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmefen.R;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;

    public ImageViewHolder(View view) {
        super(view);
        image = (ImageView) view.findViewById(R.id.image_item);
    }
}
