/*
 * Tests the notice detail screen launched the way a push notification opens it, against a local
 * Backend and the app's local databases. open() builds the launch intent with the notice id and
 * the notification flag. The tests wait for the activity's noticeboard field before reading any
 * views. The first test checks the shown fields, the read receipt sent to the backend, the local
 * read record, the removal of the matching stored push entry and where back navigation leads. The
 * other two cover the attachment list and a notice without an expiry.
 */
package com.android.lockated.ResidentialUser.Notice.NewNotice.Notice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.BottomTab.Account.Satff.LocalDataBase.StaffDataBase;
import com.android.lockated.CommonFiles.LocalData.LockatedDatabase;
import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.notice.NoticeBoardRead;
import app.staff.db.NotificationEntity;
import backend.Backend;
import testsupport.Idle;
import testsupport.NoticeSignIn;

/** The resident's notice, opened from its push notification. */
@RunWith(RobolectricTestRunner.class)
public class NoticeDetailActivityTest {

    private Backend backend;
    /**
     * The application context is shared by the launch intents, both database singletons and the
     * DownloadManager lookup.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        NoticeSignIn.as(backend, "resident-token", 0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private NoticeDetailActivity open(String noticeId) {
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        intent.putExtra("notice_id", noticeId);
        // The flag is passed as the string "true", not as a boolean extra.
        intent.putExtra("notification", "true");
        return Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup().get();
    }

    /**
     * Reads the current text of a view by id; a view that is not a TextView makes the cast throw
     * ClassCastException.
     */
    private static String text(NoticeDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheNoticeMarksItReadHereAndOnTheBackendAndDropsItsPushRow() {
        NotificationEntity push = new NotificationEntity();
        push.title = "Water supply interruption";
        push.ntype = "allnotices";
        push.noticeId = "301";
        // Seeds a stored push entry for notice 301 so the test can check that opening the notice
        // deletes it.
        StaffDataBase.getInstance(context).notificationDao().insertTask(push);

        NoticeDetailActivity activity = open("301");
        // Also waits for the read receipt, because loading the notice and posting the receipt are
        // separate requests and either may finish first.
        Idle.until(() -> activity.noticeboard != null
                && backend.requests.stream().anyMatch(r -> r.path.endsWith("/notice_reads.json")));

        assertEquals("Water supply interruption", text(activity, R.id.mSubject));
        assertTrue(text(activity, R.id.mDescription).startsWith("Water supply will be off"));
        assertEquals("General", text(activity, R.id.mShareStatusLayout));
        assertEquals("Expires on-", text(activity, R.id.expireDate));
        assertEquals("31/12/2099", text(activity, R.id.mEndDateTime));
        Backend.Req read = backend.requests.stream().filter(r -> r.path.endsWith("/notice_reads.json")).findFirst().get();
        // The receipt sends its fields as query parameters: the notice id and the signed-in user's
        // society id.
        assertEquals("301", read.query.get("notice_read[noticeboard_id]"));
        assertEquals("101", read.query.get("notice_read[user_society_id]"));
        assertEquals(2, backend.list("notice_reads").size());
        // The local read record keeps the notice id as an int, although the intent carried it as a
        // string.
        NoticeBoardRead local = LockatedDatabase.getInstance(context).noticeReadDao().getAll().get(0);
        assertEquals(301, local.noticeBoardId);
        assertTrue(local.isRead);
        assertNull(StaffDataBase.getInstance(context).notificationDao().getByNoticeId("301"));

        // Back from a notification launch starts MySocietyActivity on the Notice Board module
        // instead of only finishing.
        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.lockated.Home.activity.MySocietyActivity", back.getComponent().getClassName());
        assertEquals("Notice Board", back.getStringExtra("moduleName"));
    }

    @Test
    public void attachmentsAreListedToViewAndDownload() {
        NoticeDetailActivity activity = open("301");
        Idle.until(() -> activity.noticeboard != null);
        RecyclerView documents = activity.findViewById(R.id.mImageViewCategoryItem);
        // Robolectric lays nothing out on its own, so the list is measured at 720 wide with
        // unbounded height and laid out by hand to make the holder for row 0 exist.
        documents.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        documents.layout(0, 0, 720, 400);
        View row = documents.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("tank-cleaning.pdf", ((TextView) row.findViewById(R.id.documentName)).getText().toString());

        // The download button hands exactly one request to the system DownloadManager, which its
        // shadow counts.
        row.findViewById(R.id.documentDownload).performClick();
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());

        // Tapping the row body instead opens a preview dialog fragment whose arguments carry the
        // document list under "NOTICE_DOCUMENT".
        row.performClick();
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentByTag("PreviewDialog") != null);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PreviewDialog").getArguments()
                .getParcelableArrayList("NOTICE_DOCUMENT"));
    }

    @Test
    public void aNoticeWithoutExpiryShowsNoDate() {
        // Sets expire_time to JSON null on the stored notice before opening it, so the screen
        // receives a notice with no expiry.
        backend.find("noticeboards", "id", "302").add("expire_time", null);
        NoticeDetailActivity activity = open("302");
        Idle.until(() -> activity.noticeboard != null);
        // The expected text begins with a space, exactly as the screen builds it.
        assertEquals(" No Date", text(activity, R.id.mEndDateTime));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mTextAttachment).getVisibility());
    }
}
