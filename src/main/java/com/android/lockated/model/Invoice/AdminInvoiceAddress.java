/*
 * Holds the building name and address Gson reads for an invoice header. AdminInvoice nests it and
 * parcels it with writeParcelable, which calls writeToParcel here, and rebuilds it through
 * CREATOR; both strings go in and come out in the same order, building name first.
 */
package com.android.lockated.model.Invoice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The society's name and address printed at the top of an invoice.
 */
public class AdminInvoiceAddress implements Parcelable {

    @SerializedName("building_name")
    public String buildingName;
    @SerializedName("address")
    public String address;

    /**
     * Swapping these two reads would put the address into buildingName, as nothing in a Parcel
     * labels the values.
     */
    public AdminInvoiceAddress(Parcel in) {
        buildingName = in.readString();
        address = in.readString();
    }

    public static final Creator<AdminInvoiceAddress> CREATOR = new Creator<AdminInvoiceAddress>() {
        @Override
        public AdminInvoiceAddress createFromParcel(Parcel in) {
            return new AdminInvoiceAddress(in);
        }

        @Override
        public AdminInvoiceAddress[] newArray(int size) {
            return new AdminInvoiceAddress[size];
        }
    };

    public String getBuildingName() {
        return buildingName;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(buildingName);
        dest.writeString(address);
    }
}
