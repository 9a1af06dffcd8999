/*
 * Drives the helpdesk complaint detail screen under Robolectric against a local Backend that each
 * test starts fresh and stops afterwards. setUp signs in through HelpdeskSignIn, opens the screen
 * with a complaint id extra and blocks until the activity has loaded its complaint, so every test
 * begins with data on screen. The tests act through the screen and the dialogs it opens. They then
 * poll with Idle.until both the complaint as the backend stores it and the activity's own fields,
 * since the requests answer asynchronously.
 */
package com.android.lockated.ResidentialUser.Helpdesk.NewHelpdesk.Helpdesk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.client.main.common.utils.AddCommentDialog;
import backend.Backend;
import testsupport.HelpdeskSignIn;
import testsupport.Idle;
import testsupport.TestImages;
import testsupport.Views;

@RunWith(RobolectricTestRunner.class)
public class HelpDeskDetailViewActivityTest {

    private Backend backend;
    private HelpDeskDetailViewActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        HelpdeskSignIn.as(backend, "resident@society.example");
        // as a resident's complaint row opens it
        Intent intent = new Intent().putExtra("complaint_id", "501");
        activity = Robolectric.buildActivity(HelpDeskDetailViewActivity.class, intent).setup().get();
        // setup() returns before the complaint request answers, so without this wait the tests
        // could read empty views and a null complaint.
        Idle.until(() -> activity.complaint != null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Reads the complaint fresh from the backend on each call, so polling conditions see every
     * update the screen's requests have made.
     */
    private JsonObject complaint() {
        return backend.find("complaints", "id", "501");
    }

    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void showsTheComplaintAndAddsACommentWithAnImage() throws Exception {
        String texts = Views.texts(activity.detailsScroll).toString();
        assertTrue(texts, texts.contains("Kitchen tap leaking") && texts.contains("Pending") && texts.contains("A plumber will visit tomorrow."));

        activity.addCommentText.performClick();
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentByTag("Show") != null);
        AddCommentDialog dialog = (AddCommentDialog) activity.getSupportFragmentManager().findFragmentByTag("Show");
        dialog.commentEdit.setText("Still dripping");
        // Calls the dialog's result callback directly with a file URI from TestImages instead of
        // launching a picker activity, as if the user had chosen that image.
        dialog.onActivityResult(AddCommentDialog.PICK_IMAGE, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(TestImages.png("tap.png"))));
        dialog.getView().findViewById(R.id.submitTXT).performClick();
        // Waits for two logs on both sides, the seeded one plus the new comment, so the backend
        // must have saved it and the activity must have reloaded it.
        Idle.until(() -> complaint().getAsJsonArray("complaint_logs").size() == 2 && activity.complaintLogs.size() == 2);

        // Index 1 is the comment just added; the seeded log sits at index 0.
        JsonObject log = complaint().getAsJsonArray("complaint_logs").get(1).getAsJsonObject();
        assertEquals("Still dripping", log.get("log_comment").getAsString());
        assertEquals(1, log.getAsJsonArray("documents").size());
        assertTrue(Views.texts(activity.commentContainer).contains("Still dripping"));
        // the comment's picture shows in its row
        Idle.untilLater(() -> activity.queryImageView.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void closesThenReopensTheComplaint() {
        activity.closeText.performClick();
        // The close confirmation is a plain Dialog rather than a fragment, so it is fetched as the
        // latest dialog shown and its closeTXT button is clicked.
        click(ShadowDialog.getLatestDialog(), R.id.closeTXT);
        // Both must hold: the stored status id becomes 3 and the activity has set its reopen flag;
        // the feedback action is then expected to be visible as well.
        Idle.until(() -> complaint().get("complaint_status_id").getAsInt() == 3 && activity.reopenVisible);
        assertEquals(View.VISIBLE, activity.addFeedbackText.getVisibility());

        activity.reopenText.performClick();
        Dialog reopen = ShadowDialog.getLatestDialog();
        ((EditText) reopen.findViewById(R.id.reasonEDT)).setText("Leaking again");
        click(reopen, R.id.reopenPOPuTXT);
        // Reopening must move the status id to 4 and clear the reopen flag again; the typed reason
        // becomes the comment of the last log.
        Idle.until(() -> complaint().get("complaint_status_id").getAsInt() == 4 && !activity.reopenVisible);

        JsonArray logs = complaint().getAsJsonArray("complaint_logs");
        assertEquals("Leaking again", logs.get(logs.size() - 1).getAsJsonObject().get("log_comment").getAsString());
        assertEquals("Reopened", activity.statusText.getText().toString());
    }
}
