/*
 * Keeps a radio question to one entry in the activity's shared selection: every change removes all
 * of the group's ids, then adds the checked id.
 */
package app.polls.vote;

import android.widget.RadioGroup;

import com.android.lockated.ResidentialUser.Polls.NewPolls.activities.PollVoteActivity;

import java.util.List;

public class RadioOptionListener implements RadioGroup.OnCheckedChangeListener {

    public final PollVoteActivity activity;
    public final List optionIds;

    public RadioOptionListener(PollVoteActivity activity, List ids) {
        this.activity = activity;
        optionIds = ids;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int selectedId = checkedId;

        // Only one option of the group may stay selected
        for (Object optionId : optionIds) {
            activity.selectedOptionIds.remove(optionId);
        }
        // checkedId is the id of the checked RadioButton as reported by the RadioGroup, autoboxed
        // to Integer.
        activity.selectedOptionIds.add(selectedId);
    }
}
