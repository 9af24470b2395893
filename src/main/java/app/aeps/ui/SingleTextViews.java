/*
 * Carries one public TextView reference and nothing else; callers set it directly.
 */
package app.aeps.ui;

import android.widget.TextView;

public final class SingleTextViews {
    public TextView textView;
}
