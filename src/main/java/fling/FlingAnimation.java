package fling;

import android.graphics.Matrix;
import android.widget.OverScroller;

import com.norvalia.pdfcreator.custom.TouchImageViewFling;

import zoom.ZoomState;

/**
 * Carries a fling on: an OverScroller runs from the image's translation with the fling's speed,
 * within the bounds that keep the image on the view, and each frame moves the image by what it ran.
 */
public final class FlingAnimation implements Runnable {
    public final Object imageView;
    public Object scroller;
    public int currX;
    public int currY;

    public FlingAnimation(TouchImageViewFling view, int velocityX, int velocityY) {
        this.imageView = view;
        TouchImageViewFling.setState(view, ZoomState.FLING);
        OverScroller overScroller = new OverScroller(view.getContext());
        scroller = overScroller;
        float[] values = new float[9];
        view.matrix.getValues(values);
        int startX = (int) values[Matrix.MTRANS_X];
        int startY = (int) values[Matrix.MTRANS_Y];
        int minX;
        int maxX;
        int minY;
        int maxY;
        float imageWidth = TouchImageViewFling.getImageWidth(view);
        float imageHeight = TouchImageViewFling.getImageHeight(view);
        if (imageWidth > view.viewWidth) {
            minX = view.viewWidth - (int) imageWidth;
            maxX = 0;
        } else {
            minX = maxX = startX;
        }
        if (imageHeight > view.viewHeight) {
            minY = view.viewHeight - (int) imageHeight;
            maxY = 0;
        } else {
            minY = maxY = startY;
        }
        overScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        currX = startX;
        currY = startY;
    }

    @Override
    public void run() {
        TouchImageViewFling view = (TouchImageViewFling) imageView;
        OverScroller overScroller = (OverScroller) scroller;
        if (overScroller.isFinished()) {
            scroller = null;
            return;
        }
        if (overScroller.computeScrollOffset()) {
            int newX = overScroller.getCurrX();
            int newY = overScroller.getCurrY();
            view.matrix.postTranslate(newX - currX, newY - currY);
            currX = newX;
            currY = newY;
            view.fixTrans();
            view.setImageMatrix(view.matrix);
            view.postOnAnimation(this);
        }
    }
}
