/*
 * Gson fills an invoice with its header data, a nested AdminInvoiceAddress and a list of
 * AdminInvoiceCharge particulars, and the whole tree travels between screens as a Parcel.
 * writeToParcel writes the scalar fields in declaration order, then the address through
 * writeParcelable, the charges through writeTypedList, and finally the two PDF paths; the Parcel
 * constructor reads the same sequence back, handing the nested objects to their own CREATORs. The
 * two methods must stay in step, since a Parcel carries no field names and one out-of-place read
 * shifts every value after it.
 */
package com.android.lockated.model.Invoice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A maintenance bill of the user's flat (user_invoices, demand_note_invoices, admin_invoices/{id}):
 * the billing period, the amounts, its particulars and its PDFs. Amounts are kept as the backend
 * writes them.
 */
public class AdminInvoice implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("invoice_number")
    public String invoiceNumber;
    @SerializedName("billing_period")
    public String billingPeriod;
    @SerializedName("date_of_supply")
    public String dateOfSupply;
    @SerializedName("due_date")
    public String dueDate;
    /**
     * "paid", "unpaid" or a part payment.
     */
    @SerializedName("payment_status")
    public String paymentStatus;
    @SerializedName("is_latest")
    public boolean isLatest;
    @SerializedName("part_payment")
    public boolean partPayment;
    /**
     * Amounts stay strings as received, here and in the other amount fields, so any arithmetic
     * needs parsing first.
     */
    @SerializedName("amount_due")
    public String amountDue;
    @SerializedName("amount_paid")
    public String amountPaid;
    @SerializedName("invoice_total")
    public String invoiceTotal;
    @SerializedName("net_invoice_amount")
    public String netInvoiceAmount;
    @SerializedName("privious_due_amount")
    public String priviousDueAmount;
    @SerializedName("privious_due_interest")
    public String priviousDueInterest;
    @SerializedName("user_flat_number")
    public String userFlatNumber;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_address")
    public String userAddress;
    /**
     * Null when the key is absent; writeParcelable then writes a null marker and readParcelable
     * gives null back.
     */
    @SerializedName("admin_invoice_address")
    public AdminInvoiceAddress adminInvoiceAddress;
    @SerializedName("admin_invoice_charges")
    public ArrayList<AdminInvoiceCharge> adminInvoiceCharges = new ArrayList<>();
    /**
     * Host and path without the scheme.
     */
    @SerializedName("invoice_pdf")
    public String invoicePdf;
    @SerializedName("reciept_pdf")
    public String recieptPdf;

    /**
     * Reads in the order writeToParcel writes.
     */
    public AdminInvoice(Parcel in) {
        // The first of 21 reads; each must match the type and slot of its write in writeToParcel.
        id = in.readInt();
        invoiceNumber = in.readString();
        billingPeriod = in.readString();
        dateOfSupply = in.readString();
        dueDate = in.readString();
        paymentStatus = in.readString();
        // Each boolean travels as one byte; the != 0 test turns the 1 or 0 written back into true
        // or false.
        isLatest = in.readByte() != 0;
        partPayment = in.readByte() != 0;
        amountDue = in.readString();
        amountPaid = in.readString();
        invoiceTotal = in.readString();
        netInvoiceAmount = in.readString();
        priviousDueAmount = in.readString();
        priviousDueInterest = in.readString();
        userFlatNumber = in.readString();
        userName = in.readString();
        userAddress = in.readString();
        // readParcelable needs a class loader that can find AdminInvoiceAddress and its CREATOR,
        // and that class's own loader is sure to.
        adminInvoiceAddress = in.readParcelable(AdminInvoiceAddress.class.getClassLoader());
        // Gives null rather than an empty list when a null list was written, replacing the
        // initializer's empty list.
        adminInvoiceCharges = in.createTypedArrayList(AdminInvoiceCharge.CREATOR);
        invoicePdf = in.readString();
        recieptPdf = in.readString();
    }

    public static final Creator<AdminInvoice> CREATOR = new Creator<AdminInvoice>() {
        @Override
        public AdminInvoice createFromParcel(Parcel in) {
            return new AdminInvoice(in);
        }

        @Override
        public AdminInvoice[] newArray(int size) {
            return new AdminInvoice[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getBillingPeriod() {
        return billingPeriod;
    }

    public String getDate_of_supply() {
        return dateOfSupply;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public boolean isIs_latest() {
        return isLatest;
    }

    public boolean isPartPayment() {
        return partPayment;
    }

    public String getAmount_due() {
        return amountDue;
    }

    public String getAmount_paid() {
        return amountPaid;
    }

    public String getInvoice_total() {
        return invoiceTotal;
    }

    public String getNetInvoiceAmount() {
        return netInvoiceAmount;
    }

    public String getPriviousDueAmount() {
        return priviousDueAmount;
    }

    public String getPriviousDueInterest() {
        return priviousDueInterest;
    }

    public String getUser_flat_number() {
        return userFlatNumber;
    }

    public String getUser_name() {
        return userName;
    }

    public String getUser_address() {
        return userAddress;
    }

    public AdminInvoiceAddress getAdminInvoiceAddress() {
        return adminInvoiceAddress;
    }

    /**
     * Returns the list itself, so caller edits show up here and in what writeToParcel later
     * writes.
     */
    public ArrayList<AdminInvoiceCharge> getAdminInvoiceCharges() {
        return adminInvoiceCharges;
    }

    /**
     * Returned as stored; no scheme is added here.
     */
    public String getInvoice_pdf() {
        return invoicePdf;
    }

    public String getReciept_pdf() {
        return recieptPdf;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(invoiceNumber);
        dest.writeString(billingPeriod);
        dest.writeString(dateOfSupply);
        dest.writeString(dueDate);
        dest.writeString(paymentStatus);
        dest.writeByte((byte) (isLatest ? 1 : 0));
        dest.writeByte((byte) (partPayment ? 1 : 0));
        dest.writeString(amountDue);
        dest.writeString(amountPaid);
        dest.writeString(invoiceTotal);
        dest.writeString(netInvoiceAmount);
        dest.writeString(priviousDueAmount);
        dest.writeString(priviousDueInterest);
        dest.writeString(userFlatNumber);
        dest.writeString(userName);
        dest.writeString(userAddress);
        // Passes flags on, so the nested address is written with the same flags as this invoice.
        dest.writeParcelable(adminInvoiceAddress, flags);
        // Writes the count, then each charge through its own writeToParcel; a null list is written
        // as -1.
        dest.writeTypedList(adminInvoiceCharges);
        // The PDF paths follow the nested objects, so the reader must consume the address and
        // charges first.
        dest.writeString(invoicePdf);
        dest.writeString(recieptPdf);
    }
}
