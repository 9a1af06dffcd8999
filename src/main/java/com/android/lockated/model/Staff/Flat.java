/*
 * Gson-mapped flat record: each field takes the JSON key in its annotation, and a reply missing a
 * key leaves id at 0 and the strings null.
 */
package com.android.lockated.model.Staff;

import com.google.gson.annotations.SerializedName;

/**
 * A flat a staff member is associated with (society_staffs/<id>.json, staff_workings[].society_flat).
 */
public class Flat {

    @SerializedName("id")
    public int id;
    @SerializedName("flat_no")
    public String flatNo;
    @SerializedName("block_no")
    public String blockNo;

    public int getId() {
        return id;
    }

    public String getFlatNo() {
        return flatNo;
    }

    public String getBlockNo() {
        return blockNo;
    }
}
