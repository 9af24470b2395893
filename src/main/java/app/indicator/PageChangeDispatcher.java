/*
 * Relays ViewPager2 page callbacks in one of two kinds chosen by the constructor. Kind 0 restyles
 * and animates the children of a CircleIndicator3 when a page is selected and ignores scrolling.
 * Kind 1 holds a list of ListHolder callbacks and forwards every event to each of them in order.
 * The target field holds either the indicator or that list, and each method casts it according to
 * kind.
 */
package app.indicator;

import android.view.View;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import me.relex.circleindicator.CircleIndicator3;

import app.pager.ListHolder;

public final class PageChangeDispatcher extends ListHolder {

    /**
     * 0 when target is a CircleIndicator3 and 1 when it is an ArrayList of ListHolder callbacks;
     * every method switches on this value.
     */
    public final int kind;
    public final Object target;

    public PageChangeDispatcher(CircleIndicator3 circleIndicator3) {
        super();
        this.kind = 0;
        this.target = circleIndicator3;
    }

    public PageChangeDispatcher() {
        super();
        this.kind = 1;
        // Starts as an empty list with an initial capacity of three.
        this.target = new ArrayList(3);
    }

    @Override
    public final void onPageSelected(int i) {
        switch (kind) {
            case 0:
                CircleIndicator3 circleIndicator3 = (CircleIndicator3) target;
                // Acts only when i differs from the indicator's r and its pager has an adapter
                // with at least one item; otherwise the call does nothing.
                if (i != circleIndicator3.r && circleIndicator3.s.getAdapter() != null && circleIndicator3.s.getAdapter().getItemCount() > 0 && circleIndicator3.r != i) {
                    // Any running o or n animation is ended and cancelled first, so that it can be
                    // retargeted to a different child below.
                    if (circleIndicator3.o.isRunning()) {
                        circleIndicator3.o.end();
                        circleIndicator3.o.cancel();
                    }
                    if (circleIndicator3.n.isRunning()) {
                        circleIndicator3.n.end();
                        circleIndicator3.n.cancel();
                    }
                    int i2 = circleIndicator3.r;
                    // A negative r means no earlier child is marked, so only the new child is
                    // styled. For example, r=1 and i=3 give child 1 resource m with animation o,
                    // and child 3 resource l with animation n.
                    if (i2 >= 0) {
                        View childAt = circleIndicator3.getChildAt(i2);
                        if (childAt != null) {
                            childAt.setBackgroundResource(circleIndicator3.m);
                            circleIndicator3.o.setTarget(childAt);
                            circleIndicator3.o.start();
                        }
                    }
                    View childAt2 = circleIndicator3.getChildAt(i);
                    if (childAt2 != null) {
                        childAt2.setBackgroundResource(circleIndicator3.l);
                        circleIndicator3.n.setTarget(childAt2);
                        circleIndicator3.n.start();
                    }
                    // Recording i here means the guard above ignores a repeated selection of the
                    // same page.
                    circleIndicator3.r = i;
                    return;
                }
                return;
            default:
                try {
                    ArrayList arrayList = (ArrayList) target;
                    // The size is read once, and the callbacks run in list order with unchanged
                    // arguments.
                    int size = arrayList.size();
                    int i3 = 0;
                    while (i3 < size) {
                        Object obj = arrayList.get(i3);
                        i3++;
                        ((ListHolder) obj).onPageSelected(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        switch (kind) {
            // Kind 0 ignores scroll-state changes; only page selection moves the indicator.
            case 0:
                return;
            default:
                try {
                    ArrayList arrayList = ( ArrayList) target;
                    int size = arrayList.size();
                    int i2 = 0;
                    while (i2 < size) {
                        Object obj = arrayList.get(i2);
                        i2++;
                        ((ListHolder) obj).onPageScrollStateChanged(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        switch (kind) {
            // Scroll offsets are likewise ignored, so the indicator changes only on selection and
            // not during a drag.
            case 0:
                return;
            default:
                try {
                    ArrayList arrayList = (ArrayList) target;
                    int size = arrayList.size();
                    int i3 = 0;
                    while (i3 < size) {
                        Object obj = arrayList.get(i3);
                        i3++;
                        ((ListHolder) obj).onPageScrolled(i, f, i2);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }
}
