package com.android.lockated.model.OSR.AppointmentSlot;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The get_schedules.json reply: the slots of one category on one date.
 */
public class OSRAppointmentSlot {

    @SerializedName("osr_schedules")
    public ArrayList<OsrSchedule> osrSchedules = new ArrayList<>();

    public ArrayList<OsrSchedule> getOsrSchedules() {
        return osrSchedules;
    }
}
