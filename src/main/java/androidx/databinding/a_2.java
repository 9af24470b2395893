// A data binding mapper: makes the binding of a layout from its inflated views, and names the mappers of the modules it depends on.
package androidx.databinding;

import android.view.View;

import java.util.List;

public abstract class a_2 {
    public abstract List a();

    public abstract e_2 b(int layoutId, View view);

    public abstract e_2 c(View[] views, int layoutId);
}
