package admin.notice.fragments;

import com.google.android.material.tabs.TabLayout;

/**
 * Moves the fragment's pager to the index of the tab given to onTabSelected; onTabReselected and
 * onTabUnselected ignore their tab.
 */
public class TabSelectListener
implements TabLayout.OnTabSelectedListener {
    public final EventTabsFragment fragment;

    public TabSelectListener(EventTabsFragment eventTabsFragment) {
        this.fragment = eventTabsFragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // keeps the pager in step with the selected tab
        this.fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
