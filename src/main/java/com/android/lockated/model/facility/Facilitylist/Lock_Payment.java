/*
 * Gson fills six strings from the refund keys of a booking's lock_payment object. FacilityBooking
 * writes the object into its own parcel with writeParcelable and reads it back with
 * readParcelable. The amount and date are strings too, so no number or date parsing happens here.
 */
package com.android.lockated.model.facility.Facilitylist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The payment of a booking's deposit and its refund.
 */
public class Lock_Payment implements Parcelable {

    /**
     * Null until the deposit is refunded.
     */
    @SerializedName("refunded_amount")
    public String refundedAmount;
    @SerializedName("refund_mode")
    public String refundMode;
    @SerializedName("refund_transaction_no")
    public String refundTransactionNo;
    @SerializedName("refunded_on")
    public String refundedOn;
    @SerializedName("refund_note")
    public String refundNote;
    @SerializedName("refunded_by_user")
    public String refundedByUser;

    /**
     * Reads the six strings in exactly the order writeToParcel writes them. A mismatch would shift
     * every later field, for example putting the refund mode into refundedAmount.
     */
    public Lock_Payment(Parcel in) {
        refundedAmount = in.readString();
        refundMode = in.readString();
        refundTransactionNo = in.readString();
        refundedOn = in.readString();
        refundNote = in.readString();
        refundedByUser = in.readString();
    }

    public static final Creator<Lock_Payment> CREATOR = new Creator<Lock_Payment>() {
        @Override
        public Lock_Payment createFromParcel(Parcel in) {
            return new Lock_Payment(in);
        }

        @Override
        public Lock_Payment[] newArray(int size) {
            return new Lock_Payment[size];
        }
    };

    public String getRefundedAmount() {
        return refundedAmount;
    }

    public String getRefundMode() {
        return refundMode;
    }

    public String getRefundTransactionNo() {
        return refundTransactionNo;
    }

    public String getRefundedOn() {
        return refundedOn;
    }

    public String getRefundNote() {
        return refundNote;
    }

    public String getRefundedByUser() {
        return refundedByUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(refundedAmount);
        dest.writeString(refundMode);
        dest.writeString(refundTransactionNo);
        dest.writeString(refundedOn);
        dest.writeString(refundNote);
        dest.writeString(refundedByUser);
    }
}
