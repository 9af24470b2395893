/*
 * Touch listener serving two kinds of view, chosen by the constructor. For a TouchImageViewFling
 * it feeds events to the view's scale and gesture detectors, pans the image matrix while in DRAG
 * state, and applies the matrix. For a ZoomLayout it tracks a drag or pinch mode and offsets,
 * feeds the scale detector, and applies the layout's scale and clamped translation to its first
 * child. Both paths read and write state held on the view, and both report every event as
 * consumed.
 */
package zoom;

import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;

import com.norvalia.pdfcreator.custom.TouchImageViewFling;
import com.norvalia.pdfcreator.custom.ZoomLayout;

import fling.FlingAnimation;

public final class TouchHandler implements View.OnTouchListener {
    public final View view;

    // last touch point in mode 0, scale detector in mode 1
    public final Object pointer;

    public final int mode;

    public TouchHandler(TouchImageViewFling imageView) {
        mode = 0;
        view = imageView;
        pointer = new PointF();
    }

    public TouchHandler(ZoomLayout zoomLayout, ScaleGestureDetector scaleGestureDetector) {
        mode = 1;
        view = zoomLayout;
        pointer = scaleGestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0 -> {
                return onTouchFling(v, event);
            }
            default -> {
                return onTouchZoom(v, event);
            }
        }
    }

    private boolean onTouchFling(View v, MotionEvent event) {
        TouchImageViewFling imageView = (TouchImageViewFling) view;
        PointF pointer = (PointF) this.pointer;
        // Detectors see each event first, so a pinch or double tap can change the state before the
        // drag logic below reads it.
        imageView.scaleDetector.onTouchEvent(event);
        imageView.gestureDetector.onTouchEvent(event);
        PointF current = new PointF(event.getX(), event.getY());
        ZoomState state = imageView.state;
        // Panning is skipped in ZOOM and ANIMATE_ZOOM; only NONE, DRAG and FLING handle pointer
        // moves.
        if (state == ZoomState.NONE || state == ZoomState.DRAG || state == ZoomState.FLING) {
            int action = event.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_MOVE) {
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                        TouchImageViewFling.setState(imageView, ZoomState.NONE);
                    }
                } else if (imageView.state == ZoomState.DRAG) {
                    float deltaX = current.x - pointer.x;
                    float deltaY = current.y - pointer.y;
                    // An image no wider than the view gets no horizontal pan: a 300px-wide image
                    // in a 400px view can move only vertically, and only if it is taller than the
                    // view.
                    float fixTransX = TouchImageViewFling.getImageWidth(imageView) <= imageView.viewWidth ? 0f : deltaX;
                    float fixTransY = TouchImageViewFling.getImageHeight(imageView) <= imageView.viewHeight ? 0f : deltaY;
                    imageView.matrix.postTranslate(fixTransX, fixTransY);
                    imageView.fixTrans();
                    // The pointer moves to this event, so the next delta is measured from here and
                    // not from the first touch.
                    pointer.set(current.x, current.y);
                }
            } else {
                // A new touch stops any running fling, so the finger takes over the image in DRAG
                // state.
                pointer.set(current);
                FlingAnimation flingAnimation = imageView.fling;
                if (flingAnimation != null && flingAnimation.scroller != null) {
                    TouchImageViewFling.setState((TouchImageViewFling) flingAnimation.imageView, ZoomState.NONE);
                    ((OverScroller) flingAnimation.scroller).forceFinished(true);
                }
                TouchImageViewFling.setState(imageView, ZoomState.DRAG);
            }
        }
        // The matrix is reapplied on every event, including those handled only by the detectors.
        imageView.setImageMatrix(imageView.matrix);
        if (imageView.userTouchListener != null) {
            imageView.userTouchListener.onTouch(v, event);
        }
        return true;
    }

    private boolean onTouchZoom(View v, MotionEvent event) {
        ZoomLayout zoomLayout = (ZoomLayout) view;
        ScaleGestureDetector scaleGestureDetector = (ScaleGestureDetector) pointer;
        // layout modes: 1 = none, 2 = drag, 3 = zoom
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN -> {
                Log.i("ZoomLayout", "DOWN");
                // Dragging starts only when zoomed in. Subtracting the saved offset makes the
                // content continue from where the last drag left it.
                if (zoomLayout.scale > 1f) {
                    zoomLayout.mode = 2;
                    zoomLayout.startX = event.getX() - zoomLayout.prevDx;
                    zoomLayout.startY = event.getY() - zoomLayout.prevDy;
                }
            }
            case MotionEvent.ACTION_POINTER_DOWN ->
                    zoomLayout.mode = 3;
            case MotionEvent.ACTION_MOVE -> {
                if (zoomLayout.mode == 2) {
                    // dx and dy are the total offset from the drag start, not per-event deltas.
                    zoomLayout.dx = event.getX() - zoomLayout.startX;
                    zoomLayout.dy = event.getY() - zoomLayout.startY;
                }
            }
            case MotionEvent.ACTION_UP -> {
                Log.i("ZoomLayout", "UP");
                zoomLayout.mode = 1;
                // Saving the offsets on release lets the next drag resume from them.
                zoomLayout.prevDx = zoomLayout.dx;
                zoomLayout.prevDy = zoomLayout.dy;
            }
            case MotionEvent.ACTION_POINTER_UP ->
                    zoomLayout.mode = 1;
        }
        scaleGestureDetector.onTouchEvent(event);
        if ((zoomLayout.mode == 2 && zoomLayout.scale >= 1f) || zoomLayout.mode == 3) {
            // Stops the parent from intercepting the gesture while dragging or pinching.
            zoomLayout.getParent().requestDisallowInterceptTouchEvent(true);
            // Offsets are clamped between minus the extra size the scaling adds and zero: a
            // 400px-wide child at scale 1.5 allows dx from -200 to 0.
            float maxDx = (zoomLayout.getChildAt(0).getWidth() * (zoomLayout.scale - 1));
            float maxDy = (zoomLayout.getChildAt(0).getHeight() * (zoomLayout.scale - 1));
            zoomLayout.dx = Math.min(Math.max(zoomLayout.dx, -maxDx), 0);
            zoomLayout.dy = Math.min(Math.max(zoomLayout.dy, -maxDy), 0);
            Log.i("ZoomLayout", "Width: " + zoomLayout.getChildAt(0).getWidth() + ", scale " + zoomLayout.scale + ", dx " + zoomLayout.dx + ", max " + maxDx);
            zoomLayout.getChildAt(0).setScaleX(zoomLayout.scale);
            zoomLayout.getChildAt(0).setScaleY(zoomLayout.scale);
            // With the pivot at the top-left corner, the negative translation reveals the right
            // and lower parts of the scaled child.
            zoomLayout.getChildAt(0).setPivotX(0);
            zoomLayout.getChildAt(0).setPivotY(0);
            zoomLayout.getChildAt(0).setTranslationX(zoomLayout.dx);
            zoomLayout.getChildAt(0).setTranslationY(zoomLayout.dy);
        }
        return true;
    }
}
