package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for Paytm's payment SDK, which is not served by any package registry this build can reach.
 * It takes the order and the callback as the real service does, but no payment is ever made: a
 * transaction ends with STATUS "TXN_FAILURE", unless a test's own call has set {@link #nextResponse}
 * to the bundle the gateway should answer with (it is used once, then cleared).
 */
public class PaytmPGService {

    /** The gateway's answer to the next transaction, set only by a test; null means "not paid". */
    public static Bundle nextResponse;

    private static PaytmPGService service;
    public PaytmOrder order;

    public static synchronized PaytmPGService getProductionService() {
        if (service == null) {
            service = new PaytmPGService();
        }
        return service;
    }

    public synchronized void initialize(PaytmOrder order, PaytmClientCertificate certificate) {
        this.order = order;
    }

    public synchronized void startPaymentTransaction(Context context, boolean hideHeader,
                                                     boolean sendAllChecksumResponseParamsToPG,
                                                     PaytmPaymentTransactionCallback callback) {
        Bundle response = nextResponse;
        nextResponse = null;
        if (response == null) {
            response = new Bundle();
            response.putString("STATUS", "TXN_FAILURE");
            response.putString("RESPCODE", "227");
            response.putString("RESPMSG", "Payment not made");
            if (order != null && order.getRequestParamMap() != null) {
                response.putString("ORDERID", order.getRequestParamMap().get("ORDER_ID"));
                response.putString("TXNAMOUNT", order.getRequestParamMap().get("TXN_AMOUNT"));
            }
        }
        callback.onTransactionResponse(response);
    }
}
