/*
 * Holds one flat record that Gson reads from JSON through the @SerializedName fields, and carries
 * it between Android components as a Parcelable. writeToParcel and the private Parcel constructor
 * work as a pair: they write and read the seven fields in one fixed order. In the code here, only
 * CREATOR calls that constructor. Numeric keys missing from the JSON leave id and intercom at 0,
 * and missing text keys leave null.
 */
package com.android.lockated.model.usermodel.myGroups;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserFlat implements Parcelable{

    @SerializedName("id")
    public int id;
    @SerializedName("flat")
    public String flat;
    @SerializedName("block")
    public String block;
    @SerializedName("residence_type")
    public String residenceType;
    @SerializedName("ownership")
    public String ownership;
    /**
     * intercom is an int, so a JSON number with a fraction, or a string that is not a number,
     * makes Gson parsing fail rather than being kept as text the way landline is.
     */
    @SerializedName("intercom")
    public int intercom;
    @SerializedName("landline")
    public String landline;

    public String getBlock() {
        return block;
    }

    public String getFlat() {
        return flat;
    }

    public int getId() {
        return id;
    }

    public int getIntercom() {
        return intercom;
    }

    public String getLandline() {
        return landline;
    }

    public String getOwnership() {
        return ownership;
    }

    public String getResidenceType() {
        return residenceType;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setFlat(String flat) {
        this.flat = flat;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntercom(int intercom) {
        this.intercom = intercom;
    }

    public void setLandline(String landline) {
        this.landline = landline;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

    public void setResidenceType(String residenceType) {
        this.residenceType = residenceType;
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // These writes must stay in the same order as the reads in the Parcel constructor. Parcel
        // stores values by position, not by name, so swapping flat and block here alone would hand
        // each value to the other field. A null string is written and read back as null.
        parcel.writeInt(id);
        parcel.writeString(flat);
        parcel.writeString(block);
        parcel.writeString(residenceType);
        parcel.writeString(ownership);
        parcel.writeInt(intercom);
        parcel.writeString(landline);
    }

    public static final Creator<UserFlat> CREATOR = new Creator<UserFlat>() {
        @Override
        public UserFlat createFromParcel(Parcel parcel) {
            return new UserFlat(parcel);
        }

        @Override
        public UserFlat[] newArray(int i) {
            // Returns an array of i null slots for the framework to fill.
            return new UserFlat[i];
        }
    };

    /**
     * Reads the same seven values in the order writeToParcel wrote them, and is reached only
     * through CREATOR.
     */
    private UserFlat(Parcel parcel){
        id = parcel.readInt();
        flat = parcel.readString();
        block= parcel.readString();
        residenceType = parcel.readString();
        ownership = parcel.readString();
        intercom = parcel.readInt();
        landline = parcel.readString();
    }
}
