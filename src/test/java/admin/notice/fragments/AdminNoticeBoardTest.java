/*
 * Robolectric tests of the admin notice tabs against a local Backend. Each test signs in with
 * NoticeSignIn and adds EventTabsFragment to a plain AppCompatActivity. It then waits until the
 * tab's two child fragments exist, active at index 0 and expired at index 1, and waits again for
 * their asynchronous notice lists. The first test checks the headings, the add button's
 * visibility, the query of the list request, and the activities started by a row click and by the
 * add button. The second test shows that a sign-in with 0 instead of 1 makes the active list ask
 * the post-sale endpoint.
 */
package admin.notice.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.Admin.Notice.NewNotice.Notice.activity.AdminNoticeDetailActivity;
import com.android.lockated.model.AdminModel.NewNotices.Noticeboard;
import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import testsupport.Idle;
import testsupport.NoticeSignIn;

/** The Notice Board tab of the admin area (EventTabsFragment holds the notices). */
@RunWith(RobolectricTestRunner.class)
public class AdminNoticeBoardTest {

    private Backend backend;
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        // A fresh backend per test, stopped in tearDown, so recorded requests never carry over
        // between tests.
        backend = Backend.start();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // Set before setup() runs the activity lifecycle, so the AppCompat theme is in place
        // before any view is inflated.
        controller.get().setTheme(R.style.AppTheme);
        host = controller.setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private EventTabsFragment openTab() {
        EventTabsFragment tab = new EventTabsFragment();
        // commitNow attaches the tab at once, but its child fragments arrive later, hence the wait
        // for exactly two.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Idle.until(() -> tab.getChildFragmentManager().getFragments().size() == 2);
        return tab;
    }

    @Test
    public void activeAndExpiredTabsListAllTheSocietysNoticesWithTheCreateButtonOnActive() {
        NoticeSignIn.as(backend, "admin-token", 1);
        EventTabsFragment tab = openTab();
        PendingNoticeFragment active = (PendingNoticeFragment) tab.getChildFragmentManager().getFragments().get(0);
        ExpiredNoticeFragment expired = (ExpiredNoticeFragment) tab.getChildFragmentManager().getFragments().get(1);
        // Both lists load asynchronously, so the test waits for both counts before reading either
        // one.
        Idle.until(() -> active.notices.size() == 3 && expired.notices.size() == 1);

        assertEquals("Committee minutes", active.notices.get(2).getNoticeHeading());
        assertEquals("Diwali celebration", expired.notices.get(0).getNoticeHeading());
        assertEquals(View.VISIBLE, active.addButton.getVisibility());
        assertTrue(expired.addButton.getVisibility() != View.VISIBLE);
        // findFirst().get() throws if no matching request was recorded, which fails the test.
        Backend.Req call = backend.requests.stream().filter(r -> r.path.endsWith("/admin_published_notices.json")).findFirst().get();
        assertEquals("11", call.query.get("id_society"));
        assertEquals("admin-token", call.query.get("token"));

        RecyclerView rows = active.recyclerView;
        // Without an explicit measure and layout the RecyclerView has no size, creates no rows,
        // and findViewHolderForAdapterPosition would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Vikram Shah", ((TextView) first.findViewById(R.id.postedBy)).getText().toString());
        // The first active row starts AdminNoticeDetailActivity with its Noticeboard as the "data"
        // parcelable; here its id is 301.
        first.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(AdminNoticeDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(301, ((Noticeboard) opened.getParcelableExtra("data")).getId());

        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // create-notice activity.
        active.addButton.performClick();
        assertEquals("com.android.lockated.ResidentialUser.Notice.Activity.CreateNoticeActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePostSaleListIsAskedWithTheTokenAndTheSociety() {
        NoticeSignIn.as(backend, "admin-token", 0);
        PendingNoticeFragment active = (PendingNoticeFragment) openTab().getChildFragmentManager().getFragments().get(0);
        Idle.until(() -> active.notices.size() == 3);
        // The fragments may send more than one request to this path, so the filter keeps the one
        // with is_expired "0", which is the active list's request.
        Backend.Req call = backend.requests.stream().filter(r -> r.path.endsWith("/post_sale_admin_published_notices.json")
                && "0".equals(r.query.get("is_expired"))).findFirst().get();
        assertEquals("admin-token", call.query.get("token"));
        assertEquals("11", call.query.get("id_society"));
    }
}
