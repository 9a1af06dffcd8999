/*
 * Builds a notice screen with an "Active" and an "Expired" tab over a ViewPager filled by
 * NoticePagerAdapter, opening on the page named by the "crmItemChildPosition" argument. Tabs and
 * pager are linked both ways: the pager's page-change listener moves the tab indicator, and
 * TabSelectListener moves the pager when a tab is picked. The tabs must be added before the
 * adapter is built, because the adapter receives the tab count.
 * ModulePermissions.noticeboardActive decides whether the tabs' header or a configuration error is
 * shown.
 */
package admin.notice.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lockated.android.R;

import app.dashboard2.ModulePermissions;
import admin.notice.adapters.NoticePagerAdapter;

public class EventTabsFragment
extends Fragment {
    public TextView errorText;
    public LinearLayout headerLayout;
    /**
     * Index of the first page shown, and also passed to the adapter; it stays 0 ("Active") unless
     * the arguments override it.
     */
    public int selectedTab = 0;
    public TabLayout tabLayout;
    /**
     * The number of entries sets the number of tabs (two), and the same array is handed to the
     * adapter; the trailing spaces are part of the displayed text.
     */
    public String[] tabTitles = new String[]{"Active ", "Expired "};
    public ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_event_tabs_new, viewGroup, false);
        this.headerLayout = (LinearLayout)view.findViewById(R.id.header);
        this.errorText = (TextView)view.findViewById(R.id.mTxtError);
        this.tabLayout = (TabLayout)view.findViewById(R.id.tab_layout);
        this.getActivity().getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE).edit();
        this.viewPager = (ViewPager)view.findViewById(R.id.mViewPager);
        if (this.getArguments() != null) {
            // getInt returns 0 when the key is absent, so a bundle without it still opens the
            // first tab.
            this.selectedTab = this.getArguments().getInt("crmItemChildPosition");
        }
        String[] arrstring = this.tabTitles;
        int n = arrstring.length;
        TabLayout tabLayout;
        TabLayout.Tab tab;
        // each pass adds the built tab and yields the next index
        for (int i = 0; i < n; tabLayout.addTab(tab), i++) {
            String string = arrstring[i];
            tabLayout = this.tabLayout;
            tab = tabLayout.newTab();
            tab.setText(string);
        }
        this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The tab count is read after the loop, so it equals tabTitles.length, which is 2 here.
        this.viewPager.setAdapter(new NoticePagerAdapter(this.getChildFragmentManager(), this.tabLayout.getTabCount(), this.selectedTab, this.tabTitles));
        // For example, an argument of 1 opens the "Expired" page, and the page-change listener
        // below keeps the tab indicator matching it.
        this.viewPager.setCurrentItem(this.selectedTab);
        // This covers only the pager-to-tab direction; the listener registered next covers
        // tab-to-pager.
        this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        // The listener reads this.viewPager when a tab is chosen, so the pager must already be
        // assigned by then.
        TabSelectListener tabSelectListener = new TabSelectListener(this);
        // registers the listener only once
        this.tabLayout.addOnTabSelectedListener(tabSelectListener);
        // Exactly one of header and error text shows.
        if (ModulePermissions.noticeboardActive) {
            this.headerLayout.setVisibility(View.VISIBLE);
            this.errorText.setVisibility(View.GONE);
        } else {
            this.headerLayout.setVisibility(View.GONE);
            this.errorText.setVisibility(View.VISIBLE);
            this.errorText.setText(this.getActivity().getResources().getString(R.string.config_error));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
