/*
 * Wraps the staff list that Gson reads from society_staffs and lets it travel in an Intent or
 * Bundle as a Parcelable. The outer object parcels its list with writeTypedList, which writes each
 * SocietyStaff through its own writeToParcel; reading back uses createTypedArrayList with
 * SocietyStaff.CREATOR, so each class's write and read orders must stay matched.
 */
package com.android.lockated.model.AdminSocietyStaffAssign;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The society's staff as all_staff.json answers it; the helpdesk status dialog offers them as
 * assignees.
 */
public class SocietyStaffAssign implements Parcelable {

    /**
     * A null list is written as a null marker and read back as null, not as an empty list.
     */
    @SerializedName("society_staffs")
    public ArrayList<SocietyStaff> societyStaffs = new ArrayList<>();

    public SocietyStaffAssign(Parcel in) {
        societyStaffs = in.createTypedArrayList(SocietyStaff.CREATOR);
    }

    public static final Creator<SocietyStaffAssign> CREATOR = new Creator<SocietyStaffAssign>() {
        @Override
        public SocietyStaffAssign createFromParcel(Parcel in) {
            return new SocietyStaffAssign(in);
        }

        @Override
        public SocietyStaffAssign[] newArray(int size) {
            return new SocietyStaffAssign[size];
        }
    };

    /**
     * Returns the field itself, so edits to the list change this object.
     */
    public ArrayList<SocietyStaff> getSocietyStaffs() {
        return societyStaffs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(societyStaffs);
    }

    /** One staff member. */
    public static class SocietyStaff implements Parcelable {

        @SerializedName("id")
        public int id;

        @SerializedName("first_name")
        public String firstName;

        /**
         * May be null when the key is missing; writeString and readString carry null through the
         * parcel.
         */
        @SerializedName("last_name")
        public String lastName;

        /**
         * Must read id, firstName and lastName in the order writeToParcel writes them.
         */
        public SocietyStaff(Parcel in) {
            id = in.readInt();
            firstName = in.readString();
            lastName = in.readString();
        }

        public static final Creator<SocietyStaff> CREATOR = new Creator<SocietyStaff>() {
            @Override
            public SocietyStaff createFromParcel(Parcel in) {
                return new SocietyStaff(in);
            }

            @Override
            public SocietyStaff[] newArray(int size) {
                return new SocietyStaff[size];
            }
        };

        public int getId() {
            return id;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        /**
         * 0 because only an int and strings are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(firstName);
            dest.writeString(lastName);
        }
    }
}
