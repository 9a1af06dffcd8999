/*
 * Gson-mapped expected-visitor record, including its hosts, gate entries and exits,
 * move-in/move-out entries and pass details. Fields take the JSON keys in their annotations; the
 * explicit no-arg constructor lets Gson run the field initializers, so the nested lists and
 * customerVisit start empty and stay so when their key is absent. Parcelling goes through Gson in
 * both directions: writeToParcel serialises the object, nested types included, and CREATOR parses
 * the string back, so what survives a screen change is exactly what Gson can write and read. The
 * setter on favouritevisitor is the only mutator, and a parcel carries its current value.
 */
package com.android.lockated.model.expectedVisitor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One expected visitor (gatekeepers.json). It travels between screens as a Parcelable: the whole
 * record is written to the parcel as its JSON.
 */
public class GatekeeperExpected implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("guest_name")
    public String guestName;
    @SerializedName("guest_number")
    public String guestNumber;
    @SerializedName("guest_vehicle_number")
    public String guestVehicleNumber;
    @SerializedName("guest_type")
    public String guestType;
    @SerializedName("visit_purpose")
    public String visitPurpose;
    @SerializedName("plus_person")
    public int plusPerson;
    @SerializedName("notes")
    public String notes;
    @SerializedName("image")
    public String image;
    /**
     * Raw approve code for the whole record; nothing in this class interprets it, and a missing
     * key reads as 0.
     */
    @SerializedName("approve")
    public int approve;
    @SerializedName("accompany")
    public String accompany;
    @SerializedName("vstatus")
    public String vstatus;
    @SerializedName("expected_at")
    public String expectedAt;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("created_by")
    public String createdBy;
    @SerializedName("guest_entry_time")
    public String guestEntryTime;
    @SerializedName("guest_exit_time")
    public String guestExitTime;
    /**
     * The show variants are separate keys from guest_entry_time and guest_exit_time; both pairs
     * are kept exactly as delivered, with no formatting here.
     */
    @SerializedName("guest_entry_time_show")
    public String guestEntryTimeShow;
    @SerializedName("guest_exit_time_show")
    public String guestExitTimeShow;
    @SerializedName("flat")
    public String flat;
    /**
     * Declared as Object, so Gson builds whatever the JSON holds: a map for an object, a list for
     * an array, or a String, Boolean or Double; a flat id of 12 comes back as 12.0 and stays 12.0
     * after a parcel round trip.
     */
    @SerializedName("user_flat")
    public Object userFlat;
    @SerializedName("support_staff_category")
    public String supportStaffCategory;
    @SerializedName("support_staff_category_icon")
    public String supportStaffCategoryIcon;
    @SerializedName("delivery_service_provider")
    public String deliveryServiceProvider;
    @SerializedName("delivery_service_provider_icon")
    public String deliveryServiceProviderIcon;
    @SerializedName("location_url")
    public String locationUrl;
    @SerializedName("otp_string")
    public String otpString;
    /**
     * The one field with a setter; change it before parcelling and the receiving screen sees the
     * new value, since writeToParcel serialises the current state.
     */
    @SerializedName("favouritevisitor")
    public boolean favouritevisitor;
    @SerializedName("pass_holder")
    public boolean passHolder;
    @SerializedName("pass_valid")
    public boolean passValid;
    @SerializedName("pass_start_date")
    public String passStartDate;
    @SerializedName("pass_end_date")
    public String passEndDate;
    /**
     * No initializer, unlike the lists below, so a reply without pass_days leaves it null and
     * callers must check before iterating.
     */
    @SerializedName("pass_days")
    public ArrayList<String> passDays;
    /**
     * Starts as a fresh CustomerVisit with id 0, which is the value seen when the reply has no
     * customer_visit key.
     */
    @SerializedName("customer_visit")
    public CustomerVisit customerVisit = new CustomerVisit();
    @SerializedName("visitor_hosts")
    public ArrayList<VisitorHost> visitorHosts = new ArrayList<>();
    @SerializedName("visitor_in_outs")
    public ArrayList<VisitorInOut> visitorInOuts = new ArrayList<>();
    @SerializedName("gatekeeper_mimos")
    public ArrayList<GatekeeperMimo> gatekeeperMimos = new ArrayList<>();

    /** The customer visit a record belongs to; id 0 when it belongs to none. */
    public static class CustomerVisit {
        @SerializedName("id")
        public int id;

        public int getId() {
            return id;
        }
    }

    /** A move-in / move-out entry of a record, with its items and documents. */
    public static class GatekeeperMimo {
        @SerializedName("mimo_type")
        public String mimoType;
        @SerializedName("item_number")
        public int itemNumber;
        @SerializedName("details")
        public String details;
        /**
         * These are VisitorDocuments, but inside this record they are parcelled as JSON, not
         * through VisitorDocuments.writeToParcel.
         */
        @SerializedName("documents")
        public ArrayList<VisitorDocuments> documents = new ArrayList<>();

        public String getMimoType() {
            return mimoType;
        }

        public int getItemNumber() {
            return itemNumber;
        }

        public String getDetails() {
            return details;
        }

        public ArrayList<VisitorDocuments> getDocuments() {
            return documents;
        }
    }

    /**
     * Gson uses this constructor when parsing, which is why the field initializers above take
     * effect for keys the reply lacks.
     */
    public GatekeeperExpected() {
    }

    public int getId() {
        return id;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getGuestNumber() {
        return guestNumber;
    }

    public String getGuestVehicleNumber() {
        return guestVehicleNumber;
    }

    public String getGuestType() {
        return guestType;
    }

    public String getVisitPurpose() {
        return visitPurpose;
    }

    public int getPlusPerson() {
        return plusPerson;
    }

    public String getNotes() {
        return notes;
    }

    public String getImage() {
        return image;
    }

    public int getApprove() {
        return approve;
    }

    public String getAccompany() {
        return accompany;
    }

    public String getVstatus() {
        return vstatus;
    }

    public String getExpectedAt() {
        return expectedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getGuestEntryTime() {
        return guestEntryTime;
    }

    public String getGuestExitTime() {
        return guestExitTime;
    }

    public String getGuestEntryTimeShow() {
        return guestEntryTimeShow;
    }

    public String getGuestExitTimeShow() {
        return guestExitTimeShow;
    }

    public String getFlat() {
        return flat;
    }

    public Object getUserFlat() {
        return userFlat;
    }

    public String getSupportStaffCategory() {
        return supportStaffCategory;
    }

    public String getSupportStaffCategoryIcon() {
        return supportStaffCategoryIcon;
    }

    public String getDeliveryServiceProvider() {
        return deliveryServiceProvider;
    }

    public String getDeliveryServiceProviderIcon() {
        return deliveryServiceProviderIcon;
    }

    public String getLocationUrl() {
        return locationUrl;
    }

    public String getOtpString() {
        return otpString;
    }

    public boolean isFavouritevisitor() {
        return favouritevisitor;
    }

    public void setFavouritevisitor(boolean favouritevisitor) {
        this.favouritevisitor = favouritevisitor;
    }

    public boolean isPassHolder() {
        return passHolder;
    }

    public boolean isPassValid() {
        return passValid;
    }

    public String getPassStartDate() {
        return passStartDate;
    }

    public String getPassEndDate() {
        return passEndDate;
    }

    public ArrayList<String> getPassDays() {
        return passDays;
    }

    public CustomerVisit getCustomerVisit() {
        return customerVisit;
    }

    public ArrayList<VisitorHost> getVisitorHosts() {
        return visitorHosts;
    }

    public ArrayList<VisitorInOut> getVisitorInOuts() {
        return visitorInOuts;
    }

    public ArrayList<GatekeeperMimo> getGatekeeperMimos() {
        return gatekeeperMimos;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole record as a single JSON string and ignores flags. Gson skips null
        // fields by default, so a null visitorHosts is left out and comes back as the
        // constructor's empty list, while a null passDays comes back null.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<GatekeeperExpected> CREATOR = new Creator<GatekeeperExpected>() {
        @Override
        public GatekeeperExpected createFromParcel(Parcel in) {
            // Reads the one string written above and parses it through the same annotated keys the
            // writer used; a new Gson is built on each call.
            return new Gson().fromJson(in.readString(), GatekeeperExpected.class);
        }

        @Override
        public GatekeeperExpected[] newArray(int size) {
            return new GatekeeperExpected[size];
        }
    };
}
