/*
 * Maps one log entry (id, comment, creation time, author, status, staff and three loosely typed
 * fields) from JSON keys through Gson, and passes it between components as a Parcelable. Only id
 * and the five String fields go through the parcel. writeToParcel and the Parcel constructor both
 * leave out priority, rating and currentStatus, so those three come back null after unparcelling.
 * The Parcel constructor reads in exactly the order writeToParcel writes, and any change to one
 * needs the same change to the other.
 */
package com.android.lockated.model.torvolin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OsrLog implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("comment")
    public String comment;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("log_by")
    public String logBy;
    @SerializedName("status")
    public String status;
    @SerializedName("priority")
    public Object priority;
    @SerializedName("rating")
    public Object rating;
    @SerializedName("staff")
    public String staff;
    @SerializedName("current_status")
    public Object currentStatus;

    /**
     * Reads one int, then five Strings, in the same sequence writeToParcel uses; readString gives
     * back null wherever null was written.
     */
    public OsrLog(Parcel in) {
        id = in.readInt();
        comment = in.readString();
        createdAt = in.readString();
        logBy = in.readString();
        status = in.readString();
        staff = in.readString();
    }

    public static final Creator<OsrLog> CREATOR = new Creator<OsrLog>() {
        @Override
        public OsrLog createFromParcel(Parcel in) {
            return new OsrLog(in);
        }

        @Override
        public OsrLog[] newArray(int size) {
            return new OsrLog[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getLogBy() {
        return logBy;
    }

    public void setLogBy(String logBy) {
        this.logBy = logBy;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getPriority() {
        return priority;
    }

    public void setPriority(Object priority) {
        this.priority = priority;
    }

    public Object getRating() {
        return rating;
    }

    public void setRating(Object rating) {
        this.rating = rating;
    }

    public String getStaff() {
        return staff;
    }

    public void setStaff(String staff) {
        this.staff = staff;
    }

    public Object getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(Object currentStatus) {
        this.currentStatus = currentStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(comment);
        parcel.writeString(createdAt);
        parcel.writeString(logBy);
        parcel.writeString(status);
        parcel.writeString(staff);
    }
}
