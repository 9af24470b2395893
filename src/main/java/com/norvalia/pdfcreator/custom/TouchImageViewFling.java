package com.norvalia.pdfcreator.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import fling.FlingAnimation;

import zoom.GestureListener;
import zoom.TouchHandler;
import zoom.ZoomState;

/**
 * An image view that zooms with a pinch or a double tap, pans with a drag and flings. The image is
 * first fitted and centred in the view (zoom 1); matrix then holds the zoom and the translation.
 */
public class TouchImageViewFling extends AppCompatImageView {
    public final Matrix matrix = new Matrix();
    public ZoomState state = ZoomState.NONE;
    public float currentZoom = 1f;
    public float minScale = 1f;
    public float maxScale = 3f;
    public int viewWidth;
    public int viewHeight;
    /** Width and height of the image when fitted to the view, at zoom 1. */
    public float matchViewWidth;
    public float matchViewHeight;
    public FlingAnimation fling;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;
    public GestureDetector.OnDoubleTapListener doubleTapListener;
    public View.OnTouchListener userTouchListener;

    public TouchImageViewFling(Context context) {
        this(context, null);
    }

    public TouchImageViewFling(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new GestureListener(this));
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
        super.setOnTouchListener(new TouchHandler(this));
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        userTouchListener = listener;
    }

    public static void setState(TouchImageViewFling view, ZoomState state) {
        view.state = state;
    }

    public static float getImageWidth(TouchImageViewFling view) {
        return view.matchViewWidth * view.currentZoom;
    }

    public static float getImageHeight(TouchImageViewFling view) {
        return view.matchViewHeight * view.currentZoom;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImageToView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        fitImageToView();
    }

    /** Fits the whole image in the view, centred, and goes back to zoom 1. */
    public void fitImageToView() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float drawableWidth = drawable.getIntrinsicWidth();
        float drawableHeight = drawable.getIntrinsicHeight();
        float scale = Math.min(viewWidth / drawableWidth, viewHeight / drawableHeight);
        matchViewWidth = drawableWidth * scale;
        matchViewHeight = drawableHeight * scale;
        currentZoom = 1f;
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - matchViewWidth) / 2, (viewHeight - matchViewHeight) / 2);
        setImageMatrix(matrix);
    }

    /** Keeps the image from leaving a gap on a side where it is larger than the view. */
    public void fixTrans() {
        float[] values = new float[9];
        matrix.getValues(values);
        float fixX = getFixTrans(values[Matrix.MTRANS_X], viewWidth, getImageWidth(this));
        float fixY = getFixTrans(values[Matrix.MTRANS_Y], viewHeight, getImageHeight(this));
        if (fixX != 0 || fixY != 0) {
            matrix.postTranslate(fixX, fixY);
        }
    }

    /** After a zoom: centres each side that is smaller than the view, then keeps the rest in bounds. */
    public void fixScaleTrans() {
        fixTrans();
        float[] values = new float[9];
        matrix.getValues(values);
        if (getImageWidth(this) < viewWidth) {
            values[Matrix.MTRANS_X] = (viewWidth - getImageWidth(this)) / 2;
        }
        if (getImageHeight(this) < viewHeight) {
            values[Matrix.MTRANS_Y] = (viewHeight - getImageHeight(this)) / 2;
        }
        matrix.setValues(values);
    }

    private static float getFixTrans(float trans, float viewSize, float contentSize) {
        float minTrans;
        float maxTrans;
        if (contentSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - contentSize;
        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }
        if (trans < minTrans) {
            return minTrans - trans;
        }
        if (trans > maxTrans) {
            return maxTrans - trans;
        }
        return 0;
    }

    /**
     * Multiplies the zoom by deltaScale about the focus point, kept within minScale and maxScale
     * (a quarter beyond them while stretchImageToSuper, as during a pinch).
     */
    public void scaleImage(double deltaScale, float focusX, float focusY, boolean stretchImageToSuper) {
        float lowerScale = stretchImageToSuper ? 0.75f * minScale : minScale;
        float upperScale = stretchImageToSuper ? 1.25f * maxScale : maxScale;
        float origScale = currentZoom;
        currentZoom *= (float) deltaScale;
        if (currentZoom > upperScale) {
            currentZoom = upperScale;
            deltaScale = upperScale / origScale;
        } else if (currentZoom < lowerScale) {
            currentZoom = lowerScale;
            deltaScale = lowerScale / origScale;
        }
        matrix.postScale((float) deltaScale, (float) deltaScale, focusX, focusY);
        fixScaleTrans();
    }

    /** The point of the image (in its own pixels) under a touch at x, y; clipped to the image if asked. */
    public PointF transformCoordTouchToBitmap(float x, float y, boolean clipToBitmap) {
        float[] values = new float[9];
        matrix.getValues(values);
        Drawable drawable = getDrawable();
        float origWidth = drawable != null ? drawable.getIntrinsicWidth() : 0;
        float origHeight = drawable != null ? drawable.getIntrinsicHeight() : 0;
        float imageWidth = getImageWidth(this);
        float imageHeight = getImageHeight(this);
        float finalX = imageWidth == 0 ? 0 : ((x - values[Matrix.MTRANS_X]) * origWidth) / imageWidth;
        float finalY = imageHeight == 0 ? 0 : ((y - values[Matrix.MTRANS_Y]) * origHeight) / imageHeight;
        if (clipToBitmap) {
            finalX = Math.min(Math.max(finalX, 0), origWidth);
            finalY = Math.min(Math.max(finalY, 0), origHeight);
        }
        return new PointF(finalX, finalY);
    }

    /** Where on the view a point of the image (in its own pixels) now stands. */
    public static PointF transformCoordBitmapToTouch(TouchImageViewFling view, float bx, float by) {
        float[] values = new float[9];
        view.matrix.getValues(values);
        Drawable drawable = view.getDrawable();
        float origWidth = drawable != null && drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 1;
        float origHeight = drawable != null && drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 1;
        float x = values[Matrix.MTRANS_X] + getImageWidth(view) * (bx / origWidth);
        float y = values[Matrix.MTRANS_Y] + getImageHeight(view) * (by / origHeight);
        return new PointF(x, y);
    }

    /** Pinch zoom: zooms about the fingers' focus while the gesture lasts, then settles within bounds. */
    private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            setState(TouchImageViewFling.this, ZoomState.ZOOM);
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scaleImage(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), true);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            setState(TouchImageViewFling.this, ZoomState.NONE);
            float target = Math.min(Math.max(currentZoom, minScale), maxScale);
            if (target != currentZoom) {
                postOnAnimation(new zoom.ZoomAnimation(TouchImageViewFling.this, target, viewWidth / 2f, viewHeight / 2f, true));
            }
        }
    }
}
