/*
 * Moves the convenience activity's view pager to the tapped tab's position; unselect and reselect
 * do nothing.
 */
package app.vendor;

import com.android.lockated.ResidentialUser.Convineance.ConvineanceActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Tab taps on the convenience screen: the pager follows the tapped tab.
 */
public class ConvineanceTabListener implements TabLayout.OnTabSelectedListener {
    public final ConvineanceActivity activity;

    public ConvineanceTabListener(ConvineanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab index is used directly as the page index, so tab order must match the pager
        // adapter's page order.
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
