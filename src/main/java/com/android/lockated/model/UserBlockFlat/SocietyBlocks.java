/*
 * Gson model that maps the "society_blocks" JSON array to a list of SocietyBlock entries. The list
 * stays null until deserialization or the setter fills it.
 */
package com.android.lockated.model.UserBlockFlat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SocietyBlocks {

    @SerializedName("society_blocks")
    public ArrayList<SocietyBlock> societyBlocks = null;

    public ArrayList<SocietyBlock> getSocietyBlocks() {
        return societyBlocks;
    }

    public void setSocietyBlocks(ArrayList<SocietyBlock> societyBlocks) {
        this.societyBlocks = societyBlocks;
    }

}
