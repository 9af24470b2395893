/*
 * Entry screen for the hotel section. It picks the bottom navigation tab and the fragment to show
 * from the "backpage" extra, then turns off the navigation menu's shifting mode by reflection. It
 * installs HomeNavigationListener for later tab changes, and it sends back presses to
 * HomeActivity.
 */
package com.ixmefen.Activity;

import app.booking.HomeNavigationListener;

import app.core.RechargeActivity;

import app.booking2.BookingTabsFragment;
import app.booking2.CountryFragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.seltafen.HomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.seltafen.R;
import java.lang.reflect.Field;

public class TBOHotel_Homepage extends RechargeActivity {
    public static final int defaultTab = 0;
    public BottomNavigationView bottomNav;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpWithLayoutId(R.layout.hotel_homepage);
        bottomNav = (BottomNavigationView) findViewById(R.id.bottomNav);
        String backpage = getIntent().getStringExtra("backpage");
        // A null or empty backpage, or "search", gives the search tab with CountryFragment;
        // "booking" gives the booking tab with BookingTabsFragment. Any other value, such as
        // "profile", matches no case, so no tab is selected and no fragment is submitted here.
        if (backpage != null && !backpage.isEmpty()) {
            switch (backpage) {
                case "search":
                    // The tab is selected before the navigation listener is installed below, so
                    // this selection does not reach HomeNavigationListener. That is why the
                    // fragment is shown directly afterwards.
                    bottomNav.setSelectedItemId(R.id.navigation_home);
                    showSearchFragment();
                    break;
                case "booking":
                    bottomNav.setSelectedItemId(R.id.navigation_booking);
                    BookingTabsFragment bookingTabsFragment = new BookingTabsFragment();
                    FragmentManager supFragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = supFragmentManager.beginTransaction();
                    transaction.replace(R.id.content, bookingTabsFragment);
                    transaction.commit();
                    break;
            }
        } else {
            bottomNav.setSelectedItemId(R.id.navigation_home);
            showSearchFragment();
        }
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNav.getChildAt(0);
        try {
            // If the menu view class has no field named mShiftingMode, the catch below only logs
            // the problem, and the loop that re-applies checked states is skipped.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            // Setting each item's checked state again makes the item views redraw after the mode
            // change.
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            Log.e("ERROR NO SUCH FIELD", "Unable to get shift mode field");
        } catch (IllegalAccessException e) {
            Log.e("ERROR ILLEGAL ALG", "Unable to change value of shift mode");
        }
        bottomNav.setOnNavigationItemSelectedListener(new HomeNavigationListener(this));
        // Uncheck all items
        BottomNavigationMenuView menuView2 = (BottomNavigationMenuView) bottomNav.getChildAt(0);
        for (int i = 0; i < menuView2.getChildCount(); i++) {
            ((BottomNavigationItemView) menuView2.getChildAt(i)).setChecked(false);
        }
    }
    
    /**
     * Creates a new CountryFragment and submits it through a fragment transaction, targeting the same
     * container id that the booking branch uses.
     */
    public final void showSearchFragment() {
        CountryFragment hotelSearchFragment = new CountryFragment();
        FragmentManager supFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supFragmentManager.beginTransaction();
        transaction.replace(R.id.content, hotelSearchFragment);
        transaction.commit();
    }

    @Override
    public final void onBackPressed() {
        try{
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
