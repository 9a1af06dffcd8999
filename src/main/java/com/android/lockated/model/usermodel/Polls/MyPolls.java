/*
 * Gson target holding the "my_polls" array as MyPoll entries. When the key is absent, the list
 * stays empty rather than null.
 */
package com.android.lockated.model.usermodel.Polls;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyPolls {

    @SerializedName("my_polls") public ArrayList<MyPoll> myPolls = new ArrayList<>();

    public ArrayList<MyPoll> getMyPolls() {
        return myPolls;
    }

    public void setMyPolls(ArrayList<MyPoll> myPolls) {
        this.myPolls = myPolls;
    }
}
