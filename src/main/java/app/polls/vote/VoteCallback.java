package app.polls.vote;

import android.view.View;

import com.android.lockated.ResidentialUser.Polls.NewPolls.activities.PollVoteActivity;

import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

/**
 * Keeps one option per drop-down question in the activity's shared selection. Index 0 is the
 * "--Select--" placeholder, which leaves the question unanswered.
 */
public class VoteCallback implements OnSpinnerItemSelectedListener {

    public final PollVoteActivity activity;
    public final List optionIds;

    public VoteCallback(PollVoteActivity activity, List ids) {
        this.activity = activity;
        optionIds = ids;
    }

    @Override
    public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
        // Removing every id of this question first leaves at most the newly chosen one selected.
        for (Object optionId : optionIds) {
            activity.selectedOptionIds.remove(optionId);
        }
        if (position > 0) {
            activity.selectedOptionIds.add((Integer) optionIds.get(position));
        }
    }
}
