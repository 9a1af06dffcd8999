/*
 * Holds one image URL of a day in the date-wise gallery, filled by Gson and passed between screens
 * as a Parcel. That single string is the whole Parcel form: writeToParcel writes it and the Parcel
 * constructor reads it back, so a field added here must be added to both.
 */
package com.android.lockated.model.Gallery.TimeList;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One image of a day in the date-wise gallery (galleries/datewise.json).
 */
public class Gallery_ implements Parcelable {

    @SerializedName("url")
    public String url;

    public Gallery_(Parcel in) {
        url = in.readString();
    }

    public static final Creator<Gallery_> CREATOR = new Creator<Gallery_>() {
        @Override
        public Gallery_ createFromParcel(Parcel in) {
            return new Gallery_(in);
        }

        @Override
        public Gallery_[] newArray(int size) {
            return new Gallery_[size];
        }
    };

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }
}
