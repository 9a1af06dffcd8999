package com.android.lockated.model.usermodel.Polls.AllPolls;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One poll of polls.json with its options.
 */
public class AllPoll {

    @SerializedName("subject")
    public String subject;
    /**
     * Boxed, so an absent value stays null.
     */
    @SerializedName("publish_results")
    public Boolean publishResults;
    /**
     * Starts empty, so a poll without options reads as an empty list.
     */
    /**
     * When the poll closes, as an ISO timestamp.
     */
    @SerializedName("end")
    public String end;
    @SerializedName("all_poll_options")
    public ArrayList<AllPollOption> allPollOptions = new ArrayList<>();

    public String getSubject() {
        return subject;
    }

    public String getEnd() {
        return end;
    }

    public Boolean getPublish_results() {
        return publishResults;
    }

    public ArrayList<AllPollOption> getAllPollOptions() {
        return allPollOptions;
    }
}
