// Stand-in for the date range picker library's clock face (com.borax12.materialdaterangepicker.time), which
// no registry serves: the state of a touch on the dial and the value its angle gives.
package com.borax12.materialdaterangepicker.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RadialPickerLayout extends FrameLayout {
    /** 0 while hours show, 1 while minutes show. */
    public int currentItemShowing;
    /** Whether a touch is being handled, the angle where it went down, the value it gave, the listener. */
    public boolean D;
    public int F;
    public int k;
    public Object m;

    public RadialPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The value at an angle in degrees: an hour (1 to 12 on the outer ring, 13 to 24 on the inner one)
     * while hours show, else a minute. The last two flags ask to snap to a shown value and to draw the dot,
     * which this face always does.
     */
    public int c(int degrees, boolean innerCircle, boolean forceToVisibleValue, boolean forceDrawDot) {
        int angle = ((degrees % 360) + 360) % 360;
        if (currentItemShowing == 0) {
            int hour = Math.round(angle / 30f) % 12;
            if (hour == 0) {
                hour = 12;
            }
            return innerCircle ? (hour + 12) % 24 : hour;
        }
        int step = forceToVisibleValue ? 30 : 6;
        return Math.round(angle / (float) step) * step / 6 % 60;
    }
}
