// Stand-in for the date range picker library's day label (com.borax12.materialdaterangepicker.date), which
// no registry serves: a day's number, drawn on a circle of the accent colour while it is the selected day.
package com.borax12.materialdaterangepicker.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewWithCircularIndicator extends TextView {
    /** Whether the day is the selected one. */
    public boolean l;
    private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextViewWithCircularIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAccentColor(int color) {
        circle.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (l) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, circle);
        }
        super.onDraw(canvas);
    }
}
