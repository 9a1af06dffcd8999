/*
 * Tests the helpdesk complaint detail screen for an admin against a local Backend. setUp opens
 * complaint 501 with from set to user. It then waits for the user id, the staff list and the
 * helpdesk list, which load separately. The first test changes status, priority and assignee
 * through HelpdeskPriorityDialog and a confirm dialog, then checks the backend record, the screen
 * and openAdminOnBack. The second adds a comment, opens the attachment's document viewer and
 * checks where going back leads.
 */
package com.android.lockated.Admin.HelpDesk.NewHelpDesk.HelpDesk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.client.main.common.utils.AddCommentDialog;
import app.helpdesk.pending.HelpdeskPriorityDialog;
import backend.Backend;
import testsupport.HelpdeskSignIn;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class PendingComplaintsDetailViewActivityTest {

    private Backend backend;
    private PendingComplaintsDetailViewActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        HelpdeskSignIn.as(backend, "admin@society.example");
        // as an admin's row in the helpdesk list opens it
        Intent intent = new Intent().putExtra("from", "user").putExtra("complaint_id", "501");
        activity = Robolectric.buildActivity(PendingComplaintsDetailViewActivity.class, intent).setup().get();
        // All three loads must be in place before a test opens a dialog that uses them.
        Idle.until(() -> activity.userId != 0 && !activity.societyStaffList.isEmpty() && !activity.helpDeskAllList.isEmpty());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Looks the record up again on each call, so the waits below see the backend's latest state.
     */
    private JsonObject complaint() {
        return backend.find("complaints", "id", "501");
    }

    @Test
    public void changesStatusPriorityAndAssignee() {
        activity.updateHepdeskStatus.performClick();
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentByTag("Show") != null);
        HelpdeskPriorityDialog dialog = (HelpdeskPriorityDialog) activity.getSupportFragmentManager().findFragmentByTag("Show");
        // Indices 2, 1 and 1 give status id 2 ("In Progress"), priority "High" and assignee "Ravi
        // Kumar", as the checks below expect.
        dialog.statusSpinner.setSelection(2);
        dialog.prioritySpinner.setSelection(1);
        dialog.assigneeSpinner.setSelection(1);
        // Idling lets the spinner selection callbacks run before submit reads them.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        dialog.submitButton.performClick();
        // Submit opens a confirmation; the change is sent only after confirmTXT is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTXT).performClick();
        // The wait needs both the backend record and the on-screen status, since they update at
        // different times.
        Idle.until(() -> complaint().get("complaint_status_id").getAsInt() == 2
                && "In Progress".contentEquals(activity.complaintStatus.getText()));

        assertEquals("High", complaint().get("priority").getAsString());
        assertEquals("Ravi Kumar", complaint().get("assigned_staff").getAsString());
        JsonArray logs = complaint().getAsJsonArray("complaint_logs");
        // The newest log entry must have changed_by equal to 1.
        assertEquals(1, logs.get(logs.size() - 1).getAsJsonObject().get("changed_by").getAsInt());
        assertEquals("Ravi Kumar", activity.tousisAsignedToLable.getText().toString());
        assertTrue(PendingComplaintsDetailViewActivity.openAdminOnBack);
    }

    @Test
    public void commentsAndGoesBackToTheHelpdeskTab() {
        activity.addCommentTxt.performClick();
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentByTag("Show") != null);
        AddCommentDialog dialog = (AddCommentDialog) activity.getSupportFragmentManager().findFragmentByTag("Show");
        dialog.commentEdit.setText("Plumber assigned");
        dialog.getView().findViewById(R.id.submitTXT).performClick();
        // The log count goes from one to two with the comment, and the wait covers both the
        // backend and the screen's list.
        Idle.until(() -> complaint().getAsJsonArray("complaint_logs").size() == 2 && activity.complaintLogList.size() == 2);
        assertEquals("Plumber assigned", activity.complaintLogList.get(1).getLogComment());

        // the complaint's attachment opens the document viewer on it
        testsupport.Views.texts(activity.mAttachmentRecyclerView);
        // Clicking the first attachment row opens the viewer fragment, tagged PreviewDialog, once
        // the looper is idled.
        activity.mAttachmentRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment viewer = activity.getSupportFragmentManager().findFragmentByTag("PreviewDialog");
        // The viewer receives exactly one document under HELPDESK_DOCUMENT.
        assertEquals(1, viewer.getArguments().getParcelableArrayList("HELPDESK_DOCUMENT").size());

        // Going back starts MySocietyActivity on the Helpdesk module instead of only closing the
        // screen.
        activity.onBackPressed();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.lockated.Home.activity.MySocietyActivity", next.getComponent().getClassName());
        assertEquals("Helpdesk", next.getStringExtra("moduleName"));
    }
}
