package com.android.lockated.model.usermodel.Polls;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of MyPolls.my_polls. Nothing reads its fields yet.
 */
public class MyPoll {

    @SerializedName("id")
    public int id;
    @SerializedName("subject")
    public String subject;
}
