/*
 * Runs the admin's polls list against a fake backend signed in with admin-token. It checks that
 * the list fetches a second page, votes from a row, and opens poll creation from the add button.
 */
package app.poll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import testsupport.EventsPolls;
import testsupport.Requests;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class AdminPollsTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        EventsPolls.signIn(backend, "admin-token");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void pagesThroughThePollsAndVotesFromTheList() {
        PollFragment polls = new PollFragment();
        EventsPolls.Host host = EventsPolls.show(polls);
        // The wait needs both page requests and the progress bar hidden, so the list state
        // asserted next is final.
        Idle.until(() -> Requests.ending(backend, "GET", "/polls.json").size() == 2 && polls.progressBar.getVisibility() == View.GONE);
        assertEquals("2", Requests.ending(backend, "GET", "/polls.json").get(1).query.get("page"));
        // the empty second page leaves the polls listed
        assertEquals(3, polls.polls.size());
        assertEquals(View.GONE, polls.errorText.getVisibility());
        assertEquals(View.VISIBLE, polls.fabButton.getVisibility());

        // Row 1 is the open gate poll with no votes yet.
        View row = polls.pollsRecyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(EventsPolls.texts(row).containsAll(java.util.Arrays.asList("Repaint the main gate?", "Open", "Green", "Total Votes : 0")));
        // An option is picked first and then submitted. The vote posts option 822 with the token
        // in the query and then opens MySocietyActivity.
        row.findViewById(R.id.mPollingOption2).performClick();
        row.findViewById(R.id.mButtonVoteIn).performClick();
        Idle.until(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals("com.android.lockated.Home.activity.MySocietyActivity", shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        Backend.Req vote = Requests.ending(backend, "POST", "/poll_votes.json").get(0);
        assertEquals("admin-token", vote.query.get("token"));
        assertEquals(822, vote.body.get("poll_option_id").getAsInt());

        // The add button opens the admin's poll creation screen.
        polls.fabButton.performClick();
        assertEquals("com.android.lockated.Admin.Poll.activity.CreatePollsActivity", shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
