/*
 * Exercises the admin's event detail screen against a local Backend that starts in setUp, signed
 * in as admin-token, and stops after each test. The open helper launches the activity with the
 * extras the upcoming list uses and waits until the description text is filled, meaning the event
 * has loaded. The tests then drive the likes and RSVP dialogs and the feedback list. They also
 * cover rejection with confirmation, checked on the screen, in the request sent and in the backend
 * record, and the text that sharing sends. The ids 501 to 503 name events the backend holds.
 */
package com.android.lockated.Admin.Event.NewEvent.Event.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import android.app.AlertDialog;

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
import event.dialogs.EventFeedbackListDialog;
import event.dialogs.EventRsvpDialog;
import testsupport.EventsPolls;
import testsupport.Requests;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class AdminEventDetailTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // Sign-in needs the running backend, so the backend is started first.
        EventsPolls.signIn(backend, "admin-token");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Opened as the admin's upcoming list opens it. */
    private AdminEventDetailActivity open(String eventId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminEventDetailActivity.class)
                .putExtra("postion", 0).putExtra("event_id", eventId);
        AdminEventDetailActivity activity = Robolectric.buildActivity(AdminEventDetailActivity.class, intent).setup().get();
        // The tests read fields that are filled when the event arrives, so open blocks until the
        // description is non-empty.
        Idle.until(() -> activity.descriptionText.length() > 0);
        return activity;
    }

    @Test
    public void likersAndRsvpListsOpenInTheirDialogs() {
        AdminEventDetailActivity activity = open("501");
        assertEquals("Diwali Mela", activity.descriptionText.getText().toString());
        // Event 501 has one going and one maybe response.
        assertEquals("1", activity.goingCount.getText().toString());
        assertEquals("1", activity.maybeCount.getText().toString());
        // the event's picture shows in its attachment row
        Idle.untilLater(() -> activity.recyclerView.getChildCount() > 0 && ((ImageView) activity.recyclerView
                .getChildAt(0).findViewById(R.id.attachmentImages)).getDrawable() instanceof BitmapDrawable);

        activity.likeView.performClick();
        // Showing a dialog fragment is posted to the main looper, so the looper is idled before
        // the lookup by tag "Show".
        shadowOf(Looper.getMainLooper()).idle();
        EventFeedbackListDialog likers = (EventFeedbackListDialog) activity.getSupportFragmentManager().findFragmentByTag("Show");
        assertEquals("People Who Liked", likers.titleText.getText().toString());
        assertTrue(EventsPolls.texts(likers.recyclerView).contains("Vikram Shah"));
        // The likers dialog is dismissed before the RSVP dialog opens under its own tag.
        likers.dismiss();

        activity.goingLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The RSVP dialog is looked up by the tag "dialog"; its first tab is GOING.
        EventRsvpDialog rsvp = (EventRsvpDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals("GOING", rsvp.tabLayout.getTabAt(0).getText().toString());
        assertTrue(EventsPolls.texts(rsvp.viewPager).contains("Asha Rao"));
        rsvp.tabLayout.getTabAt(2).select();
        // Switching to the third tab needs the looper idled before its page's names can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(EventsPolls.texts(rsvp.viewPager).contains("Vikram Shah"));
    }

    @Test
    public void feedbacksAreListedInFull() {
        AdminEventDetailActivity activity = open("503");
        // Event 503 has the feedback whose full text must appear in the list.
        assertTrue(EventsPolls.texts(activity.feedbackRecyclerView).contains("Well run meeting."));
    }

    @Test
    public void rejectAfterConfirmMarksTheEventRejected() {
        AdminEventDetailActivity activity = open("502");
        activity.rejectView.performClick();
        // Reject first shows a confirmation; the request goes out only after the positive button
        // is clicked.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The status text changes when the reject call completes, so the test waits for it before
        // reading requests.
        Idle.until(() -> "REJECTED".contentEquals(activity.statusText.getText()));
        // The deny call is a GET whose query carries both the event id and the admin's token.
        Backend.Req deny = Requests.ending(backend, "GET", "/deny_events.json").get(0);
        assertEquals("502", deny.query.get("id"));
        assertEquals("admin-token", deny.query.get("token"));
        // After rejection the reject button is hidden, and the backend record reads Rejected.
        assertEquals(View.GONE, activity.rejectView.getVisibility());
        assertEquals("Rejected", backend.find("events", "id", "502").get("status").getAsString());
    }

    @Test
    public void shareSendsTheEventText() {
        AdminEventDetailActivity activity = open("502");
        // Grants the storage and media-images permissions before the share click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_MEDIA_IMAGES);
        activity.shareLayout.performClick();
        // The started activity is a chooser, and the share intent travels inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // For event 502 the text opens with the title line, then the location line.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Yoga Morning.\nEvent Location:Terrace Garden."));
    }
}
