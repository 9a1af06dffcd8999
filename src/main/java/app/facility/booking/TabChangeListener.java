package app.facility.booking;

import com.google.android.material.tabs.TabLayout;

/**
 * Moves the owning fragment's pager to the tab's position on select; unselect and reselect are
 * ignored.
 */
public class TabChangeListener implements TabLayout.OnTabSelectedListener {
    public final FacilityTabsFragment fragment;

    public TabChangeListener(FacilityTabsFragment tabsFragment) {
        fragment = tabsFragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
