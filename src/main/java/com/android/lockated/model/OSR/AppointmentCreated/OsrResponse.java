package com.android.lockated.model.OSR.AppointmentCreated;

import com.google.gson.annotations.SerializedName;

/**
 * The booking as ccavenue_network_callback.json returns it after an OSR card payment.
 */
public class OsrResponse {

    @SerializedName("current_status")
    public String currentStatus;

    public String getCurrentStatus() {
        return currentStatus;
    }
}
