/*
 * Robolectric tests that drive the expected-visitor list inside the visitor tabs against the
 * backend that VisitorTestBase starts. Each test seeds any records it needs with addWaitingVisitor
 * before openTabs, because the list loads when the tabs open. It then clicks views inside
 * RecyclerView rows obtained through row(). Results are confirmed three ways: the request the app
 * sent, the latest toast, and the backend record the request changed. Paging and reload, the
 * countdown, approve, reject, accompany, favourite, delete and sharing the gate pass are each
 * covered.
 */
package com.android.lockated.ResidentialUser.Visitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lockated.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.visitor.corner.GatekeeperListFragment;
import backend.Backend;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class ExpectedVisitorsTest extends VisitorTestBase {

    /**
     * Waits until the first page has at least one visitor, so this helper only suits tests where
     * the list is not empty.
     */
    private GatekeeperListFragment list(VisitorsTabActivity activity) {
        GatekeeperListFragment list = fragment(activity, GatekeeperListFragment.class);
        Idle.until(() -> list.gatekeepers.size() > 0);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsTheResidentsVisitorsPageByPageAndReloads() {
        // The 17 seeded visitors join records the backend already holds. Page one carries 15, and
        // loading page two lifts the list to 20 across 2 pages.
        for (int i = 0; i < 17; i++) {
            // Ids run from 1100 to 1116, each created 90 minutes ago.
            addWaitingVisitor(1100 + i, 90);
        }
        GatekeeperListFragment list = list(openTabs());
        assertEquals("1", awaitRequest("GET", "/gatekeepers.json").query.get("page"));
        assertEquals(15, list.gatekeepers.size());
        assertEquals(2, list.totalPages);

        // Scrolling to position 14, the last row of page one, and binding it through row() is what
        // makes the fragment ask for page 2.
        list.recyclerView.scrollToPosition(14);
        row(list.recyclerView, 14);
        Idle.until(() -> list.gatekeepers.size() == 20);
        assertEquals("2", awaitRequest("GET", "/gatekeepers.json").query.get("page"));
        assertEquals("Ravi Kumar", list.gatekeepers.get(19).getGuestName());

        // Setting the static flag and calling onResume directly mimics a return from the detail
        // screen. The reload starts again at page 1, which is the third GET.
        GatekeeperListFragment.refreshPending = true;
        list.onResume();
        Idle.until(() -> requests("GET", "/gatekeepers.json").size() == 3);
        assertEquals("1", awaitRequest("GET", "/gatekeepers.json").query.get("page"));
    }

    @Test
    public void aWaitingVisitorCountsDownAndIsApproved() {
        // Created 20 minutes ago, so 60 - 20 = 40 minutes remain; the pattern also accepts 41.
        addWaitingVisitor(601, 20);
        GatekeeperListFragment list = list(openTabs());
        View row = row(list.recyclerView, 0);
        // The title is filled after the row binds, so the test waits for it to be non-empty before
        // matching.
        Idle.until(() -> text(row, R.id.tvTakeActionTitle).length() > 0);
        assertTrue(text(row, R.id.tvTakeActionTitle).matches("Take any action within (40|41) minutes"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.mStatusLayout).getVisibility());

        row.findViewById(R.id.mTextApprove).performClick();
        // Host id 903 comes from the single visitor_hosts entry that addWaitingVisitor writes.
        Backend.Req put = awaitRequest("PUT", "/update_visitor_host/601.json");
        assertEquals("903", put.query.get("host_id"));
        Idle.until(() -> "Visitor Approved Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, record("gatekeepers", 601).getAsJsonArray("visitor_hosts").get(0).getAsJsonObject().get("approve").getAsInt());
        // After an approval the fragment starts VisitorsTabActivity again.
        Intent reopened = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(VisitorsTabActivity.class.getName(), reopened.getComponent().getClassName());
    }

    @Test
    public void aVisitorWaitingMoreThanAnHourShowsTheActionWasNotTaken() {
        // At 90 minutes the hour has passed, so the row shows the not-taken label and hides the
        // action buttons.
        addWaitingVisitor(602, 90);
        View row = row(list(openTabs()).recyclerView, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvActionNotTaken).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.mStatusLayout).getVisibility());
    }

    @Test
    public void aRejectAfterAFailedApproveShowsOnlyTheRejectToast() {
        addWaitingVisitor(604, 10);
        GatekeeperListFragment list = list(openTabs());
        // Removing the record makes the approve PUT fail, and the failure surfaces as the "Not
        // found" toast.
        backend.list("gatekeepers").remove(record("gatekeepers", 604));
        row(list.recyclerView, 0).findViewById(R.id.mTextApprove).performClick();
        Idle.until(() -> "Not found".equals(ShadowToast.getTextOfLatestToast()));

        // Re-adding the same id lets the reject succeed. The row is fetched again because the list
        // may have rebound it.
        addWaitingVisitor(604, 10);
        row(list.recyclerView, 0).findViewById(R.id.textReject).performClick();
        Idle.until(() -> "Visitor Rejected Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // showedToast looks at every toast in the test, so this proves the earlier failed approve
        // never reported success.
        assertFalse(ShadowToast.showedToast("Visitor Approved Successfully"));
        assertEquals("Rejected", record("gatekeepers", 604).get("vstatus").getAsString());
    }

    @Test
    public void aVisitorIsAccompaniedMarkedFavouriteAndDeleted() {
        addWaitingVisitor(605, 5);
        GatekeeperListFragment list = list(openTabs());
        View row = row(list.recyclerView, 0);

        // Accompany sends a PUT whose gatekeeper body carries accompany as "1"; the backend then
        // stores it on the record.
        row.findViewById(R.id.textAcompany).performClick();
        JsonObject sent = awaitRequest("PUT", "/gatekeepers/605.json").body.getAsJsonObject("gatekeeper");
        assertEquals("1", sent.get("accompany").getAsString());
        // has() is checked first because the record lacks the accompany key until the PUT lands.
        Idle.until(() -> record("gatekeepers", 605).has("accompany")
                && "1".equals(record("gatekeepers", 605).get("accompany").getAsString()));

        // Marking a favourite creates a favourite_visitors record keyed by the guest number from
        // addWaitingVisitor. It also flags the in-memory item.
        row.findViewById(R.id.mAddFavouriteVisitor).performClick();
        Idle.until(() -> "Visitor has been marked as Favourite".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(backend.find("favourite_visitors", "guest_number", "9870012345"));
        assertTrue(list.gatekeepers.get(0).isFavouritevisitor());

        // Earlier started activities are cleared so the wait below only sees the restart caused by
        // the delete.
        shadowOf(list.getActivity()).clearNextStartedActivities();
        row.findViewById(R.id.mImageDelete).performClick();
        awaitRequest("DELETE", "/gatekeepers/605.json");
        Idle.until(() -> shadowOf(list.getActivity()).peekNextStartedActivity() != null);
        assertNull(record("gatekeepers", 605));
        assertEquals(VisitorsTabActivity.class.getName(),
                shadowOf(list.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGatePassIsSharedAsAPictureWithItsOtp() {
        // Sharing writes the pass as an image file, as the file-scheme stream URI shows, so both
        // storage permissions are granted first.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        GatekeeperListFragment list = list(openTabs());
        // Stays -1 if no row has the name; row() then never finds a holder and throws its
        // AssertionError.
        int position = -1;
        for (int i = 0; i < list.gatekeepers.size(); i++) {
            if ("Ravi Kumar".equals(list.gatekeepers.get(i).getGuestName())) position = i;
        }
        View row = row(list.recyclerView, position);
        assertEquals(View.VISIBLE, row.findViewById(R.id.inviteIMGTXT).getVisibility());
        row.findViewById(R.id.inviteIMGTXT).performClick();

        // The started activity is a chooser, and the ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(list.getActivity()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("file", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        // otpText and shareTextTwo are static views on the fragment that hold the rendered pass.
        // The second shows the resident's first and last names stored in signIn.
        assertEquals("4821", GatekeeperListFragment.otpText.getText().toString());
        assertTrue(GatekeeperListFragment.shareTextTwo.getText().toString().contains("Asha Rao"));
    }
}
