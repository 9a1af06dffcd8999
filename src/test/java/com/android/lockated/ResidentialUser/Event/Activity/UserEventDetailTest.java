/*
 * Drives the resident event-detail screen against a local fake backend: RSVP highlighting and
 * answering, like and unlike, rated feedback, and sharing. Each test starts a fresh backend, signs
 * in with a fixed token, and opens the activity with the same extras the events list uses. It then
 * waits on visible state instead of fixed delays. Assertions read both the views and the requests
 * the backend recorded.
 */
package com.android.lockated.ResidentialUser.Event.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.event.dialog.FeedbackDialog;
import backend.Backend;
import testsupport.EventsPolls;
import testsupport.Requests;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class UserEventDetailTest {

    /**
     * Per-test fake server, started in setUp and stopped in tearDown so no state leaks between
     * tests.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // The token is checked later as the token query parameter on the RSVP request.
        EventsPolls.signIn(backend, "resident-token");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Opened as the events list opens it. */
    private UserEventDetailActivity open(String eventId) {
        // "UPCOMING" and the event id are the extras the screen reads to pick and load the event.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserEventDetailActivity.class)
                .putExtra("from", "UPCOMING").putExtra("event_id", eventId);
        UserEventDetailActivity activity = Robolectric.buildActivity(UserEventDetailActivity.class, intent).setup().get();
        // Loading is asynchronous, so the test waits until the content is visible and the
        // description has text before any assertion reads the views.
        Idle.until(() -> activity.scrollView.getVisibility() == View.VISIBLE && activity.eventDescriptionText.length() > 0);
        return activity;
    }

    private int textColor(TextView view) {
        return view.getCurrentTextColor();
    }

    @Test
    public void rsvpHighlightsTheUsersOwnAnswerAndSendsTheNewOne() {
        UserEventDetailActivity activity = open("501");
        // White text marks the button of the answer the user currently holds.
        int white = ContextCompat.getColor(activity, R.color.white);
        assertEquals("Diwali Mela", activity.eventDescriptionText.getText().toString());
        assertEquals("1", activity.goingCountText.getText().toString());
        assertEquals("1", activity.maybeCountText.getText().toString());
        // the resident answered going; another resident's maybe comes last in the answer
        assertEquals(white, textColor(activity.yesGoingButton));
        assertTrue(textColor(activity.maybeGoingButton) != white);

        // Answering "not going" moves the user's own answer, so the not-going count rises to 1 and
        // the going count falls from 1 to 0.
        activity.noGoingButton.performClick();
        Idle.until(() -> "1".contentEquals(activity.notGoingCountText.getText()));
        Backend.Req rsvp = Requests.ending(backend, "POST", "/event_rsvps.json").get(0);
        assertEquals("resident-token", rsvp.query.get("token"));
        // The rsvp value 2 is what the app sends for "not going".
        assertEquals(2, rsvp.body.get("rsvp").getAsInt());
        assertEquals(white, textColor(activity.noGoingButton));
        assertEquals("0", activity.goingCountText.getText().toString());
    }

    @Test
    public void likeAndUnlike() {
        UserEventDetailActivity activity = open("501");
        assertEquals("1", activity.totalLikesText.getText().toString());
        // Each tap sends a like_things POST, and the count is checked after each reply, going 1,
        // then 2, then back to 1.
        activity.likeImageView.performClick();
        Idle.until(() -> "2".contentEquals(activity.totalLikesText.getText()));
        assertTrue(activity.isLiked);
        activity.likeImageView.performClick();
        Idle.until(() -> "1".contentEquals(activity.totalLikesText.getText()));
        // get(1) is the second POST, the unlike, which sends is_liked as 0.
        assertEquals(0, Requests.ending(backend, "POST", "/like_things.json").get(1).body
                .getAsJsonObject("like_thing").get("is_liked").getAsInt());
    }

    @Test
    public void feedbackWithARatingIsSentAndShown() {
        UserEventDetailActivity activity = open("503");
        activity.addFeedbackText.performClick();
        // Idling commits the dialog fragment transaction, so findFragmentByTag can see it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        FeedbackDialog dialog = (FeedbackDialog) activity.getSupportFragmentManager().findFragmentByTag("Show");
        // Submitting with no rating and no text must send nothing.
        dialog.addButton.performClick();
        assertEquals(0, Requests.ending(backend, "POST", "/crm/create_osr_log.json").size());

        ((RatingBar) dialog.ratingBar).setRating(4);
        ((EditText) dialog.feedbackText).setText("Good turnout");
        dialog.addButton.performClick();
        // A successful submit shows the feedback block and hides the add-feedback link.
        Idle.until(() -> activity.feedbackLayout.getVisibility() == View.VISIBLE);
        assertEquals("Good turnout", activity.feedbackText.getText().toString());
        assertEquals(View.GONE, activity.addFeedbackText.getVisibility());
        assertEquals(4, Requests.ending(backend, "POST", "/crm/create_osr_log.json").get(0).body
                .getAsJsonObject("osr_log").get("rating").getAsInt());
    }

    @Test
    public void shareSendsTheEventText() {
        UserEventDetailActivity activity = open("502");
        // no RSVP for this event, so no answer buttons
        assertEquals(View.GONE, activity.yesGoingButton.getVisibility());
        // The share path checks storage or media permissions first, so all three are granted to
        // cover every API level.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        activity.shareLayout.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is a chooser, and the actual share intent sits in its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Yoga Morning.\nEvent Location:Terrace Garden."));
    }
}
