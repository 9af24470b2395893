/*
 * Switches the hotel homepage between screens when a bottom navigation item is chosen. Home calls
 * the activity's own showSearchFragment, while booking and report each replace whatever is in the
 * content container with a new tabs fragment. Returning true marks the item as selected; any other
 * item returns false, so the navigation view keeps the previous selection.
 */
package app.booking;

import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.booking2.BookingTabsFragment;
import app.booking2.ReportTabsFragment;

import com.seltafen.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixmefen.Activity.TBOHotel_Homepage;

public final class HomeNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
   public final TBOHotel_Homepage homepage;

   public HomeNavigationListener(TBOHotel_Homepage activity) {
      this.homepage = activity;
   }

   @Override
   public final boolean onNavigationItemSelected(MenuItem menuItem) {
      int itemId = menuItem.getItemId();
      TBOHotel_Homepage hp = this.homepage;
      if(itemId == R.id.navigation_home) {
         hp.showSearchFragment();
         return true;
      } else {
         if(itemId == R.id.navigation_booking) {
            // A new fragment is created on every tap, so reselecting booking rebuilds its tabs
            // from scratch; the transaction is not added to the back stack, so back does not
            // return to the previous screen.
            BookingTabsFragment bookingTabsFragment = new BookingTabsFragment();
            FragmentManager supportFragmentManager = hp.getSupportFragmentManager();
            FragmentTransaction fragmentManager = supportFragmentManager.beginTransaction();
            int containerId = R.id.content;
            fragmentManager.replace(containerId, bookingTabsFragment);
            fragmentManager.commit();
            return true;
         }

         if(itemId == R.id.navigation_report) {
            // Works the same way as the booking branch, replacing the same container, so only one
            // of the two tabs fragments is shown at a time.
            ReportTabsFragment reportTabsFragment = new ReportTabsFragment();
            FragmentManager fragmentManager = hp.getSupportFragmentManager();
            FragmentTransaction index = fragmentManager.beginTransaction();
            int fragmentID = R.id.content;
            index.replace(fragmentID, reportTabsFragment);
            index.commit();
            return true;
         }
      }

      return false;
   }
}
