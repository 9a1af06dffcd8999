/*
 * Holds one RSVP entry as Gson reads it from an event reply and carries it between Android
 * components as a Parcel. writeToParcel writes int, three strings, int, and the Parcel constructor
 * reads the same sequence back; MaybeList and NotGoingList reuse that constructor through super.
 */
package com.android.lockated.model.EventModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One resident who answered an event's RSVP with going (going_list). An entry's rsvp is 1 going, 2 not going, 3 maybe.
 */
public class GoingList implements Parcelable {

    @SerializedName("user_society_id")
    public int userSocietyId;
    @SerializedName("r_img")
    public String rImg;
    @SerializedName("r_name")
    public String rName;
    @SerializedName("r_flat")
    public String rFlat;
    /**
     * Stored as sent; nothing here checks that it is 1, 2 or 3.
     */
    @SerializedName("rsvp")
    public int rsvp;

    public String getRImg() {
        return rImg;
    }

    public String getRName() {
        return rName;
    }

    public String getRFlat() {
        return rFlat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userSocietyId);
        dest.writeString(rImg);
        dest.writeString(rName);
        dest.writeString(rFlat);
        dest.writeInt(rsvp);
    }

    /**
     * A Parcel has no field names, so reading rsvp before the strings would shift every later
     * value.
     */
    public GoingList(Parcel in) {
        userSocietyId = in.readInt();
        rImg = in.readString();
        rName = in.readString();
        rFlat = in.readString();
        rsvp = in.readInt();
    }

    public static final Creator<GoingList> CREATOR = new Creator<GoingList>() {
        @Override
        public GoingList createFromParcel(Parcel source) {
            return new GoingList(source);
        }

        @Override
        public GoingList[] newArray(int size) {
            return new GoingList[size];
        }
    };
}
