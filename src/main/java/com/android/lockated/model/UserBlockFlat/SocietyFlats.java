/*
 * Gson response wrapper that holds a numeric code and the "society_flats" array of SocietyFlat
 * records. The list is null when the key is absent.
 */
package com.android.lockated.model.UserBlockFlat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SocietyFlats {

    /**
     * Primitive int, so a response without a code reads as 0.
     */
    @SerializedName("code")
    public int code;

    @SerializedName("society_flats")
    public ArrayList<SocietyFlat> societyFlats = null;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<SocietyFlat> getSocietyFlats() {
        return societyFlats;
    }

    public void setSocietyFlats(ArrayList<SocietyFlat> societyFlats) {
        this.societyFlats = societyFlats;
    }

}
