/*
 * Groups two public TextView references that callers assign directly.
 */
package app.aeps.ui;

import android.widget.TextView;

public final class TextPair {
    public TextView first;
    public TextView second;
}
