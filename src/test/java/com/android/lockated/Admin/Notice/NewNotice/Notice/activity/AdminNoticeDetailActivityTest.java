/*
 * Drives the admin notice detail screen against a local test backend, starting it with the
 * backend's stored notice 301, parsed into a Noticeboard, as the "data" extra. Opening the screen
 * is expected to post a read mark. Confirming the deny button's dialog then sends a deny request,
 * switches the stored notice off and finishes the screen. A second case cuts the network before
 * denying and checks that the loading dialog is closed and the stored notice stays active.
 */
package com.android.lockated.Admin.Notice.NewNotice.Notice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.android.lockated.model.AdminModel.NewNotices.Noticeboard;
import com.google.gson.Gson;
import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import testsupport.Idle;
import testsupport.NoticeSignIn;

/** The admin's notice, opened from a row of the admin notice list (extra "data"). */
@RunWith(RobolectricTestRunner.class)
public class AdminNoticeDetailActivityTest {

    /**
     * A fresh server per test, started in setUp and stopped in tearDown, so recorded requests and
     * stored rows never carry over between tests.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        NoticeSignIn.as(backend, "admin-token", 1);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheNoticeMarksItReadAndDisablesItAfterConfirming() {
        // Parsing the stored JSON into the model keeps the extra in step with what the backend
        // holds, so the subject and poster checks compare against the same record.
        Noticeboard row = new Gson().fromJson(backend.find("noticeboards", "id", "301"), Noticeboard.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminNoticeDetailActivity.class).putExtra("data", row);
        AdminNoticeDetailActivity activity = Robolectric.buildActivity(AdminNoticeDetailActivity.class, intent).setup().get();
        // The read mark is posted asynchronously after setup, so the test idles until a request to
        // notice_reads.json has been recorded.
        Idle.until(() -> backend.requests.stream().anyMatch(r -> r.path.endsWith("/notice_reads.json")));

        assertEquals("Water supply interruption", ((TextView) activity.findViewById(R.id.mSubject)).getText().toString());
        assertEquals("Vikram Shah", ((TextView) activity.findViewById(R.id.mTextPostedBy)).getText().toString());
        assertEquals("Expires On :", ((TextView) activity.findViewById(R.id.expireDate)).getText().toString());
        // Index 0 expects the read mark to be the first recorded request.
        assertEquals("102", backend.requests.get(0).query.get("notice_read[user_society_id]"));

        activity.findViewById(R.id.mDeny).performClick();
        // The deny button only asks for confirmation; nothing is sent until the dialog's positive
        // button is clicked.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Idle.until(activity::isFinishing);

        // findFirst().get() throws if no deny request was recorded, which fails the test at this
        // point with that cause.
        Backend.Req deny = backend.requests.stream().filter(r -> r.path.endsWith("/deny_noticeboards.json")).findFirst().get();
        assertEquals("301", deny.query.get("id"));
        assertFalse(backend.find("noticeboards", "id", "301").get("active").getAsBoolean());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disablingWithoutAConnectionLeavesNoSpinner() {
        Noticeboard row = new Gson().fromJson(backend.find("noticeboards", "id", "301"), Noticeboard.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminNoticeDetailActivity.class).putExtra("data", row);
        AdminNoticeDetailActivity activity = Robolectric.buildActivity(AdminNoticeDetailActivity.class, intent).setup().get();
        // Waiting for the opening load to end first means any spinner checked below can only have
        // been left by the deny attempt.
        Idle.until(() -> !activity.loadingDialog.isShowing());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the platform connectivity check report no connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        activity.findViewById(R.id.mDeny).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The toast marks the end of the refused attempt; without this wait the spinner check
        // could run before the click is handled.
        Idle.until(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertFalse(activity.loadingDialog.isShowing());
        // The record is still active, so no deny request reached the backend.
        assertTrue(backend.find("noticeboards", "id", "301").get("active").getAsBoolean());
    }
}
