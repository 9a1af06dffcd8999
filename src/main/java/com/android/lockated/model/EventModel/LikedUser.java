/*
 * Holds the avatar, name and flat of one resident who liked an event, as Gson reads them, and
 * passes them between Android components as a Parcel. writeToParcel writes the three strings in
 * field order and the Parcel constructor reads them back in that order, so the two must change
 * together.
 */
package com.android.lockated.model.EventModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One resident who liked an event (liked_users).
 */
public class LikedUser implements Parcelable {

    @SerializedName("user_avatar")
    public String userAvatar;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_flat")
    public String userFlat;

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserFlat() {
        return userFlat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userAvatar);
        dest.writeString(userName);
        dest.writeString(userFlat);
    }

    /**
     * readString returns null where null was written, so a missing avatar stays null after the
     * round trip.
     */
    public LikedUser(Parcel in) {
        userAvatar = in.readString();
        userName = in.readString();
        userFlat = in.readString();
    }

    public static final Creator<LikedUser> CREATOR = new Creator<LikedUser>() {
        @Override
        public LikedUser createFromParcel(Parcel source) {
            return new LikedUser(source);
        }

        @Override
        public LikedUser[] newArray(int size) {
            return new LikedUser[size];
        }
    };
}
