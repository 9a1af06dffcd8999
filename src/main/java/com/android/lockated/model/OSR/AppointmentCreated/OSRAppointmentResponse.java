package com.android.lockated.model.OSR.AppointmentCreated;

import com.google.gson.annotations.SerializedName;

/**
 * The reply to a new booking (POST crm/osr_bookings.json): its id and the full amount to pay.
 */
public class OSRAppointmentResponse {

    @SerializedName("id")
    public int id;
    @SerializedName("amount_full")
    public float amountFull;

    public int getId() {
        return id;
    }

    public float getAmountFull() {
        return amountFull;
    }
}
