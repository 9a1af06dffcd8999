package app.polls.vote;

import com.android.lockated.ResidentialUser.Polls.NewPolls.activities.PollVoteActivity;

import java.util.List;

import m.a.a.h_2;

/**
 * Keeps the vote activity and the option id list it was built with.
 */
public class VoteCallback implements h_2 {

    public final PollVoteActivity activity;
    public final List optionIds;

    public VoteCallback(PollVoteActivity activity, List ids) {
        this.activity = activity;
        optionIds = ids;
    }

}
