/*
 * Supplies the pages of a ViewPager, one FlightListFragment per tab. The fragment library's
 * FragmentPagerAdapter adds, reuses, removes and marks the visible page in the given fragment
 * manager; this class tells it how many pages there are and which fragment each page shows. The
 * copy of the library's page handling that stood here is kept in TripPagerAdapter.library.java.
 */
package app.flight.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seltafen.flightbooking.Flight_AvailableTrip;
import com.seltafen.models.FlightDiscount;

public final class TripPagerAdapter extends FragmentPagerAdapter {

    public final FragmentManager fragmentManager;
    public final int tabCount;
    public final FlightDiscount discount;

    /**
     * The Flight_AvailableTrip argument is not stored.
     */
    public TripPagerAdapter(Flight_AvailableTrip fragment, FragmentManager fragmentManager, int tabCount, FlightDiscount discount) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.tabCount = tabCount;
        this.discount = discount;
    }

    @Override
    public final int getCount() {
        return this.tabCount;
    }

    @Override
    public final Fragment getItem(int position) {
        Fragment fragment;
        FlightDiscount discount = this.discount;

        // Position 1 builds a FlightListFragment with mode 1; position 0 and every other
        // position use mode 0.
        if (position != 0) {
            if (position != 1) {
                fragment = new FlightListFragment(discount, 0);
            } else {
                fragment = new FlightListFragment(discount, 1);
            }
        } else {
            fragment = new FlightListFragment(discount, 0);
        }

        return fragment;
    }
}
