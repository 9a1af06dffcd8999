package com.android.lockated.model.AccountApiData;

import com.google.gson.annotations.SerializedName;

/**
 * The postal address of a residence, holding the address fields the society form sends.
 */
public class AddressChild {

    @SerializedName("address1")
    public String address1;
    @SerializedName("address2")
    public String address2;
    @SerializedName("city")
    public String city;
    @SerializedName("zipcode")
    public String zipcode;

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getZipcode() {
        return zipcode;
    }
}
