// The web view module's data binding mapper: binds its alert dialog layout.
package com.normevik.umangwebview;

import android.view.View;

import androidx.databinding.a_2;
import androidx.databinding.e_2;

import app.databinding.DialogAlertBinding;

import java.util.Collections;
import java.util.List;

public class DataBinderMapperImpl extends a_2 {
    @Override
    public List a() {
        return Collections.singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }

    @Override
    public e_2 b(int layoutId, View view) {
        if (layoutId == DialogAlertBinding.LAYOUT_ID) {
            return new DialogAlertBinding(view);
        }
        return null;
    }

    @Override
    public e_2 c(View[] views, int layoutId) {
        if (views.length == 0) {
            return null;
        }
        return b(layoutId, views[0]);
    }
}
