/*
 * Gson fills facilityBookings from the facility_bookings array, one FacilityBooking per element. A
 * reply without that key leaves the list empty.
 */
package com.android.lockated.model.facility.Facilitylist;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The reply of facility_bookings.json.
 */
public class BookedFacilities {

    @SerializedName("facility_bookings")
    public ArrayList<FacilityBooking> facilityBookings = new ArrayList<>();

    public ArrayList<FacilityBooking> getFacilityBookings() {
        return facilityBookings;
    }
}
