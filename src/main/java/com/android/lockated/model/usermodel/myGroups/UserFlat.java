package com.android.lockated.model.usermodel.myGroups;

import android.os.Parcel;
import android.os.Parcelable;

import e.g.d.b0.b_2;

/**
 * Fields map one-to-one onto the parcel, so each new field needs a matching write and read.
 */
public class UserFlat implements Parcelable{

    @b_2("id")
    public int id;
    @b_2("flat")
    public String flat;
    @b_2("block")
    public String block;
    @b_2("residence_type")
    public String residenceType;
    @b_2("ownership")
    public String ownership;
    @b_2("intercom")
    public int intercom;
    @b_2("landline")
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
        return hashCode();
    }

    /**
     * The write order is the parcel format: int id, four Strings, int intercom, then landline. The
     * private constructor reads in this same order, so adding or reordering a field means changing
     * both together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(flat);
        parcel.writeString(block);
        parcel.writeString(residenceType);
        parcel.writeString(ownership);
        parcel.writeInt(intercom);
        parcel.writeString(landline);
    }

    /**
     * Android looks up this public static field by the exact name CREATOR to rebuild instances, so
     * renaming it breaks unparcelling.
     */
    public static final Creator<UserFlat> CREATOR = new Creator<UserFlat>() {
        @Override
        public UserFlat createFromParcel(Parcel parcel) {
            return new UserFlat(parcel);
        }

        @Override
        public UserFlat[] newArray(int i) {
            return new UserFlat[i];
        }
    };

    /**
     * Reachable only through CREATOR. Null Strings survive the round trip because Parcel writes
     * and reads null.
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
