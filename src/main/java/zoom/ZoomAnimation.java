/*
 * Frame-by-frame zoom animation for a TouchImageViewFling. The constructor marks the view
 * ANIMATE_ZOOM, records the start zoom and time, and converts the touch point to bitmap
 * coordinates. Each run takes an eased progress and gets the zoom and focus screen position for it
 * from TextHelper.scaleOffset. It then scales around the focus point, moves that point toward the
 * view centre, and reapplies the matrix. It reposts itself until 500 ms have elapsed, then returns
 * the view to NONE.
 */
package zoom;

import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.web.TextHelper;

import com.norvalia.pdfcreator.custom.TouchImageViewFling;

public final class ZoomAnimation implements Runnable {
    private static final float ZOOM_TIME = 500f;

    public final TouchImageViewFling view;
    public final AccelerateDecelerateInterpolator interpolator;
    public final long startTime;
    public final float startZoom, targetZoom;
    public final float focusX, focusY;
    public final boolean stretchImageToSuper;
    public final PointF startTouch, endTouch;

    public ZoomAnimation(TouchImageViewFling view, float zoom, float x, float y, boolean stretchImageToSuper) {
        this.view = view;
        interpolator = new AccelerateDecelerateInterpolator();
        TouchImageViewFling.setState(view, ZoomState.ANIMATE_ZOOM);
        startTime = System.currentTimeMillis();
        startZoom = view.currentZoom;
        targetZoom = zoom;
        this.stretchImageToSuper = stretchImageToSuper;
        PointF bitmapPoint = view.transformCoordTouchToBitmap(x, y, false);
        this.focusX = bitmapPoint.x;
        this.focusY = bitmapPoint.y;
        startTouch = TouchImageViewFling.transformCoordBitmapToTouch(view, focusX, focusY);
        endTouch = new PointF(view.viewWidth / 2, view.viewHeight / 2);
    }

    @Override
    public final void run() {
        float t = interpolate();
        double deltaScale = TextHelper.scaleOffset(targetZoom, startZoom, t, startZoom);
        // The code passes a ratio to the current zoom, so the wanted zoom is divided by it:
        // wanting 2.0 at a current 1.6 passes 1.25.
        double deltaZoom = deltaScale / view.currentZoom;
        view.scaleImage(deltaZoom, focusX, focusY, stretchImageToSuper);
        float translateX = TextHelper.scaleOffset(endTouch.x, startTouch.x, t, startTouch.x);
        float translateY = TextHelper.scaleOffset(endTouch.y, startTouch.y, t, startTouch.y);
        PointF centerPoint = TouchImageViewFling.transformCoordBitmapToTouch(view, focusX, focusY);
        // The focus point is re-mapped after scaling, and the matrix is shifted so that point
        // lands on the interpolated screen position.
        view.matrix.postTranslate(translateX - centerPoint.x, translateY - centerPoint.y);
        view.fixScaleTrans();
        view.setImageMatrix(view.matrix);
        if (t < 1f) {
            view.postOnAnimation(this);
        } else {
            TouchImageViewFling.setState(view, ZoomState.NONE);
        }
    }

    private float interpolate() {
        long currentTime = System.currentTimeMillis();
        float elapsed = (currentTime - startTime) / ZOOM_TIME;
        // Progress is capped at 1, so the last frame reaches t of 1 and ends the animation.
        elapsed = Math.min(1f, elapsed);
        return interpolator.getInterpolation(elapsed);
    }
}
