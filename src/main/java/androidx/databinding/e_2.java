// A layout's data binding: holds the layout's root view; N inflates a layout and makes its binding through the app's mapper.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;

public abstract class e_2 {
    public final View l;

    protected e_2(View root) {
        l = root;
    }

    public static e_2 N(LayoutInflater inflater, int layoutId) {
        View root = inflater.inflate(layoutId, null, false);
        e_2 binding = b_2.a.b(layoutId, root);
        if (binding == null) {
            throw new IllegalArgumentException("No binding for layout " + root.getResources().getResourceName(layoutId));
        }
        return binding;
    }
}
