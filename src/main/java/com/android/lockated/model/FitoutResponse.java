package com.android.lockated.model;

import com.google.gson.annotations.SerializedName;

/**
 * The gateway's result for a Torvolin (fit-out) request card payment, as decrypt_ccavenue.json returns it from the
 * encrypted CCAvenue reply.
 */
public class FitoutResponse {

    @SerializedName("order_id")
    public String orderId;
    @SerializedName("tracking_id")
    public String trackingId;
    @SerializedName("order_status")
    public String orderStatus;
    @SerializedName("status_message")
    public String statusMessage;
    @SerializedName("payment_mode")
    public String paymentMode;
    @SerializedName("card_name")
    public String cardName;
    @SerializedName("response_code")
    public String responseCode;
    @SerializedName("currency")
    public String currency;
    @SerializedName("amount")
    public String amount;
    @SerializedName("trans_date")
    public String transDate;

    public String getOrderId() {
        return orderId;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getCardName() {
        return cardName;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAmount() {
        return amount;
    }

    public String getTransDate() {
        return transDate;
    }
}
