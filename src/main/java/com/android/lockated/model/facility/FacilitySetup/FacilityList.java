/*
 * Gson fills facilitySetups from the facility_setups array. The list starts empty, so a reply
 * without that key gives an empty list.
 */
package com.android.lockated.model.facility.FacilitySetup;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The reply of facility_setups.json.
 */
public class FacilityList {

    @SerializedName("facility_setups")
    public ArrayList<FacilitySetup> facilitySetups = new ArrayList<>();

    public ArrayList<FacilitySetup> getFacilitySetups() {
        return facilitySetups;
    }
}
