/*
 * Describes one membership of a user in a society as sent by the server. Gson builds the nested
 * society, user and flat objects from the matching keys. Each public field is tied to its JSON key
 * by @SerializedName, so renaming a Java field leaves parsing unchanged, but editing an annotation
 * breaks the match. It declares Parcelable, and describeContents reports that no file descriptors
 * are included.
 */
package com.android.lockated.model.usermodel.myGroups;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.lockated.model.AccountApiData.Society;
import com.android.lockated.model.ManageUserModel.User;
import com.google.gson.annotations.SerializedName;

public class UserSociety implements Parcelable {

    /**
     * id is numeric while idSociety is kept as text, so the two cannot be compared without
     * converting one of them.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("id_society")
    public String idSociety;
    @SerializedName("status")
    public String status;
    @SerializedName("user_full_name")
    public String userFullName;
    @SerializedName("new_flat_member_str")
    public String newFlatMemberStr;
    /**
     * A missing "approve" key leaves this false, so "not approved" and "no value sent" read the
     * same.
     */
    @SerializedName("approve")
    public boolean approve;
    /**
     * society, user and userFlat are built from nested JSON objects and stay null when their keys
     * are missing or sent as null.
     */
    @SerializedName("society")
    public Society society;
    @SerializedName("user")
    public User user;
    @SerializedName("user_flat")
    public UserFlat userFlat;
    /**
     * Timestamps are kept as raw strings. No date parsing happens here, so comparing or formatting
     * them is left to whoever reads them.
     */
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;

    public String getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public String getIdSociety() {
        return idSociety;
    }

    public String getNewFlatMemberStr() {
        return newFlatMemberStr;
    }

    public Society getSociety() {
        return society;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public User getUser() {
        return user;
    }

    public UserFlat getUserFlat() {
        return userFlat;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public boolean isApprove() {
        return approve;
    }

    public void setApprove(boolean approve) {
        this.approve = approve;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdSociety(String idSociety) {
        this.idSociety = idSociety;
    }

    public void setNewFlatMemberStr(String newFlatMemberStr) {
        this.newFlatMemberStr = newFlatMemberStr;
    }

    public void setSociety(Society society) {
        this.society = society;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserFlat(UserFlat userFlat) {
        this.userFlat = userFlat;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    /**
     * Returning 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }
}
