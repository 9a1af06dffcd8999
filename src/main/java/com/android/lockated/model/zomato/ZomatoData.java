/*
 * Gson model for a list of third-party transactions read from the "thirdparty_transactions" JSON
 * key. The list starts empty, so an absent key leaves an empty list rather than null.
 */
package com.android.lockated.model.zomato;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZomatoData {

    @SerializedName("thirdparty_transactions")
    public ArrayList<ThirdpartyTransaction> thirdpartyTransactions = new ArrayList<>();

    public ArrayList<ThirdpartyTransaction> getThirdpartyTransactions() {
        return thirdpartyTransactions;
    }

    public void setThirdpartyTransactions(ArrayList<ThirdpartyTransaction> thirdpartyTransactions) {
        this.thirdpartyTransactions = thirdpartyTransactions;
    }

}
