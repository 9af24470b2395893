/*
 * Plain holder, not a RecyclerView.ViewHolder, for a row view and its thumbs_image; view and
 * rootView are the same object.
 */
package app.hotel.rooms;

import android.view.View;
import android.widget.ImageView;

import com.ixmefen.R;

public final class ThumbnailHolder {
    public final View view;
    public final ImageView image;
    public final View rootView;


    public ThumbnailHolder(View view) {
        this.view = view;
        image = (ImageView) view.findViewById(R.id.thumbs_image);
        rootView = view;
    }
}
