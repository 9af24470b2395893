/*
 * Groups three public TextView references that callers assign directly.
 */
package app.aeps.ui;

import android.widget.TextView;

public final class EarningsBinding {
    public TextView titleView;
    public TextView subtitleView;
    public TextView valueView;
}
