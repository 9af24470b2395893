/*
 * Plain holder for an image view's scale, translation and scale type.
 */
package zoom;

import android.widget.ImageView;

public final class ViewState {
    public float scale;
    public float translateX;
    public float translateY;
    public ImageView.ScaleType scaleType;
}
