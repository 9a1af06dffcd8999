/*
 * Tests the resident notice board: the tab fragment with its active and expired pages, paging and
 * refresh of the active list, and the popup of important notices. setUp signs in through
 * NoticeSignIn and builds an AppCompat host with the app theme. openBoard() adds the tab fragment
 * and waits for both page fragments, and list() lays out a page's RecyclerView so rowText can read
 * bound rows. Assertions check both the rows shown and the query parameters of the requests the
 * backend recorded.
 */
package notice.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.ResidentialUser.Notice.NewNotice.Notice.activity.NoticeDetailActivity;
import com.google.gson.JsonObject;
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

/** The resident notice board as the Notice Board module tab shows it, and the important-notices popup. */
@RunWith(RobolectricTestRunner.class)
public class NoticeBoardTest {

    private Backend backend;
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        NoticeSignIn.as(backend, "resident-token", 0);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the not yet created activity so it applies before onCreate;
        // AppCompat widgets throw without an AppCompat theme.
        controller.get().setTheme(R.style.AppTheme);
        host = controller.setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private NoticeTabsFragment openBoard() {
        NoticeTabsFragment board = new NoticeTabsFragment();
        Bundle args = new Bundle();
        args.putInt("crmItemChildPosition", 0);
        board.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, board).commitNow();
        // Two child fragments means both the active and the expired page exist.
        Idle.until(() -> board.getChildFragmentManager().getFragments().size() == 2);
        return board;
    }

    private static RecyclerView list(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.mRecyclerView);
        // The list is measured and laid out by hand at 720 by 1280 pixels so it binds the rows
        // that rowText reads.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // A position that is not bound returns null here and fails with a NullPointerException.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void activeAndExpiredTabsListTheResidentsNoticesAndARowOpensTheNotice() {
        NoticeTabsFragment board = openBoard();
        ActiveNoticeFragment active = (ActiveNoticeFragment) board.getChildFragmentManager().getFragments().get(0);
        ExpiredNoticeFragment expired = (ExpiredNoticeFragment) board.getChildFragmentManager().getFragments().get(1);
        // Two active notices and one expired notice are expected from the seeded data for this
        // resident.
        Idle.until(() -> active.noticeboards.size() == 2 && expired.noticeboards.size() == 1);

        assertEquals(2, board.tabLayout.getTabCount());
        RecyclerView rows = list(active);
        // newest first; the notice shared with the committee only is not listed
        assertEquals("Water supply interruption", rowText(rows, 0, R.id.subjectName1));
        assertTrue(rowText(rows, 0, R.id.descriptionText).startsWith("Water supply will be off"));
        assertEquals("General", rowText(rows, 0, R.id.mShareStatus));
        assertEquals("Expires on-", rowText(rows, 0, R.id.expireDate));
        assertEquals("", rowText(rows, 0, R.id.postedName1));
        assertEquals("Annual general meeting", rowText(rows, 1, R.id.subjectName1));
        assertEquals("Diwali celebration", rowText(list(expired), 0, R.id.subjectName1));
        assertEquals("Expired on-", rowText(list(expired), 0, R.id.expireDate));
        // The first request whose path contains active shows which endpoint the active page calls.
        assertEquals("/post_sale_active_notices.json", backend.requests.stream()
                .filter(r -> r.path.contains("active")).findFirst().get().path);

        board.tabLayout.getTabAt(1).select();
        assertEquals(1, board.viewPager.getCurrentItem());

        // rows is still the active list, so its first row, notice 301, opens the detail screen
        // with that id as a string extra.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("301", opened.getStringExtra("notice_id"));
    }

    @Test
    public void refreshReloadsFromTheFirstPageAndScrollingLoadsTheNext() {
        // Adds 22 copies of notice 302 with ids 900 to 921, their own headings, and creation days
        // 10 through 31 of one month.
        for (int i = 0; i < 22; i++) {
            JsonObject extra = backend.find("noticeboards", "id", "302").deepCopy();
            extra.addProperty("id", 900 + i);
            extra.addProperty("notice_heading", "Notice " + i);
            extra.addProperty("created_at", "2025-01-" + (10 + i) + "T09:00:00Z");
            backend.list("noticeboards").add(extra);
        }
        ActiveNoticeFragment active = (ActiveNoticeFragment) openBoard().getChildFragmentManager().getFragments().get(0);
        // With the 2 seeded active notices the list has 24 in all, so a page of 20 leaves 4 for a
        // second page and totalPages is 2.
        Idle.until(() -> active.noticeboards.size() == 20);
        assertEquals(2, active.totalPages);

        RecyclerView rows = list(active);
        // Scrolling far past the end reaches the last row and loads page 2, giving 20 + 4 = 24.
        rows.scrollBy(0, 10000);
        Idle.until(() -> active.noticeboards.size() == 24);
        assertEquals("2", backend.requests.get(backend.requests.size() - 1).query.get("page"));

        // Refresh starts again from page 1, so the list drops back to its first 20.
        active.onRefresh();
        Idle.until(() -> active.noticeboards.size() == 20);
        assertEquals("1", backend.requests.get(backend.requests.size() - 1).query.get("page"));
    }

    @Test
    public void importantNoticesPopupListsOnlyTheImportantOnes() {
        ImportantNoticeDialog popup = new ImportantNoticeDialog();
        popup.show(host.getSupportFragmentManager(), "Show");
        // The null check covers the time before the popup's list is set.
        Idle.until(() -> popup.noticeboards != null && popup.noticeboards.size() == 1);

        assertEquals("Water supply interruption", popup.noticeboards.get(0).getNoticeHeading());
        assertEquals(View.VISIBLE, popup.importantNoticeText.getVisibility());
        // The last request is the popup's, filtered to important notices of society 11 for this
        // token.
        Backend.Req call = backend.requests.get(backend.requests.size() - 1);
        assertEquals("1", call.query.get("is_important"));
        assertEquals("11", call.query.get("id_society"));
        assertEquals("resident-token", call.query.get("token"));
    }
}
