package com.android.lockated.model.expectedVisitor;

import com.google.gson.annotations.SerializedName;

/**
 * A resident who hosts an expected visitor, with that host's answer: approve 0 pending, 1 approved,
 * 2 rejected, 4 cancelled, and the matching status text.
 */
public class VisitorHost {

    @SerializedName("id")
    public int id;
    @SerializedName("approve")
    public int approve;
    @SerializedName("status")
    public String status;

    public int getId() {
        return id;
    }

    public int getApprove() {
        return approve;
    }

    public String getStatus() {
        return status;
    }
}
