package com.paytm.pgsdk;

/** Stand-in for Paytm's client certificate; the app passes none. */
public class PaytmClientCertificate {

    public PaytmClientCertificate(String password, String fileName) {
    }
}
