/*
 * Checks the tabbed module screen that tiles and notifications open: it shows one tab per
 * DashboardMenu.menuTitles entry, starts on the tab named by the moduleName extra and keeps
 * crmItemChildPosition as childTab.
 */
package com.android.lockated.Home.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.android.lockated.Home.HomeTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dashboard2.DashboardMenu;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class MySocietyActivityTest extends HomeTestBase {

    @Test
    public void theModuleTabsOpenAtTheAskedTabAndFollowTaps() {
        Intent intent = new Intent(app, MySocietyActivity.class).putExtra("moduleName", "Polls").setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MySocietyActivity activity = Robolectric.buildActivity(MySocietyActivity.class, intent).setup().get();
        Idle.until(() -> activity.tabLayout.getTabCount() > 0);

        // The role is fetched exactly once for this launch.
        assertEquals(1, requests("GET", "/admin/get_role.json").size());
        assertEquals(DashboardMenu.menuTitles.size(), activity.tabLayout.getTabCount());
        // The tab selected at start is the one whose title equals the moduleName extra, "Polls"
        // here.
        assertEquals("Polls", activity.tabLayout.getTabAt(activity.noticeBoardPager.getCurrentItem()).getText().toString());
        // Selecting tab 1 moves the pager to page 1, and in the menu order tab 1 is Helpdesk.
        activity.tabLayout.getTabAt(1).select();
        assertEquals(1, activity.noticeBoardPager.getCurrentItem());
        assertEquals("Helpdesk", activity.tabLayout.getTabAt(1).getText().toString());
    }

    @Test
    public void theFacilityScreensChildTabExtraReachesTheMyClubTab() {
        Intent intent = new Intent(app, MySocietyActivity.class).putExtra("moduleName", "My Club").putExtra("crmItemChildPosition", 1);
        MySocietyActivity activity = Robolectric.buildActivity(MySocietyActivity.class, intent).setup().get();
        Idle.until(() -> activity.tabLayout.getTabCount() > 0);
        // Child position 1 is kept as childTab, while the pager still starts on the My Club tab.
        assertEquals(1, activity.childTab);
        assertEquals("My Club", activity.tabTitles[activity.noticeBoardPager.getCurrentItem()]);
    }
}
