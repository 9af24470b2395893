/*
 * A grid layout manager with a fixed span count whose vertical scrolling is always turned off.
 */
package com.seltafen.Adapter;

import androidx.recyclerview.widget.GridLayoutManager;

public final class TurnOverGridLayoutManager extends GridLayoutManager {

    public TurnOverGridLayoutManager(int turnOverGridSize) {
        super(null, turnOverGridSize);
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }

}
