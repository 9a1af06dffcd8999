package com.android.lockated.model.Gallery.TimeList;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One day of the date-wise gallery: the date and the images of that day.
 */
public class Gallery {

    @SerializedName("day")
    public String day;
    @SerializedName("galleries")
    public ArrayList<Gallery_> galleries = new ArrayList<>();

    public String getDay() {
        return day;
    }

    public ArrayList<Gallery_> getGalleries() {
        return galleries;
    }
}
