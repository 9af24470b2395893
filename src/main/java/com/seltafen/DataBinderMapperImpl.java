/*
 * Data-binding mapper for this module. Its table of layouts that need a tag is empty, so both
 * lookup methods return null for every layout. a() returns the mappers of two other modules in the
 * order they are added.
 */
package com.seltafen;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.a_2;
import androidx.databinding.e_2;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends a_2 {
    public static final SparseIntArray tagRequiredLayouts;
    static {
        // Capacity 0 and no entries, so get returns 0 for every layout id and the tag check never
        // runs.
        tagRequiredLayouts = new SparseIntArray(0);
    }

    @Override
    public final e_2 b(int layoutId, View view) {
        // SparseIntArray.get returns 0 for a missing key, which sends every id to the else branch.
        if (tagRequiredLayouts.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        } else {
            return null;
        }
        return null;
    }

    @Override
    public final e_2 c(View[] view, int layoutId) {
        // An empty array returns null before view[0] is read, so indexing cannot fail.
        if(view.length == 0) {
            return null;
        }
        if (tagRequiredLayouts.get(layoutId) > 0) {
            if (view[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        } else {
            return null;
        }
        return null;
    }


    @Override
    public final List a() {
        ArrayList<a_2> result = new ArrayList<a_2>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.normevik.umangwebview.DataBinderMapperImpl());
        return result;
    }
}
