package com.android.lockated.model.expectedVisitor;

import com.google.gson.annotations.SerializedName;

/**
 * One entry and exit of a pass holder at the gate.
 */
public class VisitorInOut {

    @SerializedName("guest_entry_time")
    public String guestEntryTime;
    @SerializedName("guest_exit_time")
    public String guestExitTime;

    public String getGuestEntryTime() {
        return guestEntryTime;
    }

    public String getGuestExitTime() {
        return guestExitTime;
    }
}
