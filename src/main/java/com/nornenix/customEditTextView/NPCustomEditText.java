/*
 * Styled text input that sets fixed padding, a background, a 50dp height, 16sp text, text and hint
 * colours and a medium sans-serif face when it is built, and attaches a ModeTextWatcher. After
 * each measure pass it makes sure the left and right padding are each at least 8dp.
 */
package com.nornenix.customEditTextView;

import app.booking.ModeTextWatcher;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import com.seltafen.R;

public class NPCustomEditText extends AppCompatEditText {

    /**
     * Starts as an empty string and is read through getStoredValue; nothing in this class writes
     * to it after construction.
     */
    public String storedValue = "";

    public String getStoredValue() {
        return storedValue;
    }

    public NPCustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Use relative padding for RTL support
        setPaddingRelative(dpToPx(8), dpToPx(10), dpToPx(8), dpToPx(10));

        // Set background drawable directly
        Drawable bg = ContextCompat.getDrawable(context, R.drawable.edit_field_background);
        setBackground(bg);

        // Set height in pixels
        setHeight(dpToPx(50));

        // Set default text size
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);

        // Set text and hint colors
        setTextColor(ContextCompat.getColor(context, R.color.nav_icon_inactive));
        setHintTextColor(ContextCompat.getColor(context, R.color.edit_field_hint));

        Typeface typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        setTypeface(typeface);

        addTextChangedListener(new ModeTextWatcher(this, 2));
    }

    /**
     * Multiplies by the screen density and truncates toward zero; for example 8dp at density 2.75
     * is 22.0 and gives 22, while 50dp gives 137.5 and becomes 137.
     */
    public final int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Keep at least 8dp of horizontal padding
        int minHeight = dpToPx(8);
        // The padding is rewritten only when a side is below 8dp, so later measure passes with
        // enough padding change nothing; top and bottom are kept as they are.
        if (getPaddingLeft() < minHeight || getPaddingRight() < minHeight) {
            setPadding(Math.max(getPaddingLeft(), minHeight), getPaddingTop(),
                    Math.max(getPaddingRight(), minHeight), getPaddingBottom());
        }
    }
}
