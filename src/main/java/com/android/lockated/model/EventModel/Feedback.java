/*
 * Holds one event feedback that Gson fills and that moves between screens as a Parcelable, with
 * its five fields written and read back in the same order.
 */
package com.android.lockated.model.EventModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One resident's feedback on an event (feedbacks): comment, star rating and who wrote it.
 */
public class Feedback implements Parcelable {

    @SerializedName("r_image")
    public String rImage;
    @SerializedName("comment")
    public String comment;
    @SerializedName("created_at")
    public String createdAt;
    /**
     * Boxed, so an absent rating stays null.
     */
    @SerializedName("rating")
    public Double rating;
    @SerializedName("log_by")
    public String logBy;

    public String getRImage() {
        return rImage;
    }

    public String getComment() {
        return comment;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Returns the Double as a Number, which is null when no rating was sent.
     */
    public Number getRating() {
        return rating;
    }

    public String getLogBy() {
        return logBy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rImage);
        dest.writeString(comment);
        dest.writeString(createdAt);
        // writeValue tags the value with its type, so a null rating survives the parcel;
        // writeDouble could not carry null.
        dest.writeValue(rating);
        dest.writeString(logBy);
    }

    public Feedback(Parcel in) {
        rImage = in.readString();
        comment = in.readString();
        createdAt = in.readString();
        // The cast holds because writeToParcel writes only a Double or null in this slot.
        rating = (Double) in.readValue(Double.class.getClassLoader());
        logBy = in.readString();
    }

    public static final Creator<Feedback> CREATOR = new Creator<Feedback>() {
        @Override
        public Feedback createFromParcel(Parcel source) {
            return new Feedback(source);
        }

        @Override
        public Feedback[] newArray(int size) {
            return new Feedback[size];
        }
    };
}
