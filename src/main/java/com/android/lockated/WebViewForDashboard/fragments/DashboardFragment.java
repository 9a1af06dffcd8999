/*
 * Builds the report screen as a set of tabs over pages. onViewCreated adds one TabLayout tab for
 * each entry in tabTitles, then passes the tab count and the same titles to a ReportPagerAdapter
 * on the BiReportsViewPager. Page changes are sent back to the tab strip through a
 * TabLayoutOnPageChangeListener, and tab selections go to a DashboardTabListener built with this
 * fragment. tabLayout and reportsPager are looked up in onViewCreated, so they are null until that
 * method has run.
 */
package com.android.lockated.WebViewForDashboard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.android.lockated.WebViewForDashboard.widget.BiReportsViewPager;
import com.google.android.material.tabs.TabLayout;
import com.lockated.android.R;

import app.reports.pager.ReportPagerAdapter;
import app.dashboard.tabs.DashboardTabListener;

/**
 * Fragment holding the report tabs and their ViewPager.
 *
 */
public class DashboardFragment extends Fragment {

    /**
     * Six titles give six tabs, in this order, and the same array is handed to the adapter
     * together with the tab count.
     */
    public String[] tabTitles = { "Helpdesk", "Response TAT", "Users", "CMS", "Flats", "Visitors & Staffs"};
    public TabLayout tabLayout;
    public BiReportsViewPager reportsPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.tabLayout = view.findViewById(R.id.tab_layout);
        this.reportsPager = view.findViewById(R.id.mPagerAdapter);

        // Adds one tab per title
        String[] titles = this.tabTitles;
        int length = titles.length;
        TabLayout layout;
        TabLayout.Tab tab;
        for (int i = 0; i < length; i++) {
            String tabTitle = titles[i];
            layout = this.tabLayout;
            tab = layout.newTab();
            tab.setText(tabTitle);
            layout.addTab(tab);
        }
        // GRAVITY_FILL spreads the tabs across the available width instead of centring them.
        this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The tab count is read after the loop, so it equals tabTitles.length, which is 6 here.
        ReportPagerAdapter adapter = new ReportPagerAdapter(getChildFragmentManager(), this.tabLayout.getTabCount(), 0, tabTitles, getContext());
        this.reportsPager.setAdapter(adapter);
        // Moves the selected tab along with the pager, whether the page changes by swipe or by
        // code.
        this.reportsPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));

        // Registers the tab listener only once (addOnTabSelectedListener skips one already there)
        DashboardTabListener tabListener = new DashboardTabListener(this);
        this.tabLayout.addOnTabSelectedListener(tabListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
