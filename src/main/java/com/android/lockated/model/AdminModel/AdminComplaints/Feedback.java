/*
 * Represents one feedback entry on a complaint: a comment, an integer rating, status text, and the
 * staff, image and flat strings that go with it. Gson fills it from JSON, and it is Parcelable so
 * it can be carried inside Complaint's feedbacks list. writeToParcel and the Parcel constructor
 * move ten fields in one fixed order. priority is the only field left out, so it is null after
 * unparcelling.
 */
package com.android.lockated.model.AdminModel.AdminComplaints;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Feedback implements Parcelable {

    @SerializedName("id")
    public int id;

    @SerializedName("comment")
    public String comment;

    /**
     * A primitive int, so a missing or null rating key leaves 0, which can't be told apart from a
     * sent rating of 0.
     */
    @SerializedName("rating")
    public int rating;

    @SerializedName("current_status")
    public String currentStatus;

    @SerializedName("log_by")
    public String logBy;

    @SerializedName("created_at")
    public String createdAt;

    /**
     * Typed Object and not parcelled, so it holds whatever JSON type Gson produced, and it is null
     * on an instance rebuilt from a Parcel.
     */
    @SerializedName("priority")
    public Object priority;

    @SerializedName("status")
    public String status;

    @SerializedName("staff")
    public String staff;

    @SerializedName("r_image")
    public String rImage;

    @SerializedName("r_flat")
    public String rFlat;

    /**
     * createdAt is read before logBy although the fields are declared the other way round; only
     * the order must match writeToParcel, which also writes createdAt first. Swapping these two
     * reads would exchange the two strings without any error.
     */
    public Feedback(Parcel in) {
        id = in.readInt();
        comment = in.readString();
        rating = in.readInt();
        currentStatus = in.readString();
        createdAt = in.readString();
        logBy = in.readString();
        status = in.readString();
        staff = in.readString();
        rImage = in.readString();
        rFlat = in.readString();
    }

    /**
     * Complaint's constructor uses this CREATOR to rebuild each element of its feedbacks list.
     */
    public static final Creator<Feedback> CREATOR = new Creator<Feedback>() {
        @Override
        public Feedback createFromParcel(Parcel in) {
            return new Feedback(in);
        }

        @Override
        public Feedback[] newArray(int size) {
            return new Feedback[size];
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

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getLogBy() {
        return logBy;
    }

    public void setLogBy(String logBy) {
        this.logBy = logBy;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Object getPriority() {
        return priority;
    }

    public void setPriority(Object priority) {
        this.priority = priority;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The accessor names keep the single-letter prefix of the field, as getRImage and getRFlat.
     */
    public String getRImage() {
        return rImage;
    }

    public void setRImage(String rImage) {
        this.rImage = rImage;
    }

    public String getRFlat() {
        return rFlat;
    }

    public void setRFlat(String rFlat) {
        this.rFlat = rFlat;
    }

    public String getStaff() {
        return staff;
    }

    public void setStaff(String staff) {
        this.staff = staff;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence is int, string, int, then seven strings; the constructor depends on that exact
     * sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(comment);
        dest.writeInt(rating);
        dest.writeString(currentStatus);
        dest.writeString(createdAt);
        dest.writeString(logBy);
        dest.writeString(status);
        dest.writeString(staff);
        dest.writeString(rImage);
        dest.writeString(rFlat);
    }
}
