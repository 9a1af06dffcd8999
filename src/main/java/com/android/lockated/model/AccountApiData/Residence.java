/*
 * Holds one residence that Gson fills from the account's residences or a user_flats.json answer;
 * with no setters, it is only read after parsing. Flat details sit in the string fields, the
 * postal address in addressChild and the society in society and userSociety, each of which callers
 * must check for null before reading.
 */
package com.android.lockated.model.AccountApiData;

import com.android.lockated.model.ManageUserModel.UserSociety;
import com.google.gson.annotations.SerializedName;

/**
 * One of the account's residences, as listed in AccountData.residences and as answered by a
 * user_flats.json post. The nested objects stay null when absent.
 */
public class Residence {

    /**
     * 0 when the key is missing; nothing here checks it against society.id.
     */
    @SerializedName("society_id")
    public int societyId;
    /**
     * "society", "individual" or "office".
     */
    @SerializedName("residence_type")
    public String residenceType;
    @SerializedName("block")
    public String block;
    @SerializedName("flat")
    public String flat;
    @SerializedName("ownership")
    public String ownership;
    /**
     * Kept as text, not a boolean, so it is compared as a string.
     */
    @SerializedName("lives_here")
    public String livesHere;
    /**
     * Phone-like values are strings, so leading zeros survive parsing.
     */
    @SerializedName("intercom")
    public String intercom;
    @SerializedName("landline")
    public String landline;
    @SerializedName("address_child")
    public AddressChild addressChild;
    @SerializedName("society")
    public Society society;
    @SerializedName("user_society")
    public UserSociety userSociety;

    public int getSocietyId() {
        return societyId;
    }

    public String getResidenceType() {
        return residenceType;
    }

    public String getBlock() {
        return block;
    }

    public String getFlat() {
        return flat;
    }

    public String getOwnership() {
        return ownership;
    }

    public String getLivesHere() {
        return livesHere;
    }

    public String getIntercom() {
        return intercom;
    }

    public String getLandline() {
        return landline;
    }

    public AddressChild getAddressChild() {
        return addressChild;
    }

    public Society getSociety() {
        return society;
    }

    public UserSociety getUserSociety() {
        return userSociety;
    }
}
