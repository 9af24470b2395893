/*
 * Wraps a RecyclerView row with a container view, an image and a text field. All three are public
 * and unset until the creator fills them.
 */
package app.aeps.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageRowHolder extends RecyclerView.ViewHolder {
    public View container;
    public ImageView imageView;
    public TextView textView;

    public ImageRowHolder(View itemView) {
        super(itemView);
    }
}
