package com.android.lockated.model.UserBlockFlat;

import e.g.d.b0.b_2;

import java.util.ArrayList;

public class SocietyBlocks {

    /**
     * Stays null until set, so callers must null-check before iterating.
     */
    @b_2("society_blocks")
    public ArrayList<SocietyBlock> societyBlocks = null;

    public ArrayList<SocietyBlock> getSocietyBlocks() {
        return societyBlocks;
    }

    public void setSocietyBlocks(ArrayList<SocietyBlock> societyBlocks) {
        this.societyBlocks = societyBlocks;
    }

}
