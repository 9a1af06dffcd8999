/*
 * Shows a list of polls as RecyclerView rows, each with up to four options, and sends a vote for
 * one of them. onCreateViewHolder inflates a row and PollViewHolder looks up its views once.
 * onBindViewHolder hands each row to bindPoll, which fills names, counts, percent bars and a
 * total, shows the bars by the poll's publish flag, and locks or checks the radios by the options'
 * vote flags. The vote button calls castVote with the row position and the index of the checked
 * radio, and castVote posts the poll and option ids with this adapter as both listeners. A reply
 * with an id reopens MySocietyActivity on the Polls module; an error goes to
 * AppUtils.showRequestError.
 */
package app.polls.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.Custom.HorizontalProgressBar;
import com.android.lockated.Home.activity.MySocietyActivity;
import com.android.lockated.model.AccountApiData.AccountData;
import com.android.lockated.model.usermodel.Polls.AllPolls.AllPoll;
import com.android.lockated.model.usermodel.Polls.AllPolls.AllPollOption;
import com.lockated.android.R;

import androidx.fragment.app.FragmentManager;

import app.network.RequestManager;
import app.session.UserSession;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own Volley success and error listener, so castVote can pass the adapter itself to
 * the request queue and get the reply back in onResponse or onErrorResponse.
 */
public class PollAdapter extends RecyclerView.Adapter implements Response.Listener, Response.ErrorListener, View.OnClickListener {

    /**
     * Read by position in getItemCount, bindPoll and castVote; a vote uses whatever poll sits at
     * the bound index when the button is pressed.
     */
    public final ArrayList<AllPoll> polls;
    public Context context;
    /**
     * Scratch counters rewritten while a row binds and shared by all rows. A two-option poll
     * leaves option3Votes holding an earlier four-option poll's count, but each total only sums
     * the counters for the current option count.
     */
    public int option1Votes = 0, option2Votes = 0, option3Votes = 0, option4Votes = 0, totalVotes = 0;
    public UserSession accountSession = UserSession.getInstance();
    /**
     * Holds hasVoted's answer for the row being bound; bindPoll clears it and hasVoted can only
     * raise it to true.
     */
    public boolean anyVoted;

    /**
     * Keeps the caller's list itself, so later changes to it show after a notify call; the
     * FragmentManager argument is not kept.
     */
    public PollAdapter(android.content.Context context, ArrayList<AllPoll> polls, FragmentManager fm) {
        this.context = context;
        this.polls = polls;
        List<AccountData> accounts = accountSession.accounts;
    }

    @Override
    public int getItemCount() {
        // One row per poll, so bindPoll is only reached with a non-empty list.
        return polls.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates PollViewHolder.
        bindPoll((PollViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Every row uses the same four-option layout; bindPoll hides the option rows a poll lacks.
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.polls_admin_parent_view, parent, false);
        return new PollViewHolder(view);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // With no context held, the error is dropped without a message.
        if (context != null)
            AppUtils.showRequestError(context, error);
    }


    /**
     * Goes through the options and sets anyVoted from the first non-null flag that
     * Boolean.parseBoolean reads as true, which accepts only the text true in any letter case. For
     * flags "false", "True", null it reads false, then true, then stops changing. It returns the
     * field, not a local, so it relies on bindPoll clearing the field first; a poll with no
     * options returns the field unchanged.
     */
    public boolean hasVoted(AllPoll poll) {

        if (poll.getAllPollOptions() != null && poll.getAllPollOptions().size() > 0) {
            ArrayList<AllPollOption> allPollOptionArrayList = poll.getAllPollOptions();
            for (int positionnew = 0; positionnew < allPollOptionArrayList.size(); positionnew++) {
                if (!anyVoted && allPollOptionArrayList.get(positionnew).getHasVoted() != null) {
                    anyVoted = Boolean.parseBoolean(allPollOptionArrayList.get(positionnew).getHasVoted());
                }
            }
        }
        return anyVoted;
    }

    /**
     * Fills one row from polls.get(position). The branches for one to four options exclude each
     * other; a poll with more options matches none, so the option text keeps what the recycled row
     * showed, while radios and listeners are still set. Any exception, for example from a count
     * that is not a whole number or a null option list, is caught, so the row stays partly filled.
     */
    public void bindPoll(final PollViewHolder holder, final int position) {
        try {

            // Without this reset a voted poll would leave the flag true and lock the radios of
            // every row bound after it.
            anyVoted = false;
            // A recycled row may come with options hidden or checked for an earlier poll.
            holder.option2Layout.setVisibility(View.VISIBLE);
            holder.option3Layout.setVisibility(View.VISIBLE);
            holder.option4Layout.setVisibility(View.VISIBLE);
            holder.option1Radio.setChecked(false);
            holder.option2Radio.setChecked(false);
            holder.option3Radio.setChecked(false);
            holder.option4Radio.setChecked(false);

            // Reached with a non-empty list in normal binding, since getItemCount is zero
            // otherwise.
            if (!polls.isEmpty()) {

                holder.subjectText.setText(polls.get(position).getSubject());
                holder.statusText.setText(((AppUtils) null).getPollStatus(context, polls.get(position)));

                if (!polls.get(position).getAllPollOptions().isEmpty()) {

                    // Boxed flag: null counts as false in the checks below, so bars show only when
                    // the flag is exactly true.
                    Boolean publish_results = polls.get(position).getPublish_results();

                    // One option with count "7" gives option1Votes 7, the text Total Votes : 7,
                    // and hides the other three option rows.
                    if (polls.get(position).getAllPollOptions().size() == 1) {

                        holder.option1Name.setText(polls.get(position).getAllPollOptions().get(0).getName());
                        // The bar is driven by the option's own vote share, not by the counts
                        // summed below.
                        holder.option1Progress.setPercent(polls.get(position).getAllPollOptions().get(0).getVoteShare());
                        holder.option1VoteCount.setText(polls.get(position).getAllPollOptions().get(0).getVoteCount());
                        // A count that is not a whole number throws here, after the name, bar and
                        // count text are set; the outer catch then skips the rest of the row.
                        option1Votes = Integer.parseInt(polls.get(position).getAllPollOptions().get(0).getVoteCount());

                        holder.option2Layout.setVisibility(View.GONE);
                        holder.option3Layout.setVisibility(View.GONE);
                        holder.option4Layout.setVisibility(View.GONE);

                        totalVotes = option1Votes;
                        holder.totalVoteCount.setText("Total Votes : " + totalVotes);


                        if (publish_results != null && publish_results) {
                            holder.option1Progress.setVisibility(View.VISIBLE);
                        } else {
                            holder.option1Progress.setVisibility(View.GONE);
                        }
                    }

                    if (polls.get(position).getAllPollOptions().size() == 2) {

                        holder.option1Name.setText(polls.get(position).getAllPollOptions().get(0).getName());
                        holder.option1Progress.setPercent(polls.get(position).getAllPollOptions().get(0).getVoteShare());
                        holder.option1VoteCount.setText(polls.get(position).getAllPollOptions().get(0).getVoteCount());
                        option1Votes = Integer.parseInt(polls.get(position).getAllPollOptions().get(0).getVoteCount());

                        holder.option2Name.setText(polls.get(position).getAllPollOptions().get(1).getName());
                        holder.option2Progress.setPercent(polls.get(position).getAllPollOptions().get(1).getVoteShare());
                        holder.option2VoteCount.setText(polls.get(position).getAllPollOptions().get(1).getVoteCount());
                        option2Votes = Integer.parseInt(polls.get(position).getAllPollOptions().get(1).getVoteCount());

                        holder.option3Layout.setVisibility(View.GONE);
                        holder.option4Layout.setVisibility(View.GONE);

                        // Counts "12" and "8" give Total Votes : 20.
                        totalVotes = option1Votes + option2Votes;
                        holder.totalVoteCount.setText("Total Votes : " + totalVotes);


                        if (publish_results != null && publish_results) {
                            holder.option1Progress.setVisibility(View.VISIBLE);
                            holder.option2Progress.setVisibility(View.VISIBLE);
                        } else {
                            holder.option1Progress.setVisibility(View.GONE);
                            holder.option2Progress.setVisibility(View.GONE);
                        }

                    }

                    if (polls.get(position).getAllPollOptions().size() == 3) {

                        holder.option1Name.setText(polls.get(position).getAllPollOptions().get(0).getName());
                        holder.option1Progress.setPercent(polls.get(position).getAllPollOptions().get(0).getVoteShare());
                        holder.option1VoteCount.setText(polls.get(position).getAllPollOptions().get(0).getVoteCount());
                        option1Votes = Integer.parseInt(polls.get(position).getAllPollOptions().get(0).getVoteCount());

                        holder.option2Name.setText(polls.get(position).getAllPollOptions().get(1).getName());
                        holder.option2Progress.setPercent(polls.get(position).getAllPollOptions().get(1).getVoteShare());
                        holder.option2VoteCount.setText(polls.get(position).getAllPollOptions().get(1).getVoteCount());
                        option2Votes = Integer.parseInt(polls.get(position).getAllPollOptions().get(1).getVoteCount());

                        holder.option3Name.setText(polls.get(position).getAllPollOptions().get(2).getName());
                        holder.option3Progress.setPercent(polls.get(position).getAllPollOptions().get(2).getVoteShare());
                        holder.option3VoteCount.setText(polls.get(position).getAllPollOptions().get(2).getVoteCount());
                        option3Votes = Integer.parseInt(polls.get(position).getAllPollOptions().get(2).getVoteCount());

                        // Only the fourth row is hidden; the second and third stay visible from
                        // the reset at the top.
                        holder.option4Layout.setVisibility(View.GONE);

                        totalVotes = option1Votes + option2Votes + option3Votes;
                        holder.totalVoteCount.setText("Total Votes : " + totalVotes);


                        if (publish_results != null && publish_results) {
                            holder.option1Progress.setVisibility(View.VISIBLE);
                            holder.option2Progress.setVisibility(View.VISIBLE);
                            holder.option3Progress.setVisibility(View.VISIBLE);
                        } else {
                            holder.option1Progress.setVisibility(View.GONE);
                            holder.option2Progress.setVisibility(View.GONE);
                            holder.option3Progress.setVisibility(View.GONE);
                        }

                    }

                    // Counts 3, 5, 0 and 2 give Total Votes : 10; nothing is hidden because the
                    // reset already showed all four rows.
                    if (polls.get(position).getAllPollOptions().size() == 4) {


                        holder.option1Name.setText(polls.get(position).getAllPollOptions().get(0).getName());
                        holder.option1Progress.setPercent(polls.get(position).getAllPollOptions().get(0).getVoteShare());
                        holder.option1VoteCount.setText(polls.get(position).getAllPollOptions().get(0).getVoteCount());
                        option1Votes = Integer.parseInt(polls.get(position).getAllPollOptions().get(0).getVoteCount());

                        holder.option2Name.setText(polls.get(position).getAllPollOptions().get(1).getName());
                        holder.option2Progress.setPercent(polls.get(position).getAllPollOptions().get(1).getVoteShare());
                        holder.option2VoteCount.setText(polls.get(position).getAllPollOptions().get(1).getVoteCount());
                        option2Votes = Integer.parseInt(polls.get(position).getAllPollOptions().get(1).getVoteCount());

                        holder.option3Name.setText(polls.get(position).getAllPollOptions().get(2).getName());
                        holder.option3Progress.setPercent(polls.get(position).getAllPollOptions().get(2).getVoteShare());
                        holder.option3VoteCount.setText(polls.get(position).getAllPollOptions().get(2).getVoteCount());
                        option3Votes = Integer.parseInt(polls.get(position).getAllPollOptions().get(2).getVoteCount());

                        holder.option4Name.setText(polls.get(position).getAllPollOptions().get(3).getName());
                        holder.option4Progress.setPercent(polls.get(position).getAllPollOptions().get(3).getVoteShare());
                        holder.option4VoteCount.setText(polls.get(position).getAllPollOptions().get(3).getVoteCount());
                        option4Votes = Integer.parseInt(polls.get(position).getAllPollOptions().get(3).getVoteCount());

                        totalVotes = option1Votes + option2Votes + option3Votes + option4Votes;
                        holder.totalVoteCount.setText("Total Votes : " + totalVotes);


                        if (publish_results != null && publish_results) {
                            holder.option1Progress.setVisibility(View.VISIBLE);
                            holder.option2Progress.setVisibility(View.VISIBLE);
                            holder.option3Progress.setVisibility(View.VISIBLE);
                            holder.option4Progress.setVisibility(View.VISIBLE);
                        } else {
                            holder.option1Progress.setVisibility(View.GONE);
                            holder.option2Progress.setVisibility(View.GONE);
                            holder.option3Progress.setVisibility(View.GONE);
                            holder.option4Progress.setVisibility(View.GONE);
                        }

                    }

                    // All four radios are made visible; they take a choice only while the poll
                    // has no vote, and a voted poll shows the checked state of its earlier vote.
                    holder.option1Radio.setVisibility(View.VISIBLE);
                    holder.option2Radio.setVisibility(View.VISIBLE);
                    holder.option3Radio.setVisibility(View.VISIBLE);
                    holder.option4Radio.setVisibility(View.VISIBLE);

                    // Each call sees the same poll and the field only moves to true, so all four
                    // radios get the same answer: all locked or all open.
                    holder.option1Radio.setEnabled(!hasVoted(polls.get(position)));
                    holder.option2Radio.setEnabled(!hasVoted(polls.get(position)));
                    holder.option3Radio.setEnabled(!hasVoted(polls.get(position)));
                    holder.option4Radio.setEnabled(!hasVoted(polls.get(position)));

                    // Option 0 is read without a size check, and every flag is trimmed before
                    // comparing. This step expects options with non-null flags. The second, third
                    // and fourth are read only when the list is long enough.
                    if (hasVoted(polls.get(position))) {
                        // Trimming lets a flag with spaces around true check its radio, though
                        // parseBoolean in hasVoted would not read that same flag as true.
                        if ((polls.get(position).getAllPollOptions().get(0).getHasVoted().trim()).equalsIgnoreCase("true")) {
                            holder.option1Radio.setChecked(true);
                        }
                        if (polls.get(position).getAllPollOptions().size() > 1) {
                            if ((polls.get(position).getAllPollOptions().get(1).getHasVoted().trim()).equalsIgnoreCase("true")) {
                                holder.option2Radio.setChecked(true);
                            }
                        }
                        if (polls.get(position).getAllPollOptions().size() > 2) {
                            if ((polls.get(position).getAllPollOptions().get(2).getHasVoted().trim()).equalsIgnoreCase("true")) {
                                holder.option3Radio.setChecked(true);
                            }
                        }
                        if (polls.get(position).getAllPollOptions().size() > 3) {
                            if ((polls.get(position).getAllPollOptions().get(3).getHasVoted().trim()).equalsIgnoreCase("true")) {
                                holder.option4Radio.setChecked(true);
                            }
                        }
                    }


                    // Each handler unchecks the other three by hand, so at most one radio is
                    // checked whatever grouping the layout has.
                    holder.option1Radio.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.option1Radio.setChecked(true);
                            holder.option2Radio.setChecked(false);
                            holder.option3Radio.setChecked(false);
                            holder.option4Radio.setChecked(false);
                        }
                    });

                    holder.option2Radio.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.option1Radio.setChecked(false);
                            holder.option2Radio.setChecked(true);
                            holder.option3Radio.setChecked(false);
                            holder.option4Radio.setChecked(false);
                        }
                    });

                    holder.option3Radio.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.option1Radio.setChecked(false);
                            holder.option2Radio.setChecked(false);
                            holder.option3Radio.setChecked(true);
                            holder.option4Radio.setChecked(false);
                        }
                    });

                    holder.option4Radio.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.option1Radio.setChecked(false);
                            holder.option2Radio.setChecked(false);
                            holder.option3Radio.setChecked(false);
                            holder.option4Radio.setChecked(true);
                        }
                    });


                    // Replaces the listener from any earlier bind of this recycled row, so the
                    // captured position is the one last bound. The first checked radio wins, and
                    // with none checked the press sends nothing. Radio order maps to option index,
                    // so the third radio sends index 2.
                    holder.voteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (holder.option1Radio.isChecked())
                                castVote(PollAdapter.this, position, 0);
                            else if (holder.option2Radio.isChecked())
                                castVote(PollAdapter.this, position, 1);
                            else if (holder.option3Radio.isChecked())
                                castVote(PollAdapter.this, position, 2);
                            else if (holder.option4Radio.isChecked())
                                castVote(PollAdapter.this, position, 3);
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Failures are only printed; the row keeps whatever was set before the throw.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }


    //=============== Api Call Functions=============

    // Api call for Polling
    public static void castVote(final PollAdapter pollAdapter, int position, int option) {
        // Static, so it reads context and polls from the adapter passed in. Without network it
        // only shows a message and sends nothing.
        if (AppUtils.isNetworkAvailable(pollAdapter.context)) {
            RequestManager requestManager = RequestManager.getInstance(pollAdapter.context);
            JSONObject body = new JSONObject();

            try {

                // Both ids come from the chosen option; if put throws, the error is printed and
                // the request still goes out with the fields added so far.
                body.put("poll_id", pollAdapter.polls.get(position).getAllPollOptions().get(option).getPollId());
                body.put("poll_option_id", pollAdapter.polls.get(position).getAllPollOptions().get(option).getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The session token from AppPreferences goes in as a query parameter, and the adapter
            // is passed twice so it gets both the reply and any error.
            requestManager.addToRequestQueue("PollOption", Request.Method.POST, "https://www.polls-api.example/poll_votes.json?token=" + new AppPreferences(pollAdapter.context).getToken(), body, pollAdapter, pollAdapter);
        } else {
            AppUtils.showMessage(pollAdapter.context, R.string.internet_connection_error, pollAdapter.context);
        }
    }

    @Override
    public void onResponse(Object body) {
        // The cast assumes the reply is a JSONObject, matching the JSON body castVote sends;
        // success is judged only by an id key, and a reply without one leaves the screen as it is.
        JSONObject jsonObject = (JSONObject) body;
        if (jsonObject.has("id")) {
            Intent intent = new Intent(context, MySocietyActivity.class);
            intent.putExtra("moduleName", "Polls");
            // CLEAR_TOP finishes any activities above an existing MySocietyActivity in the task
            // before it gets the new intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * Holds every view bindPoll touches, looked up once per inflated row so binding does no
     * lookups.
     */
    public class PollViewHolder extends RecyclerView.ViewHolder {

        public TextView subjectText, statusText;
        public TextView option1Name, option2Name, option3Name, option4Name;
        public TextView option1VoteCount, option2VoteCount, option3VoteCount, option4VoteCount;
        public TextView totalVoteCount;
        public TextView voteButton;
        public RadioButton option1Radio, option2Radio, option3Radio, option4Radio;
        public LinearLayout option2Layout, option3Layout, option4Layout;
        public HorizontalProgressBar option1Progress, option2Progress, option3Progress, option4Progress;


        public PollViewHolder(View itemView) {
            super(itemView);

            this.option1Radio = itemView.findViewById(R.id.mPollingOption1);
            this.option2Radio = itemView.findViewById(R.id.mPollingOption2);
            this.option3Radio = itemView.findViewById(R.id.mPollingOption3);
            this.option4Radio = itemView.findViewById(R.id.mPollingOption4);

            this.statusText = itemView.findViewById(R.id.mPollStatus);
            this.option1Name = itemView.findViewById(R.id.mOption1);
            this.option2Name = itemView.findViewById(R.id.mOption2);
            this.option3Name = itemView.findViewById(R.id.mOption3);
            this.option4Name = itemView.findViewById(R.id.mOption4);
            this.option1VoteCount = itemView.findViewById(R.id.mOption1VoteCount);
            this.option2VoteCount = itemView.findViewById(R.id.mOption2VoteCount);
            this.option3VoteCount = itemView.findViewById(R.id.mOption3VoteCount);
            this.option4VoteCount = itemView.findViewById(R.id.mOption4VoteCount);

            this.totalVoteCount = itemView.findViewById(R.id.mPollVoteTotalCount);

            this.option1Progress = itemView.findViewById(R.id.mPollProgress1);
            this.option2Progress = itemView.findViewById(R.id.mPollProgress2);
            this.option3Progress = itemView.findViewById(R.id.mPollProgress3);
            this.option4Progress = itemView.findViewById(R.id.mPollProgress4);

            // Kept only as a local, since bindPoll never hides the first option row.
            LinearLayout option1Layout = itemView.findViewById(R.id.mPollLayout1);
            this.option2Layout = itemView.findViewById(R.id.mPollLayout2);
            this.option3Layout = itemView.findViewById(R.id.mPollLayout3);
            this.option4Layout = itemView.findViewById(R.id.mPollLayout4);

            // A TextView serves as the vote button; bindPoll gives it a new click listener on each
            // bind.
            voteButton = itemView.findViewById(R.id.mButtonVoteIn);

            this.subjectText = itemView.findViewById(R.id.mPOllSubject);
        }
    }

}
