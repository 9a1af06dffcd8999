/*
 * Holds one servant that Gson fills from the account's servants list, with a getter and setter per
 * field so a screen can edit a servant in place. Values go in and out unchanged: gender, married
 * and dob stay strings, and ids read 0 when their key is missing.
 */
package com.android.lockated.model.AccountApiData;

import com.google.gson.annotations.SerializedName;

/**
 * A servant of the account (AccountData.servants): the family member's fields without
 * relationship and anniversary.
 */
public class ServantData {

    @SerializedName("id")
    public int id;
    /**
     * Exposed as getId_user and setId_user, as in FamilyData.
     */
    @SerializedName("id_user")
    public int idUser;
    @SerializedName("name")
    public String name;
    @SerializedName("gender")
    public String gender;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("dob")
    public String dob;
    /**
     * Text, like FamilyData.married, so comparisons match the exact string.
     */
    @SerializedName("married")
    public String married;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId_user() {
        return idUser;
    }

    public void setId_user(int idUser) {
        this.idUser = idUser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getMarried() {
        return married;
    }

    public void setMarried(String married) {
        this.married = married;
    }
}
