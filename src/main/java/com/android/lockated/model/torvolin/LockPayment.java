/*
 * Gson fills these fields from a torvolin request's lock_payment object. The class has getters
 * only, does not implement Parcelable, and TorvolinRequest's parcel leaves it out.
 */
package com.android.lockated.model.torvolin;

import com.google.gson.annotations.SerializedName;

/**
 * The payment recorded against a torvolin request (TorvolinRequest.lock_payment).
 */
public class LockPayment {

    @SerializedName("payment_status")
    public String paymentStatus;
    @SerializedName("payment_method")
    public String paymentMethod;
    @SerializedName("payment_mode")
    public String paymentMode;
    @SerializedName("pg_transaction_id")
    public String pgTransactionId;
    /**
     * Float rather than float, so a missing or null total_amount stays null instead of becoming 0.
     * Callers must check it before unboxing.
     */
    @SerializedName("total_amount")
    public Float totalAmount;

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getPgTransactionId() {
        return pgTransactionId;
    }

    public Float getTotalAmount() {
        return totalAmount;
    }
}
