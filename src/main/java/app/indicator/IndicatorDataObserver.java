/*
 * Keeps a CircleIndicator3 in step with its ViewPager2 adapter. Every data-change notice, whatever
 * range it names, leads to onChanged. That method rebuilds the indicator only when the adapter's
 * item count no longer matches the indicator's child count.
 */
package app.indicator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import me.relex.circleindicator.CircleIndicator3;

public final class IndicatorDataObserver extends RecyclerView.AdapterDataObserver {
    public final CircleIndicator3 indicator;

    public IndicatorDataObserver(CircleIndicator3 indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onChanged() {
        CircleIndicator3 indicator = this.indicator;
        ViewPager2 viewPager2 = indicator.s;
        if (viewPager2 != null) {
            RecyclerView.Adapter adapter = viewPager2.getAdapter();
            int itemCount = adapter != null ? adapter.getItemCount() : 0;
            // A missing adapter counts as zero items, and an unchanged count leaves the indicator
            // untouched.
            if (itemCount != indicator.getChildCount()) {
                // r follows the pager's current item only while it is still in range; for example,
                // r=4 with three items becomes -1, so no stale child is restyled later.
                if (indicator.r < itemCount) {
                    indicator.r = indicator.s.getCurrentItem();
                } else {
                    indicator.r = -1;
                }
                RecyclerView.Adapter adapter2 = indicator.s.getAdapter();
                // The new count and the current item are handed to indicator.a after r has been
                // settled.
                indicator.a(adapter2 != null ? adapter2.getItemCount() : 0, indicator.s.getCurrentItem());
            }
        }
    }

    @Override
    public void onItemRangeChanged(int i, int i2, Object obj) {
        onChanged();
        onChanged();
    }

    @Override
    public void onItemRangeInserted(int i, int i2) {
        onChanged();
    }

    @Override
    public void onItemRangeMoved(int i, int i2, int i3) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int i, int i2) {
        onChanged();
    }
}
