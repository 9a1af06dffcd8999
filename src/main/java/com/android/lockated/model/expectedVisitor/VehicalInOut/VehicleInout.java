/*
 * Gson-mapped cab record: each field takes the JSON key in its annotation, so a missing key leaves
 * id at 0 and the strings null.
 */
package com.android.lockated.model.expectedVisitor.VehicalInOut;

import com.google.gson.annotations.SerializedName;

/**
 * A vehicle (a cab) expected at or let in through the gate.
 */
public class VehicleInout {

    @SerializedName("id")
    public int id;
    /**
     * Provider name and icon address arrive as plain strings, not as a DeliveryServiceProvider
     * object.
     */
    @SerializedName("delivery_service_provider")
    public String deliveryServiceProvider;
    @SerializedName("delivery_service_provider_icon")
    public String deliveryServiceProviderIcon;
    @SerializedName("vehicle_number")
    public String vehicleNumber;
    /**
     * Both times stay raw strings; nothing here parses them or applies a time zone.
     */
    @SerializedName("in_time")
    public String inTime;
    @SerializedName("expected_at")
    public String expectedAt;

    public int getId() {
        return id;
    }

    public String getDeliveryServiceProvider() {
        return deliveryServiceProvider;
    }

    public String getDeliveryServiceProviderIcon() {
        return deliveryServiceProviderIcon;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getInTime() {
        return inTime;
    }

    public String getExpectedAt() {
        return expectedAt;
    }
}
