/*
 * Holds a photo album as Gson reads it, with its Gallery items nested, and moves it between
 * screens as a Parcel. writeToParcel writes id, name and createdAt, then hands the list to
 * writeTypedList, which runs each Gallery's own writeToParcel; the Parcel constructor mirrors this
 * and rebuilds the items through Gallery.CREATOR. A change in either class's field order needs the
 * matching reader changed too.
 */
package com.android.lockated.model.Gallery.AlbumList;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A society photo album (albums.json, albums/{id}.json) with its items.
 */
public class Album implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("galleries")
    public ArrayList<Gallery> galleries = new ArrayList<>();

    /**
     * Reads in the order writeToParcel writes: id, name, createdAt, galleries.
     */
    public Album(Parcel in) {
        id = in.readInt();
        name = in.readString();
        createdAt = in.readString();
        // Returns null when a null list was written, replacing the empty-list initializer.
        galleries = in.createTypedArrayList(Gallery.CREATOR);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public ArrayList<Gallery> getGalleries() {
        return galleries;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(createdAt);
        dest.writeTypedList(galleries);
    }
}
