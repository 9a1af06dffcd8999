/*
 * Handles a tap on one poll card by starting either the vote screen or the detail screen. All
 * fields are a snapshot taken by PollListAdapter when the row was bound, and the adapter's context
 * starts the activity.
 */
package app.polls.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.poll.model.Poll;

import com.android.lockated.ResidentialUser.Polls.NewPolls.activities.PollDetailActivity;
import com.android.lockated.ResidentialUser.Polls.NewPolls.activities.PollVoteActivity;

public class PollOpenListener implements View.OnClickListener {

    public final PollListAdapter adapter;
    /**
     * This is the adapter's combined condition (open, not published, not voted, allowed to vote),
     * not the poll's raw permission.
     */
    public final boolean canVote;
    public final Poll poll;
    public final boolean publishResults;
    public final boolean hasVote;
    public final boolean isExpired;

    public PollOpenListener(PollListAdapter adapter,
                            boolean canVote,
                            Poll poll,
                            boolean publishResults,
                            boolean hasVote,
                            boolean isExpired) {

        this.adapter = adapter;
        this.canVote = canVote;
        this.poll = poll;
        this.publishResults = publishResults;
        this.hasVote = hasVote;
        this.isExpired = isExpired;
    }


    @Override
    public void onClick(View v) {
        // Polls that can't be voted on open PollDetailActivity, with the poll as a parcel plus
        // three flags under the "…Final" keys.
        if (!canVote) {
            Intent i = new Intent(adapter.context, PollDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("poll", poll);
            bundle.putBoolean("bPublishResultsFinal", publishResults);
            bundle.putBoolean("hasVoteFinal", hasVote);
            bundle.putBoolean("isExpiredFinal", isExpired);

            i.putExtras(bundle);
            adapter.context.startActivity(i);
        } else {
            // Only the publish flag travels with the poll here; hasVote and isExpired are always
            // false on this branch.
            Intent i = new Intent(adapter.context, PollVoteActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("poll", poll);
            bundle.putBoolean("bPublishResultsFinal", publishResults);
            i.putExtras(bundle);
            adapter.context.startActivity(i);
        }
    }
}
