/*
 * Checks the read-only poll detail for a closed poll the user has voted on and whose results are
 * published. The poll comes from PollVoteTest.poll, which fetches it from the backend's list. The
 * three boolean extras set the closed, voted and published state. The test then reads the texts in
 * the question holder and the status views.
 */
package com.android.lockated.ResidentialUser.Polls.NewPolls.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;
import testsupport.EventsPolls;

@RunWith(RobolectricTestRunner.class)
public class PollDetailTest {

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
    public void aClosedPollShowsItsPublishedResultsAndTheUsersAnswer() throws Exception {
        // opened as the list's PollOpenListener opens a poll the user can no longer vote on
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PollDetailActivity.class)
                .putExtra("poll", PollVoteTest.poll(backend, 803)).putExtra("bPublishResultsFinal", true)
                .putExtra("hasVoteFinal", true).putExtra("isExpiredFinal", true);
        PollDetailActivity activity = Robolectric.buildActivity(PollDetailActivity.class, intent).setup().get();

        List<String> shown = EventsPolls.texts(activity.questionAnswerHolder);
        // The texts follow view order: the question, its required mark, then each option followed
        // by its share.
        assertEquals("[Which day suits you?, *Required, Saturday, 33%, Sunday, 66%]", shown.toString());
        // Both the submitted and the published markers are shown for this state.
        assertEquals(View.VISIBLE, activity.responseSubmittedView.getVisibility());
        assertEquals(View.VISIBLE, activity.responsePublishedView.getVisibility());
        assertEquals("Expired", activity.expiresInLabelView.getText().toString());
        // Only the year of the creation date is checked.
        assertTrue(activity.createdOnView.getText().toString().endsWith("/2020"));
    }
}
