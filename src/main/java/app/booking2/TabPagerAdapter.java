/*
 * Supplies the pages and tab titles for both tab hosts, switching on mode: 0 gives
 * CancelBookingFragment and CancelReportFragment, any other value gives BookingStatusFragment and
 * ReportFragment. FragmentPagerAdapter calls getItem only when a position has no fragment in the
 * manager yet, so each call here builds a new instance. getCount bounds the pager to positions 0
 * and 1, the only ones getItem and getPageTitle answer.
 */
package app.booking2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class TabPagerAdapter extends FragmentPagerAdapter {

    public final int mode;

    public TabPagerAdapter(FragmentManager fm,int mode) {
        super(fm);
        this.mode   =   mode;
    }

    @Override
    public final Fragment getItem(int i) {

        switch(this.mode) {
            case 0 :
                switch (i) {
                    case 0 :
                        return new CancelBookingFragment();
                    case 1 :
                        return new CancelReportFragment();
                }
                // Positions other than 0 and 1 break out to the null return below.
                break;
            default :
                switch (i) {
                    case 0 :
                        return new BookingStatusFragment();
                    case 1 :
                        return new ReportFragment();
                }
                break;
        }

        return null;
    }

    @Override
    public final int getCount() {

        // Both modes have two pages, so the result is 2 whatever the mode.
        switch (this.mode){
            case 0 :
                return 2;
            default :
                return 2;
        }
    }

    @Override
    public final CharSequence getPageTitle(int position) {

        // Titles follow the same mode split as getItem; positions past 1 get null.
        switch (this.mode) {

            case 0 :
                switch (position){
                    case 0 :
                        return "Booking Status";
                    case 1 :
                        return "Cancel Booking";
                }
                break;
            default :
                switch (position){
                    case 0 :
                        return "Booking Report";
                    case 1 :
                        return "Cancel Report";
                }
                break;
        }

        return null;
    }
}
