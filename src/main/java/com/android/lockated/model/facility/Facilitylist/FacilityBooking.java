package com.android.lockated.model.facility.Facilitylist;

import android.os.Parcel;

import com.android.lockated.model.facility.facilitybookresponse.BookedMember;
import com.android.lockated.model.facility.facilitybookresponse.BookedResponse;
import com.android.lockated.model.torvolin.OsrLog;
import com.google.gson.annotations.SerializedName;

/**
 * A facility booking as the bookings list and the booking detail read it: the booking reply
 * (BookedResponse) plus the price, deposit and refund of a requested facility. Its parcel also
 * carries the booked members and the status logs, which the detail screen shows.
 */
public class FacilityBooking extends BookedResponse {

    @SerializedName("tentative_price")
    public float tentativePrice;
    @SerializedName("deposit_amount")
    public float depositAmount;
    @SerializedName("lock_payment")
    public Lock_Payment lockPayment;

    /**
     * Reads BookedResponse's layout, then the members, logs, prices, refund and purpose.
     */
    public FacilityBooking(Parcel in) {
        super(in);
        bookedMembers = in.createTypedArrayList(BookedMember.CREATOR);
        osrLogs = in.createTypedArrayList(OsrLog.CREATOR);
        tentativePrice = in.readFloat();
        depositAmount = in.readFloat();
        lockPayment = in.readParcelable(Lock_Payment.class.getClassLoader());
        bookPurpose = in.readString();
    }

    public static final Creator<FacilityBooking> CREATOR = new Creator<FacilityBooking>() {
        @Override
        public FacilityBooking createFromParcel(Parcel in) {
            return new FacilityBooking(in);
        }

        @Override
        public FacilityBooking[] newArray(int size) {
            return new FacilityBooking[size];
        }
    };

    public float getTentativePrice() {
        return tentativePrice;
    }

    public float getDeposit_amount() {
        return depositAmount;
    }

    public Lock_Payment getLockPayment() {
        return lockPayment;
    }

    public String getCancelledOn() {
        return cancelledOn;
    }

    public boolean isTimeOut() {
        return timeOut;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPgTransactionId() {
        return pgTransactionId;
    }

    @Override
    public String getBookPurpose() {
        return bookPurpose == null ? null : String.valueOf(bookPurpose);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeTypedList(bookedMembers);
        parcel.writeTypedList(osrLogs);
        parcel.writeFloat(tentativePrice);
        parcel.writeFloat(depositAmount);
        parcel.writeParcelable(lockPayment, flags);
        parcel.writeString(getBookPurpose());
    }
}
