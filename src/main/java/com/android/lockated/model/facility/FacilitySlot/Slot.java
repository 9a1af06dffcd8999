package com.android.lockated.model.facility.FacilitySlot;

import com.google.gson.annotations.SerializedName;

/**
 * A schedule slot of a bookable facility on a date (get_facility_schedules.json).
 */
public class Slot {

    @SerializedName("id")
    public int id;
    @SerializedName("ampm")
    public String ampm;

    public int getId() {
        return id;
    }

    public String getAmpm() {
        return ampm;
    }
}
