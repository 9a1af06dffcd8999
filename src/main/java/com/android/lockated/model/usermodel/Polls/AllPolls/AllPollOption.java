package com.android.lockated.model.usermodel.Polls.AllPolls;

import com.google.gson.annotations.SerializedName;

/**
 * One option of a poll. voteCount and hasVoted are Strings: callers parse the count with
 * Integer.parseInt and compare hasVoted with "true".
 */
public class AllPollOption {

    @SerializedName("id")
    public int id;
    @SerializedName("poll_id")
    public int pollId;
    @SerializedName("name")
    public String name;
    /**
     * The option's share of the votes, in percent.
     */
    @SerializedName("vote_share")
    public int voteShare;
    @SerializedName("vote_count")
    public String voteCount;
    @SerializedName("has_voted")
    public String hasVoted;

    public int getId() {
        return id;
    }

    public int getPollId() {
        return pollId;
    }

    public String getName() {
        return name;
    }

    public int getVoteShare() {
        return voteShare;
    }

    public String getVoteCount() {
        return voteCount;
    }

    public String getHasVoted() {
        return hasVoted;
    }
}
