/*
 * Wraps one payment record for a third-party order, pairing flat payment fields with the detailed
 * order in tpdetails. Gson fills the public fields from lower-case keys. amount stays a string, so
 * it must be parsed before any arithmetic.
 */
package com.android.lockated.model.zomato;

import com.google.gson.annotations.SerializedName;

public class ThirdpartyTransaction {

    @SerializedName("id")
    public int id;
    /**
     * Numeric id of the third party, while tptransactionid is text.
     */
    @SerializedName("thirdparty_id")
    public int thirdpartyId;
    @SerializedName("tptransactionid")
    public String tptransactionid;
    @SerializedName("paymentmethod")
    public String paymentmethod;
    @SerializedName("paymenttext")
    public String paymenttext;
    @SerializedName("deliverylabel")
    public String deliverylabel;
    @SerializedName("amount")
    public String amount;
    /**
     * Null when the "tpdetails" key is missing or null; otherwise a full Tpdetails built from the
     * nested object.
     */
    @SerializedName("tpdetails")
    public Tpdetails tpdetails;
    /**
     * Declared as Object, so Gson picks the type from the JSON itself: an object becomes a map, an
     * array a list, a number a Double and text a String. Callers must check the type before
     * casting.
     */
    @SerializedName("thirdparty")
    public Object thirdparty;

    public String getAmount() {
        return amount;
    }

    public String getDeliverylabel() {
        return deliverylabel;
    }

    public int getId() {
        return id;
    }

    public String getPaymentmethod() {
        return paymentmethod;
    }

    public String getPaymenttext() {
        return paymenttext;
    }

    public Object getThirdparty() {
        return thirdparty;
    }

    public int getThirdpartyId() {
        return thirdpartyId;
    }

    public Tpdetails getTpdetails() {
        return tpdetails;
    }

    public String getTptransactionid() {
        return tptransactionid;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDeliverylabel(String deliverylabel) {
        this.deliverylabel = deliverylabel;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPaymentmethod(String paymentmethod) {
        this.paymentmethod = paymentmethod;
    }

    public void setPaymenttext(String paymenttext) {
        this.paymenttext = paymenttext;
    }

    public void setThirdparty(Object thirdparty) {
        this.thirdparty = thirdparty;
    }

    public void setThirdpartyId(int thirdpartyId) {
        this.thirdpartyId = thirdpartyId;
    }

    public void setTpdetails(Tpdetails tpdetails) {
        this.tpdetails = tpdetails;
    }

    public void setTptransactionid(String tptransactionid) {
        this.tptransactionid = tptransactionid;
    }
}
