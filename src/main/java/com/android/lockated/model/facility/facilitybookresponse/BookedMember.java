/*
 * Describes one member on a facility booking, with a charge and totals, filled by Gson from the
 * key in each SerializedName and made Parcelable so it can pass between Android components. The
 * Parcel constructor reads the seven fields back in exactly the order writeToParcel writes them.
 * The parcel carries no field names, so those two sequences must stay aligned.
 */
package com.android.lockated.model.facility.facilitybookresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BookedMember implements Parcelable
{

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("oftype")
    public String oftype;
    @SerializedName("charge")
    public float charge;
    @SerializedName("total")
    public int total;
    @SerializedName("total_charge")
    public int totalCharge;
    /**
     * Android finds this static field by name when it rebuilds instances from a parcel; newArray
     * serves code that unparcels arrays of this type.
     */
    public final static Parcelable.Creator<BookedMember> CREATOR = new Creator<BookedMember>() {


        @SuppressWarnings({
                "unchecked"
        })
        public BookedMember createFromParcel(Parcel in) {
            return new BookedMember(in);
        }

        public BookedMember[] newArray(int size) {
            return (new BookedMember[size]);
        }

    }
            ;

    /**
     * The order is id, name, mobile, oftype, charge, total, totalCharge. Adding a field in only
     * one of the two methods shifts every later read, so bytes written as a string would be read
     * as the float charge.
     */
    public BookedMember(Parcel in) {
        this.id = (in.readInt());
        this.name = (in.readString());
        this.mobile = (in.readString());
        this.oftype = (in.readString());
        this.charge = (in.readFloat());
        this.total = (in.readInt());
        this.totalCharge = (in.readInt());
    }

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getOftype() {
        return oftype;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalCharge() {
        return totalCharge;
    }

    public float getCharge() {
        return charge;
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void setCharge(float charge) {
        this.charge = charge;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOftype(String oftype) {
        this.oftype = oftype;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalCharge(int totalCharge) {
        this.totalCharge = totalCharge;
    }

    /**
     * A new field must be written here and read in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(mobile);
        parcel.writeString(oftype);
        parcel.writeFloat(charge);
        parcel.writeInt(total);
        parcel.writeInt(totalCharge);

    }
}
