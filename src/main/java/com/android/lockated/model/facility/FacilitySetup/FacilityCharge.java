/*
 * Facility eligibility-and-pricing record that Gson fills from JSON keys and that crosses screens
 * as a Parcelable. The parcel carries the twelve boolean flags as a single array, then the eight
 * charges as floats, in a fixed order shared by writeToParcel and the Parcel constructor. Flags
 * and charges are independent: a charge is carried even when its flag is false, and nothing here
 * checks that a charge is positive. Adding a kind of person means growing the array on both sides
 * and keeping every index aligned.
 */
package com.android.lockated.model.facility.FacilitySetup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Which kinds of people a facility takes (members, non-members, guests, tenants; adults and
 * children) and the charge per person of each kind.
 */
public class FacilityCharge implements Parcelable {

    @SerializedName("member")
    public boolean member;
    @SerializedName("non_member")
    public boolean nonMember;
    @SerializedName("guest")
    public boolean guest;
    @SerializedName("tenant")
    public boolean tenant;
    @SerializedName("adult_member")
    public boolean adultMember;
    @SerializedName("child_member")
    public boolean childMember;
    @SerializedName("adult_non_member")
    public boolean adultNonMember;
    @SerializedName("child_non_member")
    public boolean childNonMember;
    @SerializedName("adult_guest")
    public boolean adultGuest;
    @SerializedName("child_guest")
    public boolean childGuest;
    @SerializedName("adult_tenant")
    public boolean adultTenant;
    @SerializedName("child_tenant")
    public boolean childTenant;
    @SerializedName("adult_member_charge")
    public float adultMemberCharge;
    @SerializedName("child_member_charge")
    public float childMemberCharge;
    @SerializedName("adult_non_member_charge")
    public float adultNonMemberCharge;
    @SerializedName("child_non_member_charge")
    public float childNonMemberCharge;
    @SerializedName("adult_guest_charge")
    public float adultGuestCharge;
    @SerializedName("child_guest_charge")
    public float childGuestCharge;
    @SerializedName("adult_tenant_charge")
    public float adultTenantCharge;
    @SerializedName("child_tenant_charge")
    public float childTenantCharge;

    /**
     * Reads in the order writeToParcel writes: the twelve flags, then the eight charges.
     */
    public FacilityCharge(Parcel in) {
        // Size must equal the twelve the writer sends, since readBooleanArray copies into an
        // existing array of matching length.
        boolean[] flags = new boolean[12];
        in.readBooleanArray(flags);
        // Indices follow the writer's list: 0 to 3 are the four kinds, and 4 to 11 are the
        // adult/child pairs in member, non-member, guest, tenant order; for example, index 9 is
        // childGuest.
        member = flags[0];
        nonMember = flags[1];
        guest = flags[2];
        tenant = flags[3];
        adultMember = flags[4];
        childMember = flags[5];
        adultNonMember = flags[6];
        childNonMember = flags[7];
        adultGuest = flags[8];
        childGuest = flags[9];
        adultTenant = flags[10];
        childTenant = flags[11];
        // Floats must be read in the order they are written, as a parcel has no field names; a
        // charge of 199.99 travels as the float nearest it, about 199.99000549.
        adultMemberCharge = in.readFloat();
        childMemberCharge = in.readFloat();
        adultNonMemberCharge = in.readFloat();
        childNonMemberCharge = in.readFloat();
        adultGuestCharge = in.readFloat();
        childGuestCharge = in.readFloat();
        adultTenantCharge = in.readFloat();
        childTenantCharge = in.readFloat();
    }

    /**
     * Rebuilds instances through the Parcel constructor, so CREATOR and writeToParcel must change
     * together.
     */
    public static final Creator<FacilityCharge> CREATOR = new Creator<FacilityCharge>() {
        @Override
        public FacilityCharge createFromParcel(Parcel in) {
            return new FacilityCharge(in);
        }

        @Override
        public FacilityCharge[] newArray(int size) {
            return new FacilityCharge[size];
        }
    };

    public boolean isMember() {
        return member;
    }

    public boolean isNonMember() {
        return nonMember;
    }

    public boolean isGuest() {
        return guest;
    }

    public boolean isTenant() {
        return tenant;
    }

    public boolean isAdultMember() {
        return adultMember;
    }

    public boolean isChildMember() {
        return childMember;
    }

    public boolean isAdultNonMember() {
        return adultNonMember;
    }

    public boolean isChildNonMember() {
        return childNonMember;
    }

    public boolean isAdultGuest() {
        return adultGuest;
    }

    public boolean isChildGuest() {
        return childGuest;
    }

    public boolean isAdultTenant() {
        return adultTenant;
    }

    public boolean isChildTenant() {
        return childTenant;
    }

    public float getAdultMemberCharge() {
        return adultMemberCharge;
    }

    public float getChildMemberCharge() {
        return childMemberCharge;
    }

    public float getAdultNonMemberCharge() {
        return adultNonMemberCharge;
    }

    public float getChildNonMemberCharge() {
        return childNonMemberCharge;
    }

    public float getAdultGuestCharge() {
        return adultGuestCharge;
    }

    public float getChildGuestCharge() {
        return childGuestCharge;
    }

    public float getAdultTenantCharge() {
        return adultTenantCharge;
    }

    public float getChildTenantCharge() {
        return childTenantCharge;
    }

    @Override
    public int describeContents() {
        // No file descriptors inside, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeBooleanArray records the length and then each value; the order of this list fixes
        // every index the constructor reads, so any reorder has to be copied there.
        dest.writeBooleanArray(new boolean[]{member, nonMember, guest, tenant, adultMember, childMember,
                adultNonMember, childNonMember, adultGuest, childGuest, adultTenant, childTenant});
        // Charges follow the flags in member, non-member, guest, tenant order, adult before child,
        // matching the eight reads in the constructor.
        dest.writeFloat(adultMemberCharge);
        dest.writeFloat(childMemberCharge);
        dest.writeFloat(adultNonMemberCharge);
        dest.writeFloat(childNonMemberCharge);
        dest.writeFloat(adultGuestCharge);
        dest.writeFloat(childGuestCharge);
        dest.writeFloat(adultTenantCharge);
        dest.writeFloat(childTenantCharge);
    }
}
