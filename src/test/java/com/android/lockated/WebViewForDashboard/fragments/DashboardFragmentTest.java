/*
 * Robolectric test of the admin's dashboard tab in the home screen. It switches bottom navigation
 * to the dashboard and reaches the dashboard fragment through the navigation host's primary
 * fragment. It checks the six report tabs and how the pager follows a tab tap. It also checks that
 * the matching report page loads the embed address returned by the analytics service.
 */
package com.android.lockated.WebViewForDashboard.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.lockated.Home.HomeTestBase;
import com.android.lockated.Home.activity.CRMActivity;
import com.lockated.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Supplier;

import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest extends HomeTestBase {

    @Test
    public void theAdminsDashboardTabShowsTheSixReportTabsAndFollowsTaps() {
        // Signs in with the admin token, since the test is about the admin's dashboard.
        signIn("admin-token", "2");
        CRMActivity activity = openHome();
        activity.bottomNavigation.setSelectedItemId(R.id.dashboardFragment);
        // Navigation is asynchronous, so the test waits until the controller's current destination
        // is the dashboard.
        Idle.until(() -> activity.navController.getCurrentDestination().getId() == R.id.dashboardFragment);
        DashboardFragment dashboard = (DashboardFragment) activity.getSupportFragmentManager().findFragmentById(R.id.crmContainer)
                .getChildFragmentManager().getPrimaryNavigationFragment();

        assertEquals("Dashboard", activity.getSupportActionBar().getTitle());
        assertEquals(6, dashboard.tabLayout.getTabCount());
        assertEquals("Visitors & Staffs", dashboard.tabLayout.getTabAt(5).getText().toString());
        // Selecting tab 3 must move the pager to page 3, whose adapter title is "CMS".
        dashboard.tabLayout.getTabAt(3).select();
        assertEquals(3, dashboard.reportsPager.getCurrentItem());
        assertEquals("CMS", dashboard.reportsPager.getAdapter().getPageTitle(3));

        // the tab's report page is given the embed URL the analytics service answers for its view
        Supplier<ReportFragment> cms = () -> (ReportFragment) dashboard.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReportFragment && "CMS".equals(((ReportFragment) f).title)).findFirst().orElse(null);
        // Report pages are found by title among the child fragments, and the load happens after
        // the service replies. The test waits until a page exists and its web view has loaded
        // something.
        Idle.until(() -> cms.get() != null && shadowOf(cms.get().webViewOne).getLastLoadedUrl() != null);
        // The report name's space arrives percent-encoded as %20 at the end of the loaded address.
        assertTrue(shadowOf(cms.get().webViewOne).getLastLoadedUrl().endsWith("/reports/BMS%20CMS..html"));
    }
}
