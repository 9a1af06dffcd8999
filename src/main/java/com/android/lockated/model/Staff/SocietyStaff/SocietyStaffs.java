/*
 * Gson-mapped staff record: each field is filled from the JSON key in its annotation, with no
 * checks, so a missing key leaves id at 0 and the strings null. The getters hand back the fields
 * as they are, including the live list.
 */
package com.android.lockated.model.Staff.SocietyStaff;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One staff member of the society (search_society_staff.json, society_staffs[]).
 */
public class SocietyStaffs {

    @SerializedName("id")
    public int id;
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("last_name")
    public String lastName;
    @SerializedName("document")
    public String document;
    @SerializedName("staff_type")
    public String staffType;
    @SerializedName("work_type")
    public String workType;
    /**
     * Starts empty, so a reply lacking staff_workings still gives callers a list to loop over;
     * each item carries only a flat id that may be null.
     */
    @SerializedName("staff_workings")
    public ArrayList<StaffWorking> staffWorkings = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDocument() {
        return document;
    }

    public String getStaffType() {
        return staffType;
    }

    public String getWorkType() {
        return workType;
    }

    public ArrayList<StaffWorking> getStaffWorkings() {
        return staffWorkings;
    }
}
