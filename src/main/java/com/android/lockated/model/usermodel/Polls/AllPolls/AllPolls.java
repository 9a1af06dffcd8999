package com.android.lockated.model.usermodel.Polls.AllPolls;

import e.g.d.b0.b_2;

import java.util.ArrayList;

public class AllPolls {

    /**
     * Starts as an empty list; only setAllPolls can make it null.
     */
    @b_2("polls") public ArrayList<AllPoll> allPolls = new ArrayList<>();

    public ArrayList<AllPoll> getAllPolls() {
        return allPolls;
    }

    public void setAllPolls(ArrayList<AllPoll> allPolls) {
        this.allPolls = allPolls;
    }
}
