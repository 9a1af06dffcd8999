/*
 * Checks the admin screen's tabs after an admin signs in through HomeTestBase. The moduleName
 * extra picks the tab that opens first. The crmItemPosition_child extra reaches the My Club
 * fragment as the crmItemChildPosition argument. The second test empties the backend's lock_fees
 * list first, to show that the tabs and the loading state still come out right without fees.
 */
package com.android.lockated.Admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.lockated.Home.HomeTestBase;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class AdminActivityTest extends HomeTestBase {

    @Test
    public void theAdminTabsAreTheAdminModulesAndMyClubGetsItsChildTab() {
        signIn("admin-token", "2");
        Intent intent = new Intent(app, AdminActivity.class).putExtra("moduleName", "My Club").putExtra("crmItemPosition_child", 1);
        AdminActivity activity = Robolectric.buildActivity(AdminActivity.class, intent).setup().get();
        // The tabs are filled after setup, so the test waits until the layout exists and has tabs.
        Idle.until(() -> activity.tabLayout != null && activity.tabLayout.getTabCount() > 0);

        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++) tabs.add(activity.tabLayout.getTabAt(i).getText().toString());
        // Both the order and the labels must match exactly.
        assertEquals(Arrays.asList("Manage User", "Notice Board", "Events", "Polls", "Helpdesk", "My Club", "Quick Call", "Services"), tabs);
        assertEquals("My Club", tabs.get(activity.viewPager.getCurrentItem()));
        // The fragment is taken from the pager adapter at the My Club index found in the tab
        // labels, not at a fixed position.
        Fragment myClub = ((androidx.fragment.app.FragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(tabs.indexOf("My Club"));
        assertEquals(1, myClub.getArguments().getInt("crmItemChildPosition"));
        // refresh without the society picker open leaves the screen as it is
        activity.onRefresh();
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aSocietyWithoutModuleFeesStillGetsItsTabs() {
        JsonArray fees = backend.list("lock_fees");
        while (fees.size() > 0) fees.remove(0);
        signIn("admin-token", "2");
        Intent intent = new Intent(app, AdminActivity.class).putExtra("moduleName", "Events");
        AdminActivity activity = Robolectric.buildActivity(AdminActivity.class, intent).setup().get();
        Idle.until(() -> activity.tabLayout != null && activity.tabLayout.getTabCount() > 0);
        // A hidden progress bar shows that loading completed even with no fees.
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }
}
