package com.android.lockated.model.modulepermission;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A society module's subscription (lock_fees[], or module_for_society.json): whether the module
 * is shown and usable, and the convenience fee charged on its payments.
 */
public class LockFee implements Parcelable {

    /**
     * The module name, compared with ModuleType names, e.g. "FITOUTS".
     */
    @SerializedName("module")
    public String module;
    @SerializedName("active")
    public boolean active;
    @SerializedName("visible")
    public boolean visible;
    /**
     * "percentage" or "fixed"; rate is a percent of the amount or a flat sum accordingly.
     */
    @SerializedName("fee_type")
    public String feeType;
    @SerializedName("rate")
    public float rate;
    /**
     * The CCAvenue sub-account that payments for this module go to.
     */
    @SerializedName("cca_sub_account")
    public String ccaSubAccount;

    /**
     * Reads in the order writeToParcel writes: module, active, visible, feeType, rate,
     * ccaSubAccount.
     */
    public LockFee(Parcel in) {
        module = in.readString();
        active = in.readByte() != 0;
        visible = in.readByte() != 0;
        feeType = in.readString();
        rate = in.readFloat();
        ccaSubAccount = in.readString();
    }

    public static final Creator<LockFee> CREATOR = new Creator<LockFee>() {
        @Override
        public LockFee createFromParcel(Parcel in) {
            return new LockFee(in);
        }

        @Override
        public LockFee[] newArray(int size) {
            return new LockFee[size];
        }
    };

    public String getModule() {
        return module;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getFeeType() {
        return feeType;
    }

    public float getRate() {
        return rate;
    }

    public String getCcaSubAccount() {
        return ccaSubAccount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(module);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeString(feeType);
        dest.writeFloat(rate);
        dest.writeString(ccaSubAccount);
    }
}
