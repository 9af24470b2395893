/*
 * Hosts the booking tabs: a ViewPager filled by TabPagerAdapter in mode 0, with a TabLayout that
 * mirrors its pages.
 */
package app.booking2;

import com.seltafen.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class BookingTabsFragment extends Fragment {

    public View rootView;

    public TabLayout tabLayout;

    public ViewPager viewPager;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.rootView       =   inflater.inflate(R.layout.booking_tabs,container,false);
        this.viewPager      =   this.rootView.findViewById(R.id.pager);
        this.tabLayout      =   this.rootView.findViewById(R.id.tab_layout);

        // The child fragment manager is used because the pages live inside this fragment;
        // setupWithViewPager then builds one tab per adapter page, titled from getPageTitle.
        this.viewPager.setAdapter(new TabPagerAdapter(this.getChildFragmentManager(),0));
        this.tabLayout.setupWithViewPager(this.viewPager);

        return this.rootView;
    }
}
