/*
 * Wraps the torvolin_categories array that Gson maps from JSON, and lets it travel in a Parcel as
 * one object. Serialization is a single typed list: writeToParcel writes it, and the Parcel
 * constructor rebuilds each element through TorvolinCategory.CREATOR.
 */
package com.android.lockated.model.torvolin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Parcelable wrapper around the list of torvolin categories. torvolinCategories stays null until it is
 * set or unparcelled.
 */
public class TorvolinCategoryList implements Parcelable {

    @SerializedName("torvolin_categories")
    public ArrayList<TorvolinCategory> torvolinCategories = null;

    public TorvolinCategoryList(Parcel in) {
        torvolinCategories = in.createTypedArrayList(TorvolinCategory.CREATOR);
    }

    public static final Creator<TorvolinCategoryList> CREATOR = new Creator<TorvolinCategoryList>() {
        @Override
        public TorvolinCategoryList createFromParcel(Parcel in) {
            return new TorvolinCategoryList(in);
        }

        @Override
        public TorvolinCategoryList[] newArray(int size) {
            return new TorvolinCategoryList[size];
        }
    };

    public ArrayList<TorvolinCategory> getTorvolinCategories() {
        return torvolinCategories;
    }

    public void setTorvolinCategories(ArrayList<TorvolinCategory> torvolinCategories) {
        this.torvolinCategories = torvolinCategories;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null marker, and the Parcel constructor reads it back as
        // null; an empty list comes back empty, and the element count and order are kept.
        dest.writeTypedList(torvolinCategories);
    }
}
