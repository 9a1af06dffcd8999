/*
 * Holds a cancellation amount and a return percentage read by Gson, and is Parcelable so it can
 * pass between Android components. Only amount crosses the parcel: writeToParcel writes it as one
 * int, and the Parcel constructor reads that int back. As a result, returnPercentage is null on an
 * unparcelled copy.
 */
package com.android.lockated.model.facility.facilitybookresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CanCancel implements Parcelable
{

    @SerializedName("amount")
    public int amount;
    /**
     * Declared as Object, so its runtime type follows whatever JSON value Gson finds, and callers
     * must check it before casting.
     */
    @SerializedName("return_percentage")
    public Object returnPercentage;
    public final static Parcelable.Creator<CanCancel> CREATOR = new Creator<CanCancel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public CanCancel createFromParcel(Parcel in) {
            return new CanCancel(in);
        }

        public CanCancel[] newArray(int size) {
            return (new CanCancel[size]);
        }

    }
            ;

    public CanCancel(Parcel in) {
        this.amount = (in.readInt());
    }


    public int getAmount() {
        return amount;
    }

    public Object getReturnPercentage() {
        return returnPercentage;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setReturnPercentage(Object returnPercentage) {
        this.returnPercentage = returnPercentage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(amount);

    }
}
