package com.android.lockated.model;

import com.google.gson.annotations.SerializedName;

/**
 * One "related to" choice of the new-complaint form (an issue type of issue_type.json).
 */
public class RelationToData {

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
