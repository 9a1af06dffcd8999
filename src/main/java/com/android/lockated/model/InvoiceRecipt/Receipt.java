package com.android.lockated.model.InvoiceRecipt;

import com.google.gson.annotations.SerializedName;

/**
 * A payment receipt of the user's flat (receipts): its number, the invoice it pays, the dates,
 * the amount and its PDF.
 */
public class Receipt {

    @SerializedName("reciept_number")
    public String recieptNumber;
    /**
     * Null for a receipt that pays no particular invoice.
     */
    @SerializedName("invoice_number")
    public String invoiceNumber;
    @SerializedName("receipt_date")
    public String receiptDate;
    @SerializedName("payment_date")
    public String paymentDate;
    @SerializedName("amount")
    public String amount;
    /**
     * Host and path without the scheme.
     */
    @SerializedName("reciept_pdf")
    public String recieptPdf;

    public String getRecieptNumber() {
        return recieptNumber;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getAmount() {
        return amount;
    }

    public String getRecieptPdf() {
        return recieptPdf;
    }
}
