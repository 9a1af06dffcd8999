package com.android.lockated.model.ManageUserModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user's membership of a society: a manage-users row, and the user_society of a residence.
 * Serializable because the manage-user detail screen reads a list of these from its Bundle. The
 * nested UserFlat is only Parcelable, so serializing a record that has a user_flat fails.
 */
public class UserSociety implements Serializable {

    @SerializedName("id")
    public int id;
    /**
     * "Pending", "Approved" or "Rejected".
     */
    @SerializedName("status")
    public String status;
    @SerializedName("approve")
    public boolean approve;
    @SerializedName("is_primary")
    public int isPrimary;
    @SerializedName("approver_name")
    public String approverName;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("user")
    public User user;
    @SerializedName("user_flat")
    public UserFlat userFlat;

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public boolean isApprove() {
        return approve;
    }

    public int getIsPrimary() {
        return isPrimary;
    }

    public String getApproverName() {
        return approverName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public User getUser() {
        return user;
    }

    public UserFlat getUserFlat() {
        return userFlat;
    }
}
