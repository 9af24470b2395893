/*
 * Holds one public TextView reference that callers set from outside.
 */
package app.aeps.ui;

import android.widget.TextView;

public final class TextViewHolderFields {
        public TextView textView;
    }
