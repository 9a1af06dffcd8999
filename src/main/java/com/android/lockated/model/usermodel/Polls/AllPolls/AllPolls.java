/*
 * Gson target for a response whose "polls" array becomes a list of AllPoll. The list starts empty,
 * so an absent key yields no polls rather than null.
 */
package com.android.lockated.model.usermodel.Polls.AllPolls;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AllPolls {

    @SerializedName("polls") public ArrayList<AllPoll> allPolls = new ArrayList<>();

    public ArrayList<AllPoll> getAllPolls() {
        return allPolls;
    }

    public void setAllPolls(ArrayList<AllPoll> allPolls) {
        this.allPolls = allPolls;
    }
}
