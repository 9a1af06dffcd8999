/*
 * Gson-mapped favourite-visitor record: each field takes the JSON key named in its annotation, and
 * a key absent from the reply leaves id at 0 and the strings null. Nothing is parsed or checked,
 * so guest_number and guest_vehicle_number stay as whatever text the reply held.
 */
package com.android.lockated.model.expectedVisitor.Favourite;

import com.google.gson.annotations.SerializedName;

/**
 * A visitor the resident marked as favourite (favourite_visitors.json).
 */
public class FavouriteVisitors {

    @SerializedName("id")
    public int id;
    @SerializedName("guest_name")
    public String guestName;
    @SerializedName("guest_number")
    public String guestNumber;
    @SerializedName("guest_type")
    public String guestType;
    @SerializedName("guest_vehicle_number")
    public String guestVehicleNumber;
    @SerializedName("visit_purpose")
    public String visitPurpose;
    /**
     * Holds the image address as plain text; no image is loaded here.
     */
    @SerializedName("visitor_image_url")
    public String visitorImageUrl;

    public int getId() {
        return id;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getGuestNumber() {
        return guestNumber;
    }

    public String getGuestType() {
        return guestType;
    }

    public String getGuestVehicleNumber() {
        return guestVehicleNumber;
    }

    public String getVisitPurpose() {
        return visitPurpose;
    }

    public String getVisitorImageUrl() {
        return visitorImageUrl;
    }
}
