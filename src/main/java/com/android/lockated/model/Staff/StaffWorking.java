/*
 * Gson-mapped link between a flat and a staff member, with the staff member's full record nested
 * inside it.
 */
package com.android.lockated.model.Staff;

import com.android.lockated.model.Staff.SocietyStaff.SocietyStaffs;
import com.google.gson.annotations.SerializedName;

/**
 * One staff member working on the user's flat (staffworkingsonflat.json, staff_workings[]).
 */
public class StaffWorking {

    @SerializedName("id")
    public int id;
    @SerializedName("staff_id")
    public int staffId;
    /**
     * Boxed so a missing or null flat_id stays null instead of turning into 0.
     */
    @SerializedName("flat_id")
    public Integer flatId;
    /**
     * Parsed with the SocietyStaffs mapping, so its own staff_workings list uses the other
     * StaffWorking type, not this one.
     */
    @SerializedName("society_staff")
    public SocietyStaffs societyStaff;

    public int getId() {
        return id;
    }

    public int getStaffId() {
        return staffId;
    }

    public SocietyStaffs getSocietyStaff() {
        return societyStaff;
    }
}
