/*
 * Drives the admin's create-event screen against a local Backend. setUp signs in, stores one user
 * group (Tower A, id 41) in preferences, opens the activity and drains the main looper. The date
 * and time helpers open the picker fragment through its layout and call onDateSet or onTimeSet
 * directly. pickImage feeds a generated PNG through onActivityResult as a picked image. The tests
 * check that a missing title is refused without a POST, that sharing with chosen members sends
 * their ids, and that a group event with RSVP sends its times, the group id and only the images
 * left after a removal. The created event must then serve the same image bytes.
 */
package com.android.lockated.Admin.Event.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Base64;

import app.core.main.common.member.IndividualSelectDialog;
import app.session2.AppPreferences;
import app.ui.misc.DatePickerFragment;
import app.ui.misc.TimePickerFragment;
import backend.Backend;
import testsupport.EventsPolls;
import testsupport.Requests;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class CreateEventTest {

    private Backend backend;
    private AdminCreateEventActivty activity;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        AppPreferences prefs = EventsPolls.signIn(backend, "admin-token");
        // The group is stored before the activity is built, so the group share list shows Tower A,
        // and its id 41 later appears as group_id.
        prefs.setListOfGroups(new JSONObject("{\"usergroups\":[{\"id\":41,\"name\":\"Tower A\",\"groupmembers\":[]}]}"));
        // opened by the admin events list's create button
        activity = Robolectric.buildActivity(AdminCreateEventActivty.class).setup().get();
        // Draining the looper lets the work posted during setup run before any test touches the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aMissingNameIsRefused() {
        activity.mEventDescription.setText("Games");
        activity.mEventVenue.setText("Lawn");
        // One submit flags both the missing title and the missing start date, and no POST to
        // events.json is made.
        activity.submitText.performClick();
        assertEquals("Please Enter Event Title", activity.mEventTitle.getError().toString());
        assertEquals("Please Enter Event Start Date", activity.startDateText.getError().toString());
        assertEquals(0, Requests.ending(backend, "POST", "/events.json").size());
    }

    /**
     * The month is zero-based, as in Android's date-set callback, so (2099, 10, 8) means 8
     * November 2099.
     */
    private void pickDate(int layout, int year, int month, int day) {
        activity.findViewById(layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DatePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("DatePicker")).onDateSet(null, year, month, day);
    }

    /**
     * Minutes are always 0, and the looper is drained afterwards so whatever the time callback
     * posts has run before the next step.
     */
    private void pickTime(int layout, int hour) {
        activity.findViewById(layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TimePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("TimePicker")).onTimeSet(null, hour, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes an 8 by 8 PNG to the cache directory and passes its file uri straight to
     * onActivityResult, skipping any picker activity.
     */
    private void pickImage(String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.onActivityResult(103, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void anEventForChosenMembersSendsTheirIds() {
        // The member list loads on its own schedule, so the test waits for entries before opening
        // the selection dialog.
        Idle.until(() -> activity.userEntries.size() > 0);
        activity.individualShareText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        IndividualSelectDialog members = (IndividualSelectDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        // Searching "Asha" narrows the list so that position 0 is "A/101-Asha Rao", and that
        // position is then clicked.
        members.searchText.setText("Asha");
        assertEquals("A/101-Asha Rao", members.memberList.getAdapter().getItem(0));
        members.memberList.performItemClick(null, 0, 0);
        members.doneText.performClick();

        activity.mEventTitle.setText("Flat owners meet");
        activity.mEventDescription.setText("Parking rules");
        activity.mEventVenue.setText("Office");
        // Start and end fall on the same day, from 10:00 to 11:00.
        pickDate(R.id.mEventStartAtLayout, 2099, 11, 1);
        pickTime(R.id.mEventStartTimaAtLayout, 10);
        pickDate(R.id.mEventEndAtLayout, 2099, 11, 1);
        pickTime(R.id.mEventEndTimeAtLayout, 11);
        activity.submitText.performClick();
        // The activity finishes once the event is posted, so the request can then be read from the
        // backend.
        Idle.until(activity::isFinishing);
        JsonObject event = Requests.ending(backend, "POST", "/events.json").get(0).body.getAsJsonObject("event");
        // The chosen member goes out as the id array [101], with shared set to "1".
        assertEquals("[101]", event.get("swusersoc").toString());
        assertEquals("1", event.get("shared").getAsString());
    }

    @Test
    public void anEventForAGroupWithRsvpIsSentWithoutTheRemovedImage() throws Exception {
        activity.mEventTitle.setText("Cricket Match");
        activity.mEventDescription.setText("Tower A against Tower B");
        activity.mEventVenue.setText("Ground");
        pickDate(R.id.mEventStartAtLayout, 2099, 10, 8);
        pickTime(R.id.mEventStartTimaAtLayout, 16);
        pickDate(R.id.mEventEndAtLayout, 2099, 10, 8);
        pickTime(R.id.mEventEndTimeAtLayout, 19);
        activity.rsvpSwitch.setChecked(true);
        // Turning the RSVP switch on changes its label to ON.
        assertEquals("ON", activity.switchStateText.getText().toString());

        activity.groupShareText.performClick();
        AlertDialog groups = (AlertDialog) ShadowDialog.getLatestDialog();
        // The group dialog's first row is checked for Tower A before it is selected.
        assertTrue(EventsPolls.texts(groups.getListView().getAdapter().getView(0, null, groups.getListView())).contains("Tower A"));
        groups.getListView().performItemClick(null, 0, 0);

        pickImage("first.png");
        pickImage("second.png");
        // Idling lets the recycler bind both images before the close icon on position 0 is
        // clicked, leaving only the second image.
        shadowOf(Looper.getMainLooper()).idle();
        activity.attachRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.closeImage).performClick();

        activity.submitText.performClick();
        // The wait ends on whichever comes first, a started activity or finishing.
        Idle.until(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        JsonObject event = Requests.ending(backend, "POST", "/events.json").get(0).body.getAsJsonObject("event");
        assertEquals("Cricket Match", event.get("event_name").getAsString());
        // pickDate(2099, 10, 8) and pickTime(16) give "2099-11-08T16:00".
        assertEquals("2099-11-08T16:00", event.get("from_time").getAsString());
        assertEquals("2099-11-08T19:00", event.get("to_time").getAsString());
        assertEquals(1, event.get("rsvp_action").getAsInt());
        assertEquals("41", event.get("group_id").getAsString());
        // One document remains after the removal.
        assertEquals(1, event.getAsJsonArray("documents").size());
        assertTrue(activity.isFinishing());
        // The new event is read as the fourth entry of the backend's events list.
        JsonObject created = backend.list("events").get(3).getAsJsonObject();
        assertEquals("Cricket Match", created.get("event_name").getAsString());
        // the picture sent comes back at the address the detail screen loads
        assertArrayEquals(Base64.getDecoder().decode(event.getAsJsonArray("documents").get(0).getAsString()),
                new URL(created.getAsJsonArray("documents").get(0).getAsJsonObject().get("document").getAsString()).openStream().readAllBytes());
    }
}
