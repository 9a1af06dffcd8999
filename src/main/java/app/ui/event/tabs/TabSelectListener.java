package app.ui.event.tabs;

import com.google.android.material.tabs.TabLayout;

/**
 * Forwards tab events to fragment.viewPager; onTabReselected does nothing.
 */
public class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final EventTabsFragment fragment;

    public TabSelectListener(EventTabsFragment fragment) {
        this.fragment = fragment;
    }

    // Keeps the pager on the page of the chosen tab.
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Unselecting a tab moves the pager the same way as onTabSelected, again to tab.getPosition().
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
