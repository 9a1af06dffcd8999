/*
 * Holds the selected flat that Gson fills from user_flat; having only getters, it is read but not
 * changed after parsing.
 */
package com.android.lockated.model.AccountApiData;

import com.google.gson.annotations.SerializedName;

/**
 * The flat the account has selected (AccountData.user_flat).
 */
public class UserFlat {

    @SerializedName("id")
    public int id;
    @SerializedName("block")
    public String block;
    @SerializedName("flat")
    public String flat;
    /**
     * A separate id from id above; each reads 0 when its key is missing.
     */
    @SerializedName("society_flat_id")
    public int societyFlatId;
    @SerializedName("society_id")
    public int societyId;

    public int getId() {
        return id;
    }

    public String getBlock() {
        return block;
    }

    public String getFlat() {
        return flat;
    }

    public int getSocietyFlatId() {
        return societyFlatId;
    }

    public int getSocietyId() {
        return societyId;
    }
}
