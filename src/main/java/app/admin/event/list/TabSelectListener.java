/*
 * Tab-selection listener that drives the owning fragment's pager: selecting a tab moves the pager
 * to that tab's position, while reselecting or unselecting does nothing.
 */
package app.admin.event.list;

import com.google.android.material.tabs.TabLayout;

public class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final EventsTabFragment fragment;

    public TabSelectListener(EventsTabFragment fragment) {
        this.fragment = fragment;
    }

    // moves the pager to the position of the selected tab
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

}
