/*
 * Describes a facility as Gson reads it from the facility_setups reply, and carries it between
 * screens as a Parcelable. The Parcel constructor and writeToParcel must list every field in the
 * same order. That includes the nested documents, cover image, AbDhm and FacilityCharge objects,
 * each of which parcels itself. AbDhm is nested here and parcels its three counts the same way.
 */
package com.android.lockated.model.facility.FacilitySetup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A bookable facility of the society (facility_setups.json): its timings, rules, prices, images
 * and the payment ways it allows.
 */
public class FacilitySetup implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("fac_name")
    public String facName;
    /**
     * "bookable" (booked by slot and member counts) or "request" (booked by number of persons).
     */
    @SerializedName("fac_type")
    public String facType;
    @SerializedName("timings")
    public String timings;
    @SerializedName("break_time")
    public String breakTime;
    @SerializedName("description")
    public String description;
    @SerializedName("cancellation_policy")
    public String cancellationPolicy;
    @SerializedName("terms")
    public String terms;
    @SerializedName("max_people")
    public int maxPeople;
    @SerializedName("deposit")
    public int deposit;
    @SerializedName("member_price")
    public float memberPrice;
    @SerializedName("guest_price")
    public float guestPrice;
    /**
     * The initializer does not survive a parcel. The Parcel constructor replaces the list with
     * whatever createTypedArrayList returns, which is null when a null list was written.
     */
    @SerializedName("documents")
    public ArrayList<FacilityDocument> documents = new ArrayList<>();
    @SerializedName("cover_image")
    public FacilityDocument coverImage;
    /**
     * How far ahead a booking must be made, in days, hours and minutes.
     */
    @SerializedName("ab_dhm")
    public AbDhm abDhm;
    @SerializedName("facility_charge")
    public FacilityCharge facilityCharge;
    /**
     * 1 when the payment way is allowed.
     */
    @SerializedName("postpaid")
    public int postpaid;
    @SerializedName("prepaid")
    public int prepaid;
    @SerializedName("pay_on_facility")
    public int payOnFacility;

    /**
     * Reads in the order writeToParcel writes.
     */
    public FacilitySetup(Parcel in) {
        // Each read takes the next value in the parcel. Swapping two lines here or in
        // writeToParcel shifts every later field silently rather than failing.
        id = in.readInt();
        facName = in.readString();
        facType = in.readString();
        timings = in.readString();
        breakTime = in.readString();
        description = in.readString();
        cancellationPolicy = in.readString();
        terms = in.readString();
        maxPeople = in.readInt();
        deposit = in.readInt();
        memberPrice = in.readFloat();
        guestPrice = in.readFloat();
        // createTypedArrayList expects the count-then-items layout that writeTypedList produces,
        // and builds each item with FacilityDocument.CREATOR.
        documents = in.createTypedArrayList(FacilityDocument.CREATOR);
        // readParcelable needs a class loader because writeParcelable records the object's class
        // name first. A null cover image written there comes back null.
        coverImage = in.readParcelable(FacilityDocument.class.getClassLoader());
        abDhm = in.readParcelable(AbDhm.class.getClassLoader());
        facilityCharge = in.readParcelable(FacilityCharge.class.getClassLoader());
        postpaid = in.readInt();
        prepaid = in.readInt();
        payOnFacility = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild the object from a parcel, for example
     * when it is read back out of an Intent extra.
     */
    public static final Creator<FacilitySetup> CREATOR = new Creator<FacilitySetup>() {
        @Override
        public FacilitySetup createFromParcel(Parcel in) {
            return new FacilitySetup(in);
        }

        @Override
        public FacilitySetup[] newArray(int size) {
            return new FacilitySetup[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getFacName() {
        return facName;
    }

    public String getFacType() {
        return facType;
    }

    public String getTimings() {
        return timings;
    }

    public String getBreak_time() {
        return breakTime;
    }

    public String getDescription() {
        return description;
    }

    public String getCancellationPolicy() {
        return cancellationPolicy;
    }

    public String getTerms() {
        return terms;
    }

    public int getMaxPeople() {
        return maxPeople;
    }

    public int getDeposit() {
        return deposit;
    }

    public float getMemberPrice() {
        return memberPrice;
    }

    public float getGuestPrice() {
        return guestPrice;
    }

    public ArrayList<FacilityDocument> getDocuments() {
        return documents;
    }

    public FacilityDocument getCoverImage() {
        return coverImage;
    }

    public AbDhm getAbDhm() {
        return abDhm;
    }

    public FacilityCharge getFacilityCharge() {
        return facilityCharge;
    }

    public int getPostpaid() {
        return postpaid;
    }

    public int getPrepaid() {
        return prepaid;
    }

    public int getPayOnFacility() {
        return payOnFacility;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptor is written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(facName);
        dest.writeString(facType);
        dest.writeString(timings);
        dest.writeString(breakTime);
        dest.writeString(description);
        dest.writeString(cancellationPolicy);
        dest.writeString(terms);
        dest.writeInt(maxPeople);
        dest.writeInt(deposit);
        dest.writeFloat(memberPrice);
        dest.writeFloat(guestPrice);
        // writeTypedList writes the size first (-1 for a null list), then each document through
        // its own writeToParcel.
        dest.writeTypedList(documents);
        dest.writeParcelable(coverImage, flags);
        dest.writeParcelable(abDhm, flags);
        dest.writeParcelable(facilityCharge, flags);
        dest.writeInt(postpaid);
        dest.writeInt(prepaid);
        dest.writeInt(payOnFacility);
    }

    /**
     * Days, hours and minutes.
     */
    public static class AbDhm implements Parcelable {

        /**
         * Each count is an int. For example, d=1, h=2 and m=30 means the booking must be made 1
         * day, 2 hours and 30 minutes ahead.
         */
        @SerializedName("d")
        public int d;
        @SerializedName("h")
        public int h;
        @SerializedName("m")
        public int m;

        /**
         * Reads d, h and m in the order its writeToParcel writes them. The outer class reaches
         * this constructor through readParcelable with AbDhm's class loader.
         */
        public AbDhm(Parcel in) {
            d = in.readInt();
            h = in.readInt();
            m = in.readInt();
        }

        public static final Creator<AbDhm> CREATOR = new Creator<AbDhm>() {
            @Override
            public AbDhm createFromParcel(Parcel in) {
                return new AbDhm(in);
            }

            @Override
            public AbDhm[] newArray(int size) {
                return new AbDhm[size];
            }
        };

        public int getD() {
            return d;
        }

        public int getH() {
            return h;
        }

        public int getM() {
            return m;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(d);
            dest.writeInt(h);
            dest.writeInt(m);
        }
    }
}
