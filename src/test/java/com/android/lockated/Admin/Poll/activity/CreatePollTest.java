/*
 * Fills the poll creation form hosted by CreatePollsActivity, with the session's group list set to
 * one group, "Tower A" with id 41, so the group picker has a single entry. One test checks that
 * validation stops an incomplete form before anything is posted. The other fills subject, three
 * options, dates, times and the group, checks the preview dialog, then proceeds and reads the poll
 * body the test backend received. Date and time pickers are driven through their fragment
 * callbacks rather than through dialog widgets.
 */
package com.android.lockated.Admin.Poll.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.lockated.android.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.poll.ui.PollNoticeDialog;
import app.polls.create.CreatePollFragment;
import app.ui.misc.DatePickerFragment;
import app.ui.misc.TimePickerFragment;
import backend.Backend;
import testsupport.EventsPolls;
import testsupport.Requests;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class CreatePollTest {

    private Backend backend;
    private CreatePollsActivity activity;
    private CreatePollFragment form;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        EventsPolls.signIn(backend, "admin-token")
                .setListOfGroups(new JSONObject("{\"usergroups\":[{\"id\":41,\"name\":\"Tower A\",\"groupmembers\":[]}]}"));
        // opened by the admin polls list's create button
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatePollsActivity.class).putExtra("POLL_TYPE", "USER");
        activity = Robolectric.buildActivity(CreatePollsActivity.class, intent).setup().get();
        // The form fragment sits in the activity's ContainerList container; tests reach its fields
        // directly.
        form = (CreatePollFragment) activity.getSupportFragmentManager().findFragmentById(R.id.ContainerList);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void anEmptySubjectOrTooFewOptionsAreRefused() {
        form.proceedButton.performClick();
        assertEquals("Please Fill Subject", ShadowToast.getTextOfLatestToast());
        form.subjectEdit.setText("Lift timings");
        form.option1Edit.setText("Yes");
        form.proceedButton.performClick();
        assertEquals("Please Fill Option2", ShadowToast.getTextOfLatestToast());
        // Neither refused click may reach the backend.
        assertEquals(0, Requests.ending(backend, "POST", "/polls.json").size());
    }

    /**
     * Clicks the picker icon, runs the main looper so the picker fragment gets added, then feeds
     * it a value: three numbers are year, zero-based month and day for the date picker, one number
     * is the hour for the time picker with minute 0.
     */
    private void pick(int icon, int... value) {
        activity.findViewById(icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (value.length == 3) {
            ((DatePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("DatePicker")).onDateSet(null, value[0], value[1], value[2]);
        } else {
            ((TimePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("TimePicker")).onTimeSet(null, value[0], 0);
        }
        // Idling again lets the form take the picked value before the next pick opens another
        // picker.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPollForAGroupIsPreviewedAndCreated() {
        form.subjectEdit.setText("Lift timings");
        form.option1Edit.setText("Morning");
        form.option2Edit.setText("Evening");
        form.option3Edit.setText("Both");
        // Month 0 is January, so this start date is 10 January 2099; with the 9 o'clock start time
        // it is sent below as "10/01/2099T09:00".
        pick(R.id.mIageStartDate, 2099, 0, 10);
        pick(R.id.mImageEndDate, 2099, 0, 20);
        pick(R.id.mImageStartTIme, 9);
        pick(R.id.mImageEndTime, 18);

        form.groupMembersText.performClick();
        AlertDialog groups = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Tower A", groups.getListView().getAdapter().getItem(0).toString());
        // Clicking position 0 selects "Tower A", whose id 41 is expected as group_id in the sent
        // options.
        groups.getListView().performItemClick(null, 0, 0);

        form.previewButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The preview is a dialog fragment tagged "PreviewDialog"; it numbers the options, so the
        // third reads "3. Both".
        PollNoticeDialog preview = (PollNoticeDialog) activity.getSupportFragmentManager().findFragmentByTag("PreviewDialog");
        assertEquals("Lift timings", preview.subject.getText().toString());
        assertEquals("3. Both", preview.option3.getText().toString());
        // The preview's edit button is clicked before proceeding, so creation is driven from the
        // form and not from the preview.
        preview.edit.performClick();

        form.proceedButton.performClick();
        // The poll is posted asynchronously; the start of the admin screen marks that the post has
        // completed.
        Idle.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("com.android.lockated.Admin.AdminActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JsonObject sent = Requests.ending(backend, "POST", "/polls.json").get(0).body;
        assertEquals("10/01/2099T09:00", sent.get("start").getAsString());
        // Three options were filled, so three are sent.
        assertEquals(3, sent.getAsJsonArray("options").size());
        assertEquals("41", sent.getAsJsonArray("options").get(0).getAsJsonObject().get("group_id").getAsString());
        assertTrue(backend.list("polls").toString().contains("Lift timings"));
    }
}
