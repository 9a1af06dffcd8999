package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Paytm's order: the request parameters of one transaction. */
public class PaytmOrder {

    private final Map<String, String> requestParamMap;

    public PaytmOrder(HashMap<String, String> requestParamMap) {
        this.requestParamMap = requestParamMap;
    }

    public Map<String, String> getRequestParamMap() {
        return requestParamMap;
    }
}
