/*
 * Keeps the pager in step with the tabs: selecting a tab moves fragment.viewPager to that tab's
 * index, and unselecting or reselecting a tab does nothing.
 */
package admin.users;

import com.google.android.material.tabs.TabLayout;

/**
 * Shows the page of the tab the admin selects.
 */
public class UserTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final ManageUsersFragment fragment;

    public UserTabSelectedListener(ManageUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position is used directly as the page index, so tabs and pages must be in the
        // same order.
        fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
