package com.android.lockated.model.Gallery.TimeList;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The reply of galleries/datewise.json: the society's images grouped by day.
 */
public class GallaryList {

    @SerializedName("galleries")
    public ArrayList<Gallery> galleries = new ArrayList<>();

    public ArrayList<Gallery> getGalleries() {
        return galleries;
    }
}
