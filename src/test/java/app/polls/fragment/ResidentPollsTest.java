/*
 * Runs the resident's poll list against a fake backend signed in with resident-token. An open poll
 * offers "Vote Now" and opens the voting screen with the Poll parcel. A closed poll shows
 * "Expired" and opens the detail screen with its voted and expired flags set. The second test
 * removes the fragment before the polls arrive and checks that the late reply leaves it without an
 * adapter.
 */
package app.polls.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.poll.model.Poll;
import backend.Backend;
import testsupport.EventsPolls;
import testsupport.Requests;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class ResidentPollsTest {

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

    @Test
    public void openPollsOfferTheVoteAndClosedOnesTheirResults() {
        PollListFragment polls = new PollListFragment();
        EventsPolls.Host host = EventsPolls.show(polls);
        // Three polls come back from all_polls.json; the row views exist only after the extra
        // main-looper idle binds them.
        Idle.until(() -> polls.adapter != null && polls.adapter.getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Clubhouse timings", polls.polls.get(0).getSubject());

        View open = polls.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, open.findViewById(R.id.tvVoteNow).getVisibility());
        // Tapping an open poll's card opens PollVoteActivity with poll 802.
        open.findViewById(R.id.materialCardVw).performClick();
        Intent vote = shadowOf(host).getNextStartedActivity();
        assertEquals("com.android.lockated.ResidentialUser.Polls.NewPolls.activities.PollVoteActivity", vote.getComponent().getClassName());
        assertEquals(802, ((Poll) vote.getParcelableExtra("poll")).getId());

        // Position 2 may lie off screen, so the list is scrolled and idled before its holder is
        // looked up.
        polls.recyclerView.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        View closed = polls.recyclerView.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.GONE, closed.findViewById(R.id.tvVoteNow).getVisibility());
        assertTrue(EventsPolls.texts(closed).contains("Expired"));
        // A closed poll's card opens PollDetailActivity with both hasVoteFinal and isExpiredFinal
        // true.
        closed.findViewById(R.id.materialCardVw).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals("com.android.lockated.ResidentialUser.Polls.NewPolls.activities.PollDetailActivity", detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("hasVoteFinal", false));
        assertTrue(detail.getBooleanExtra("isExpiredFinal", false));
        assertFalse(Requests.ending(backend, "GET", "/polls/all_polls.json").isEmpty());
    }

    @Test
    public void leavingThePollsBeforeTheyArriveIsNoCrash() {
        PollListFragment polls = new PollListFragment();
        EventsPolls.Host host = EventsPolls.show(polls);
        // The fragment is removed at once, before any reply can arrive.
        host.getSupportFragmentManager().beginTransaction().remove(polls).commitNow();
        long left = System.currentTimeMillis();
        // The wait lasts until the request has gone out and over a second has passed, giving the
        // late reply time to land on a fragment that is gone.
        Idle.until(() -> !Requests.ending(backend, "GET", "/polls/all_polls.json").isEmpty() && System.currentTimeMillis() - left > 1000);
        assertEquals(null, polls.adapter);
    }
}
