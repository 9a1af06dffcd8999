package app.dashboard.tabs;

import com.android.lockated.WebViewForDashboard.fragments.DashboardFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * Tab taps on the BI dashboard: the report pager follows the tapped tab (its own swiping is off).
 */
public class DashboardTabListener implements TabLayout.OnTabSelectedListener {
    public final DashboardFragment fragment;

    public DashboardTabListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.reportsPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
