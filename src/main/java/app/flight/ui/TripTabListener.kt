/*
 * Keeps the trip screen's ViewPager in step with its TabLayout by moving to the page whose index
 * equals the selected tab's position, so tab order must match page order.
 */
package app.flight.ui

import com.seltafen.flightbooking.Flight_AvailableTrip
import com.google.android.material.tabs.TabLayout

class TripTabListener(val trip: Flight_AvailableTrip) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        trip.viewPager.setCurrentItem(tab.getPosition())
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
