package com.android.lockated.model.zomato;

import e.g.d.b0.b_2;

/**
 * tpdetails stays null until set, and the int ids read 0 when unset.
 */
public class ThirdpartyTransaction {

    @b_2("id")
    public int id;
    @b_2("thirdparty_id")
    public int thirdpartyId;
    @b_2("tptransactionid")
    public String tptransactionid;
    @b_2("paymentmethod")
    public String paymentmethod;
    @b_2("paymenttext")
    public String paymenttext;
    @b_2("deliverylabel")
    public String deliverylabel;
    /**
     * amount is a String, unlike the float Tpdetails.orderTotalAmount, so parse it before any
     * arithmetic.
     */
    @b_2("amount")
    public String amount;
    @b_2("tpdetails")
    public Tpdetails tpdetails;
    /**
     * Typed as Object, so callers must check the runtime type before casting.
     */
    @b_2("thirdparty")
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
