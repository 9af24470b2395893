package com.norvalia.pdfcreator.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import zoom.TouchHandler;

/**
 * A frame whose one child zooms with a pinch (from 1 to 4 times) and, once zoomed, pans with a drag.
 * mode is 1 at rest, 2 while dragging and 3 while pinching; dx and dy are the child's translation.
 */
public class ZoomLayout extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {
    public static final float MIN_ZOOM = 1f;
    public static final float MAX_ZOOM = 4f;
    public int mode = 1;
    public float scale = 1f;
    public float startX;
    public float startY;
    public float dx;
    public float dy;
    public float prevDx;
    public float prevDy;

    public ZoomLayout(Context context) {
        this(context, null);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(new TouchHandler(this, new ScaleGestureDetector(context, this)));
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        scale = Math.max(MIN_ZOOM, Math.min(scale * detector.getScaleFactor(), MAX_ZOOM));
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
