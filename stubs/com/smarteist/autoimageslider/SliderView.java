// Stand-in for the image slider library's view (com.smarteist.autoimageslider), which no registry serves:
// shows its adapter's pages one at a time and, when cycling, moves to the next page every few seconds.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {
    private SliderViewAdapter<SliderViewAdapter.ViewHolder> adapter;
    private int page;
    private int direction;
    private int seconds = 2;
    private boolean autoCycle;
    private final Runnable next = this::cycle;

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        this.adapter = (SliderViewAdapter<SliderViewAdapter.ViewHolder>) adapter;
        show(0);
    }

    /** 0 moves to the next page, any other value to the one before. */
    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
    }

    public void setScrollTimeInSec(int seconds) {
        this.seconds = seconds;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        if (!autoCycle) {
            removeCallbacks(next);
        }
    }

    public void startAutoCycle() {
        removeCallbacks(next);
        if (autoCycle) {
            postDelayed(next, seconds * 1000L);
        }
    }

    private void cycle() {
        if (adapter != null && adapter.getCount() > 0) {
            int count = adapter.getCount();
            show((page + (direction == 0 ? 1 : count - 1)) % count);
        }
        startAutoCycle();
    }

    private void show(int position) {
        removeAllViews();
        page = position;
        if (adapter == null || position >= adapter.getCount()) {
            return;
        }
        SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
        adapter.onBindViewHolder(holder, position);
        addView(holder.itemView);
    }
}
