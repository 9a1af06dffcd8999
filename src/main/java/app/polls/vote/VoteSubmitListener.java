/*
 * Handles the vote submit button: if the activity has a poll, checks that each mandatory question
 * has at least one of its options in the activity's shared selectedOptionIds, then POSTs the poll
 * id with every selected id. It stores the progress dialog and request manager on the activity,
 * and the activity receives the reply and any error. If the poll is null, the click does nothing.
 */
package app.polls.vote;

import android.app.ProgressDialog;
import android.view.View;

import app.network.RequestManager;
import app.poll.model.PollOption;
import app.poll.model.PollQuestion;
import app.ui.misc.AppUtils;

import com.android.lockated.ResidentialUser.Polls.NewPolls.activities.PollVoteActivity;
import com.android.volley.Request;
import com.lockated.android.R;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoteSubmitListener implements View.OnClickListener {

    public final PollVoteActivity activity;

    public VoteSubmitListener(PollVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.poll != null) {
            boolean allMandatoryQuestionsAnswered = true;

            List<PollQuestion> questions = activity.poll.getQuestions();
            // Holds one list of option ids per mandatory question; a mandatory question whose
            // options are null is not added and so is not checked.
            List<List<Integer>> mandatoryQuestionOptions = new ArrayList<>();

            if (questions != null) {
                for (PollQuestion question : questions) {
                    if (question.getMandatory()) {
                        List<PollOption> questionOptions = question.getOptions();
                        List<Integer> optionIds = new ArrayList<>();

                        if (questionOptions != null) {
                            for (PollOption option : questionOptions) {
                                optionIds.add(option.getOptionId());
                            }
                            mandatoryQuestionOptions.add(optionIds);
                        }
                    }
                }

                // Every mandatory question needs at least one of its options selected
                for (int i = 0 ; i < mandatoryQuestionOptions.size(); i++) {
                    List<Integer> optionIds = mandatoryQuestionOptions.get(i);

                    // Example: options [4, 5, 6] with selection {6}: j=0 and j=1 miss, and j=2
                    // finds 6 and breaks before the last-index test, so the question passes. With
                    // no selection, j=2 sets the flag false. An empty id list never enters the
                    // loop, so it passes.
                    for (int j = 0 ; j < optionIds.size() ; j++) {
                        Integer optionId = optionIds.get(j);

                        if (activity.selectedOptionIds.contains(optionId)) {
                            break;
                        }

                        if (j == optionIds.size()-1) {
                            allMandatoryQuestionsAnswered = false;
                        }
                    }
                    // Stops at the first unanswered mandatory question.
                    if (!allMandatoryQuestionsAnswered) {
                        break;
                    }
                }
            }

            if (allMandatoryQuestionsAnswered) {
                if (AppUtils.isNetworkAvailable(activity)) {
                    (activity.progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false)).show();
                    int pollId = activity.poll.getId();
                    // Sends ids from all questions, optional ones included, in the selection's
                    // iteration order.
                    JSONArray selectedIds = new JSONArray(activity.selectedOptionIds);
                    JSONObject body = new JSONObject();
                    try {
                        body.put("poll_id", pollId);
                        body.put("poll_option_ids", selectedIds);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String url = "https://api.example/poll_votes/create_votes.json?token=" + activity.presenter.getToken();
                    activity.submitter = RequestManager.getInstance(activity);
                    // Tagged "POST_ANSWERS"; the activity is passed as both success and error
                    // listener.
                    activity.submitter.addToRequestQueue("POST_ANSWERS", Request.Method.POST, url, body, activity, activity);
                } else {
                    AppUtils.showToast(activity, activity.getResources().getString(R.string.internet_connection_error));
                }
            } else {
                // No request is made until every mandatory question has an answer.
                AppUtils.showToast(activity, "Please answer all mandatory questions.");
            }
        }
    }

}
