/*
 * Store-level configuration record with two ways in. One constructor parses an org.json
 * JSONObject, reading eleven string fields and turning each catData element into a CatDatum. The
 * other path is Parcelable: only ten strings are written and read back. orderType and catData are
 * not carried, so an instance rebuilt from a parcel has a null orderType and an empty catData
 * list. Gson annotations name the same keys for deserialization by that library.
 */
package com.android.lockated.model.ZopNow;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Data implements Parcelable {

    @SerializedName("pincode")
    public String pincode;
    @SerializedName("warehouse")
    public String warehouse;
    @SerializedName("orderType")
    public String orderType;
    @SerializedName("bodyClass")
    public String bodyClass;
    @SerializedName("csEmail")
    public String csEmail;
    @SerializedName("faviconUrl")
    public String faviconUrl;
    @SerializedName("gaAccount")
    public String gaAccount;
    @SerializedName("name")
    public String name;
    @SerializedName("logoUrl")
    public String logoUrl;
    @SerializedName("promoUrl")
    public String promoUrl;
    @SerializedName("promoImage")
    public String promoImage;

    /**
     * Starts as an empty list, so the JSON constructor can append to it directly and the parcel
     * path returns an empty list rather than null.
     */
    @SerializedName("catData")
    public ArrayList<CatDatum> catData = new ArrayList<>();

    /**
     * Reads the ten strings in exactly the order writeToParcel writes them, so the two methods
     * must change together.
     */
    public Data(Parcel in) {
        pincode = in.readString();
        warehouse = in.readString();
        bodyClass = in.readString();
        csEmail = in.readString();
        faviconUrl = in.readString();
        gaAccount = in.readString();
        name = in.readString();
        logoUrl = in.readString();
        promoUrl = in.readString();
        promoImage = in.readString();
    }

    /**
     * The framework finds this field by name to rebuild Data from a parcel; newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    /**
     * Returns Object even though the field is a String, so callers receive the string or null and
     * must cast it to use String methods.
     */
    public Object getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getBodyClass() {
        return bodyClass;
    }

    public void setBodyClass(String bodyClass) {
        this.bodyClass = bodyClass;
    }

    public String getCsEmail() {
        return csEmail;
    }

    public void setCsEmail(String csEmail) {
        this.csEmail = csEmail;
    }

    public String getFaviconUrl() {
        return faviconUrl;
    }

    public void setFaviconUrl(String faviconUrl) {
        this.faviconUrl = faviconUrl;
    }

    public String getGaAccount() {
        return gaAccount;
    }

    public void setGaAccount(String gaAccount) {
        this.gaAccount = gaAccount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getPromoUrl() {
        return promoUrl;
    }

    public void setPromoUrl(String promoUrl) {
        this.promoUrl = promoUrl;
    }

    public String getPromoImage() {
        return promoImage;
    }

    public void setPromoImage(String promoImage) {
        this.promoImage = promoImage;
    }

    public ArrayList<CatDatum> getCatData() {
        return catData;
    }

    public void setCatData(ArrayList<CatDatum> catData) {
        this.catData = catData;
    }

    /**
     * Parses with org.json, where getString throws JSONException for a missing key. The catch then
     * ends parsing, so the key that failed, every later field and any remaining catData entries
     * stay unset.
     */
    public Data(JSONObject o) {

        try {

            pincode = o.getString("pincode");
            warehouse = o.getString("warehouse");
            orderType = o.getString("orderType");
            bodyClass = o.getString("bodyClass");
            csEmail = o.getString("csEmail");
            faviconUrl = o.getString("faviconUrl");
            gaAccount = o.getString("gaAccount");
            name = o.getString("name");
            logoUrl = o.getString("logoUrl");
            promoUrl = o.getString("promoUrl");
            promoImage = o.getString("promoImage");

            // Each value is logged at error level with its key as the tag. Concatenating with an
            // empty string turns a null field into the text null. logoUrl and promoUrl are not
            // logged.
            Log.e("pincode", "" + pincode);
            Log.e("warehouse", "" + warehouse);
            Log.e("orderType", "" + orderType);
            Log.e("bodyClass", "" + bodyClass);
            Log.e("csEmail", "" + csEmail);
            Log.e("faviconUrl", "" + faviconUrl);
            Log.e("gaAccount", "" + gaAccount);
            Log.e("name", "" + name);
            Log.e("promoImage", "" + promoImage);

            // Every array element goes to CatDatum's JSONObject constructor and is appended in
            // array order; an empty array leaves the list empty.
            JSONArray a = o.getJSONArray("catData");

            for (int i = 0; i < a.length(); i++) {
                CatDatum datum = new CatDatum(a.getJSONObject(i));
                catData.add(datum);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same ten strings, in the same order, that the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pincode);
        dest.writeString(warehouse);
        dest.writeString(bodyClass);
        dest.writeString(csEmail);
        dest.writeString(faviconUrl);
        dest.writeString(gaAccount);
        dest.writeString(name);
        dest.writeString(logoUrl);
        dest.writeString(promoUrl);
        dest.writeString(promoImage);
    }
}
