package com.android.lockated.model.usermodel.Polls;

import e.g.d.b0.b_2;

import java.util.ArrayList;

public class MyPolls {

    /**
     * Starts as an empty list, so getMyPolls returns an empty list rather than null until
     * setMyPolls replaces it.
     */
    @b_2("my_polls") public ArrayList<MyPoll> myPolls = new ArrayList<>();

    public ArrayList<MyPoll> getMyPolls() {
        return myPolls;
    }

    public void setMyPolls(ArrayList<MyPoll> myPolls) {
        this.myPolls = myPolls;
    }
}
