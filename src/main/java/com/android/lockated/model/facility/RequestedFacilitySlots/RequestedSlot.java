/*
 * Holds the list of requestable slots that Gson reads from the requestable_slots key, and makes
 * that list Parcelable so it can pass between Android components. The Parcel constructor and
 * writeToParcel are a pair: each element is flattened through RequestableSlot's own parceling and
 * rebuilt through its CREATOR.
 */
package com.android.lockated.model.facility.RequestedFacilitySlots;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RequestedSlot implements Parcelable
{

    @SerializedName("requestable_slots")
    public ArrayList<RequestableSlot> requestableSlots = null;
    public final static Parcelable.Creator<RequestedSlot> CREATOR = new Creator<RequestedSlot>() {


        @SuppressWarnings({
                "unchecked"
        })
        public RequestedSlot createFromParcel(Parcel in) {
            return new RequestedSlot(in);
        }

        public RequestedSlot[] newArray(int size) {
            return (new RequestedSlot[size]);
        }

    }
            ;

    /**
     * A null list is written by writeTypedList as a length marker of -1 and read back here as
     * null, so a missing list stays null after the round trip.
     */
    public RequestedSlot(Parcel in) {
        this.requestableSlots = in.createTypedArrayList(RequestableSlot.CREATOR);
    }



    public ArrayList<RequestableSlot> getRequestableSlots() {
        return requestableSlots;
    }

    public void setRequestableSlots(ArrayList<RequestableSlot> requestableSlots) {
        this.requestableSlots = requestableSlots;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(requestableSlots);


    }
}
