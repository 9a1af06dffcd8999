package com.android.lockated.model.facility.RequestedFacilitySlots;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One bookable slot of a facility on a date (requestable_slots.json). tentativePrice is 0 when the
 * slot has no price of its own.
 */
public class RequestableSlot implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("ampm")
    public String ampm;
    @SerializedName("tentative_price")
    public float tentativePrice;

    /**
     * Reads in the order writeToParcel writes: id, ampm, tentativePrice.
     */
    public RequestableSlot(Parcel in) {
        id = in.readInt();
        ampm = in.readString();
        tentativePrice = in.readFloat();
    }

    public static final Creator<RequestableSlot> CREATOR = new Creator<RequestableSlot>() {
        @Override
        public RequestableSlot createFromParcel(Parcel in) {
            return new RequestableSlot(in);
        }

        @Override
        public RequestableSlot[] newArray(int size) {
            return new RequestableSlot[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getAmpm() {
        return ampm;
    }

    public float getTentativePrice() {
        return tentativePrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(ampm);
        dest.writeFloat(tentativePrice);
    }
}
