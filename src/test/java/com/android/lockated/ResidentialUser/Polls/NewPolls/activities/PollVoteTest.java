/*
 * Tests voting in PollVoteActivity against a local Backend. poll() fetches the resident's poll
 * list over HTTP and returns the poll with the given id; open() and PollDetailTest both use it as
 * the activity's "poll" extra. find() returns the n-th child of a given view type in the generated
 * question holder, so tests can answer questions that have no ids. The tests check that an
 * unanswered mandatory drop-down blocks submission and that the chosen option ids are posted.
 */
package com.android.lockated.ResidentialUser.Polls.NewPolls.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.angmarch.views.NiceSpinner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.poll.model.Poll;
import app.poll.model.PollResponse;
import backend.Backend;
import testsupport.EventsPolls;
import testsupport.Requests;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class PollVoteTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        EventsPolls.signIn(backend, "resident-token");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The poll as the resident's list has it. */
    static Poll poll(Backend backend, int id) throws Exception {
        // The list is read straight from the backend URL with the token in the query and parsed
        // with Gson into PollResponse, the same form the list screen gets.
        try (InputStream in = new URL(backend.url() + "/polls/all_polls.json?token=resident-token").openStream()) {
            PollResponse polls = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), PollResponse.class);
            for (Poll poll : polls.getPolls()) if (poll.getId() == id) return poll;
        }
        // Reached only when no poll in the list has the id; try-with-resources has already closed
        // the stream.
        throw new AssertionError("no poll " + id);
    }

    /** Opened as the list's PollOpenListener opens a poll the user may vote on. */
    private PollVoteActivity open(int id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PollVoteActivity.class)
                .putExtra("poll", poll(backend, id)).putExtra("bPublishResultsFinal", false);
        return Robolectric.buildActivity(PollVoteActivity.class, intent).setup().get();
    }

    private <T extends View> T find(PollVoteActivity activity, Class<T> type, int index) {
        LinearLayout holder = activity.questionAnswerHolder;
        // n counts only children of the requested type, and n++ == index compares before
        // incrementing, so index 0 is the first match. With children [TextView, CheckBox,
        // CheckBox], find(CheckBox, 1) skips the first checkbox (n goes 0 to 1) and returns the
        // second.
        for (int i = 0, n = 0; i < holder.getChildCount(); i++) {
            // Only direct children of the holder are searched; views nested inside another group
            // are not found.
            if (type.isInstance(holder.getChildAt(i)) && n++ == index) return type.cast(holder.getChildAt(i));
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void aMandatoryDropDownLeftEmptyIsRefusedThenTheVoteIsSent() throws Exception {
        PollVoteActivity activity = open(802);
        assertEquals("Clubhouse timings", activity.subjectView.getText().toString());
        // Ticks only the second checkbox, leaving the mandatory drop-down at its "--Select--"
        // prompt.
        find(activity, CheckBox.class, 1).setChecked(true);
        activity.submitButton.performClick();
        assertEquals("Please answer all mandatory questions.", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any request: no vote has been posted.
        assertEquals(0, Requests.ending(backend, "POST", "/poll_votes/create_votes.json").size());

        NiceSpinner dropDown = find(activity, NiceSpinner.class, 0);
        assertEquals("--Select--", dropDown.getText().toString());
        dropDown.selectItem(2);
        activity.submitButton.performClick();
        // The activity finishes after a successful vote, so waiting on isFinishing also waits for
        // the POST.
        Idle.until(activity::isFinishing);
        Backend.Req vote = Requests.ending(backend, "POST", "/poll_votes/create_votes.json").get(0);
        assertEquals("resident-token", vote.query.get("token"));
        JsonArray ids = vote.body.getAsJsonArray("poll_option_ids");
        assertEquals(2, ids.size());
        // Two ids are sent, one from the checkbox and one from the drop-down choice, 825 and 827
        // in either order.
        assertTrue(ids.toString().contains("825") && ids.toString().contains("827"));
    }

    @Test
    public void aRadioAnswerIsSent() throws Exception {
        PollVoteActivity activity = open(801);
        RadioGroup colours = find(activity, RadioGroup.class, 0);
        ((RadioButton) colours.getChildAt(0)).setChecked(true);
        ((RadioButton) colours.getChildAt(1)).setChecked(true);
        // A RadioGroup keeps only one button checked, so after checking both only the second one's
        // option, 822, is sent.
        activity.submitButton.performClick();
        Idle.until(activity::isFinishing);
        assertEquals("[822]", Requests.ending(backend, "POST", "/poll_votes/create_votes.json").get(0)
                .body.getAsJsonArray("poll_option_ids").toString());
    }
}
