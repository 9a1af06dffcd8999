package com.android.lockated.model.Staff.WorkType;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The staff work type list answer (staffworktypelist.json).
 */
public class StaffType {

    @SerializedName("staff_types")
    public ArrayList<Object> staffTypes;

    public ArrayList<Object> getStaffTypes() {
        return staffTypes;
    }
}
