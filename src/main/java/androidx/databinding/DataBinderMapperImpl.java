// The app's whole data binding mapper: asks the app's mapper and, through it, each module's mapper for a layout's binding.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends a_2 {
    private final List<a_2> mappers = new ArrayList<>();

    public DataBinderMapperImpl() {
        add(new com.seltafen.DataBinderMapperImpl());
    }

    private void add(a_2 mapper) {
        for (a_2 known : mappers) {
            if (known.getClass() == mapper.getClass()) {
                return;
            }
        }
        mappers.add(mapper);
        for (Object dependency : mapper.a()) {
            add((a_2) dependency);
        }
    }

    @Override
    public List a() {
        return mappers;
    }

    @Override
    public e_2 b(int layoutId, View view) {
        for (a_2 mapper : mappers) {
            e_2 binding = mapper.b(layoutId, view);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public e_2 c(View[] views, int layoutId) {
        for (a_2 mapper : mappers) {
            e_2 binding = mapper.c(views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
