package app.ui.event.tabs;

import com.google.android.material.tabs.TabLayout;

/**
 * Moves fragment.viewPager to the selected tab's page; onTabUnselected and onTabReselected do
 * nothing.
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
     * Unselecting a tab leaves the pager alone: the newly selected tab moves it.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
