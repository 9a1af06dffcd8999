/*
 * Robolectric tests for the visitor tabs other than the expected list: approval requests,
 * favourites and cabs. They also cover the request detail screen, opened either from a request row
 * or from a notification by id. select() picks a tab by its title and idles so its fragment
 * attaches before fragment() looks it up. Each list is checked once the backend's records have
 * loaded.
 */
package com.android.lockated.ResidentialUser.Visitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lockated.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.session2.AppPreferences;
import app.visitor.corner.GatekeeperRefreshFragment;
import app.visitor.corner.GuestPreviewDialog;
import app.visitor.corner.VehicleInOutFragment;
import app.visitor.corner.VisitorRequestListFragment;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class VisitorListsTest extends VisitorTestBase {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Titles are compared with contentEquals because tab text is a CharSequence. If no title
     * matches, nothing is selected and the following fragment() call keeps waiting.
     */
    private static void select(VisitorsTabActivity activity, String title) {
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++) {
            if (title.contentEquals(activity.tabLayout.getTabAt(i).getText())) activity.tabLayout.getTabAt(i).select();
        }
        idle();
    }

    @Test
    public void approvalRequestsAreListedAndOpenTheirDetail() {
        // The approver flag is stored before the tabs open, since the Requests tab is selected
        // right after.
        new AppPreferences(app).setVisitorApprover(true);
        VisitorsTabActivity tabs = openTabs();
        select(tabs, "Requests");
        VisitorRequestListFragment list = fragment(tabs, VisitorRequestListFragment.class);
        // The backend holds two requests.
        Idle.until(() -> list.visitors.size() == 2);
        assertEquals("Meera Iyer", text(row(list.recyclerView, 0), R.id.mTextVisitorName));

        row(list.recyclerView, 0).performClick();
        Intent opened = shadowOf(tabs).getNextStartedActivity();
        // The detail is built from the intent the row click started.
        VisitorRequestDetailActivity detail = Robolectric.buildActivity(VisitorRequestDetailActivity.class, opened).setup().get();
        assertEquals("Meera Iyer", detail.guestNameText.getText().toString());
        assertEquals("9822334455", detail.mobileNumberText.getText().toString());
        assertEquals("Meeting", detail.visitPurposeText.getText().toString());
        assertEquals("Pending", detail.statusText.getText().toString());
    }

    @Test
    public void aRequestOpenedFromANotificationIsFetchedById() {
        // The request id and the notification flag make the screen fetch request 702 itself.
        Intent intent = new Intent(app, VisitorRequestDetailActivity.class).putExtra("request_id", "702").putExtra("notification", "true");
        VisitorRequestDetailActivity detail = Robolectric.buildActivity(VisitorRequestDetailActivity.class, intent).setup().get();
        Idle.until(() -> detail.guestNameText.getText().length() > 0);
        assertEquals("Ravi Kumar", detail.guestNameText.getText().toString());
        assertEquals("Approved", detail.statusText.getText().toString());
        // A request with no purpose shows "Not Available", and the progress bar is hidden once the
        // data is shown.
        assertEquals("Not Available", detail.visitPurposeText.getText().toString());
        assertEquals(View.GONE, detail.progressBar.getVisibility());
    }

    @Test
    public void favouritesAreListedReinvitedAndDeleted() {
        VisitorsTabActivity tabs = openTabs();
        select(tabs, "Favourite");
        GatekeeperRefreshFragment favourites = fragment(tabs, GatekeeperRefreshFragment.class);
        Idle.until(() -> favourites.gatekeepers.size() == 1);
        View row = row(favourites.recyclerView, 0);
        assertEquals("Kiran Shah", text(row, R.id.mVisitorName));

        // Tapping a favourite opens an invite dialog tagged "PreviewDialog" with fields prefilled
        // from that favourite; the idle lets it commit before the lookup.
        row.findViewById(R.id.mFavouriteCard).performClick();
        idle();
        GuestPreviewDialog invite = (GuestPreviewDialog) tabs.getSupportFragmentManager().findFragmentByTag("PreviewDialog");
        assertEquals("9900011122", invite.mobileField.getText().toString());
        assertEquals("9", invite.firstField.getText().toString());
        invite.dismiss();

        // Deleting removes favourite 801 from the backend and empties the list. The error text
        // then takes the list's place.
        row.findViewById(R.id.mDeleteFavouriteVisitor).performClick();
        Idle.until(() -> favourites.gatekeepers.isEmpty());
        assertNull(record("favourite_visitors", 801));
        assertEquals(View.VISIBLE, favourites.errorText.getVisibility());
    }

    @Test
    public void cabsAreListedWithTheirNumber() {
        VisitorsTabActivity tabs = openTabs();
        select(tabs, "Cab");
        VehicleInOutFragment cabs = fragment(tabs, VehicleInOutFragment.class);
        // The backend holds one cab; its row prefixes the number with "Vehicle No : ".
        Idle.until(() -> cabs.vehicles.size() == 1);
        View row = row(cabs.recyclerView, 0);
        assertEquals("Uber", text(row, R.id.mVisitorName));
        assertEquals("Vehicle No : 4567", text(row, R.id.mVisitorVehicaNo));
    }
}
