/*
 * Holds one invoice particular, its name, the tax field and the CGST, SGST and IGST amounts, all
 * as strings from Gson. AdminInvoice keeps a list of these and parcels it with writeTypedList,
 * which calls writeToParcel here once per item, and rebuilds the list through CREATOR.
 */
package com.android.lockated.model.Invoice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One particular of an invoice: the service, its taxable value and its taxes.
 */
public class AdminInvoiceCharge implements Parcelable {

    @SerializedName("name")
    public String name;
    @SerializedName("tax")
    public String tax;
    /**
     * Kept as strings as received, like sgstAmount and igstAmount; nothing here sums them or
     * checks that they are numbers.
     */
    @SerializedName("cgst_amount")
    public String cgstAmount;
    @SerializedName("sgst_amount")
    public String sgstAmount;
    @SerializedName("igst_amount")
    public String igstAmount;

    /**
     * Reads the five strings in write order; a sixth field needs a matching read and write in the
     * same slot.
     */
    public AdminInvoiceCharge(Parcel in) {
        name = in.readString();
        tax = in.readString();
        cgstAmount = in.readString();
        sgstAmount = in.readString();
        igstAmount = in.readString();
    }

    public static final Creator<AdminInvoiceCharge> CREATOR = new Creator<AdminInvoiceCharge>() {
        @Override
        public AdminInvoiceCharge createFromParcel(Parcel in) {
            return new AdminInvoiceCharge(in);
        }

        @Override
        public AdminInvoiceCharge[] newArray(int size) {
            return new AdminInvoiceCharge[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getTax() {
        return tax;
    }

    public String getCgstAmount() {
        return cgstAmount;
    }

    public String getSgstAmount() {
        return sgstAmount;
    }

    public String getIgstAmount() {
        return igstAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(tax);
        dest.writeString(cgstAmount);
        dest.writeString(sgstAmount);
        dest.writeString(igstAmount);
    }
}
