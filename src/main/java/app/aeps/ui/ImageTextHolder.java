/*
 * Keeps a RecyclerView row together with a container view, one ImageView and one TextView. The
 * constructor sets none of them, so the creator assigns all three.
 */
package app.aeps.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageTextHolder extends RecyclerView.ViewHolder {
    public View container;
    public ImageView imageView;
    public TextView textView;

    public ImageTextHolder(View itemView) {
        super(itemView);
    }
}
