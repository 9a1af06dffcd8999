/*
 * Tracks a checkbox option by adding or removing its id in the activity's shared
 * selectedOptionIds, which VoteSubmitListener later checks and sends.
 */
package app.polls.vote;

import android.widget.CompoundButton;

import app.poll.model.PollOption;

import com.android.lockated.ResidentialUser.Polls.NewPolls.activities.PollVoteActivity;

public class CheckOptionListener implements CompoundButton.OnCheckedChangeListener {

    public final PollVoteActivity activity;
    public final PollOption option;

    public CheckOptionListener(PollVoteActivity activity, PollOption option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Integer oId = option.getOptionId();

        if (isChecked) {
            activity.selectedOptionIds.add(oId);
        } else {
            // Because oId is an Integer, remove(Object) is chosen, which deletes by value rather
            // than by index.
            activity.selectedOptionIds.remove(oId);
        }
    }
}
