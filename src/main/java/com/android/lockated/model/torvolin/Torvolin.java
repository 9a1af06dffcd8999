/*
 * Carries the torvolin_requests list from the JSON response in a Parcelable, so it can be handed
 * between Android components as a single object. The Parcel constructor reads exactly the typed
 * list that writeToParcel writes, and TorvolinRequest.CREATOR rebuilds each element.
 */
package com.android.lockated.model.torvolin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Parcelable wrapper around the list of torvolin requests. The list stays null until it is set or
 * unparcelled.
 */
public class Torvolin implements Parcelable {

    @SerializedName("torvolin_requests")
    public ArrayList<TorvolinRequest> torvolinRequests = null;

    public Torvolin(Parcel in) {
            // createTypedArrayList yields null when the list was written as null, so a null list
            // survives a round trip as null rather than turning into an empty list.
            torvolinRequests = in.createTypedArrayList(TorvolinRequest.CREATOR);
    }

    public static final Creator<Torvolin> CREATOR = new Creator<Torvolin>() {
        @Override
        public Torvolin createFromParcel(Parcel in) {
            return new Torvolin(in);
        }

        @Override
        public Torvolin[] newArray(int size) {
            return new Torvolin[size];
        }
    };

    public ArrayList<TorvolinRequest> getTorvolinRequests() {
        return torvolinRequests;
    }

    public void setTorvolinRequests(ArrayList<TorvolinRequest> torvolinRequests) {
        this.torvolinRequests = torvolinRequests;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(torvolinRequests);
    }
}
