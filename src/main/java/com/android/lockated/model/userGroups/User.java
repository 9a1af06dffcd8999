package com.android.lockated.model.userGroups;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * The user of a group member or of a share, built from JSON.
 */
public class User implements Parcelable {

    @SerializedName("firstname")
    public String firstname;
    @SerializedName("lastname")
    public String lastname;
    @SerializedName("mobile")
    public String mobile;

    /**
     * A missing key leaves that field null; a JSON null arrives as the text "null", as with the
     * getString reads in Groupmember.
     */
    public User(JSONObject jsonObject) {
        firstname = jsonObject.optString("firstname", null);
        lastname = jsonObject.optString("lastname", null);
        mobile = jsonObject.optString("mobile", null);
    }

    /**
     * Reads in the order writeToParcel writes: firstname, lastname, mobile.
     */
    public User(Parcel in) {
        firstname = in.readString();
        lastname = in.readString();
        mobile = in.readString();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(firstname);
        parcel.writeString(lastname);
        parcel.writeString(mobile);
    }
}
