package com.android.lockated.model.Banner;

import com.google.gson.annotations.SerializedName;

/**
 * One banner image; original is the image URL.
 */
public class Banner {

    @SerializedName("id")
    public int id;
    @SerializedName("original")
    public String original;

    public String getOriginal() {
        return original;
    }
}
