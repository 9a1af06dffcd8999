/*
 * Gson-mapped tower: id and name come from the matching JSON keys; a missing key leaves 0 or null.
 */
package com.android.lockated.model.UserBlockFlat;

import com.google.gson.annotations.SerializedName;

/**
 * One tower of a society (SocietyBlocks.society_blocks).
 */
public class SocietyBlock {

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
