/*
 * Keeps the activity's view pager in step with its tab layout. Selecting or reselecting a tab
 * moves the pager to that tab's index and refreshes the pager adapter; unselecting does nothing.
 */
package app.visitor.listeners;

import com.android.lockated.ResidentialUser.Visitor.activity.VisitorsTabActivity;
import com.google.android.material.tabs.TabLayout;

public class VisitorTabSelectedListener implements TabLayout.OnTabSelectedListener {
    private final VisitorsTabActivity activity;

    public VisitorTabSelectedListener(VisitorsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
        activity.pagerAdapter.refresh();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting repeats the same steps, so tapping the current tab again also calls
        // pagerAdapter.refresh.
        activity.viewPager.setCurrentItem(tab.getPosition());
        activity.pagerAdapter.refresh();
    }
}
