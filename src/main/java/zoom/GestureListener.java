/*
 * Gesture callbacks for a zoomable image view. A double tap toggles between the view's minimum and
 * maximum zoom through a ZoomAnimation. A fling stops any running fling and starts a new
 * FlingAnimation. A long press and a confirmed single tap become view clicks. A user double-tap
 * listener, when set, is consulted on taps.
 */
package zoom;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.OverScroller;

import com.norvalia.pdfcreator.custom.TouchImageViewFling;

import fling.FlingAnimation;

public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final TouchImageViewFling imageView;

    public GestureListener(TouchImageViewFling imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // The user listener is called whenever set, but its answer is returned only when the view
        // is not idle and no zoom starts.
        boolean handleListener = imageView.doubleTapListener != null ? imageView.doubleTapListener.onDoubleTap(event) : false;
        if (imageView.state == ZoomState.NONE) {
            // At exactly minimum zoom the target is maximum, otherwise minimum, so any zoom above
            // minimum goes back down.
            float targetZoom = (imageView.currentZoom == imageView.minScale) ? imageView.maxScale : imageView.minScale;
            ZoomAnimation zoomAnimation = new ZoomAnimation(imageView, targetZoom, event.getX(), event.getY(), false);
            imageView.postOnAnimation(zoomAnimation);
            return true;
        }
        return handleListener;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        return imageView.doubleTapListener != null ? imageView.doubleTapListener.onDoubleTapEvent(event) : false;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        FlingAnimation flingAnimation = imageView.fling;
        if (flingAnimation != null && flingAnimation.scroller != null) {
            // A fling still running is stopped and its view reset to NONE before the replacement
            // is posted.
            TouchImageViewFling.setState((TouchImageViewFling) flingAnimation.imageView, ZoomState.NONE);
            ((OverScroller) flingAnimation.scroller).forceFinished(true);
        }
        imageView.fling = new FlingAnimation(imageView, (int) velocityX, (int) velocityY);
        imageView.postOnAnimation(imageView.fling);
        return super.onFling(event1, event2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent event) {
        imageView.performLongClick();
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return imageView.doubleTapListener != null ? imageView.doubleTapListener.onSingleTapConfirmed(event) : imageView.performClick();
    }
}
