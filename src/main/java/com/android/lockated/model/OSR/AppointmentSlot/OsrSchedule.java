/*
 * Holds one slot's id with its start and end time as Gson reads them, hours and minutes each a
 * separate string.
 */
package com.android.lockated.model.OSR.AppointmentSlot;

import com.google.gson.annotations.SerializedName;

/**
 * One bookable slot of a day's OSR schedule, from get_schedules.json.
 */
public class OsrSchedule {

    @SerializedName("id")
    public int id;
    /**
     * Strings, like the other time parts; nothing here joins them into a time or checks their
     * range.
     */
    @SerializedName("start_hour")
    public String startHour;
    @SerializedName("start_minute")
    public String startMinute;
    @SerializedName("end_hour")
    public String endHour;
    @SerializedName("end_minute")
    public String endMinute;

    public int getId() {
        return id;
    }

    public String getStartHour() {
        return startHour;
    }

    public String getStartMinute() {
        return startMinute;
    }

    public String getEndHour() {
        return endHour;
    }

    public String getEndMinute() {
        return endMinute;
    }
}
