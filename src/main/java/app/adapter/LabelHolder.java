/*
 * Plain tag object caching a row's label view so that recycled rows skip the lookup.
 */
package app.adapter;

import android.widget.TextView;

public final class LabelHolder {
    public TextView label;
}
