/*
 * Holds one family member that Gson fills from the account JSON, with a setter per field so a
 * screen can build or edit a member before sending it. Every value is stored as given and nothing
 * here checks its format, so the text "null" for an unset date reaches callers unchanged.
 */
package com.android.lockated.model.AccountApiData;

import com.google.gson.annotations.SerializedName;

/**
 * A family member of the account (AccountData.family). gender is "M" or "F" and married "Y" or
 * "N"; an unset date may arrive as the text "null".
 */
public class FamilyData {

    @SerializedName("id")
    public int id;
    /**
     * Read and written through getId_user and setId_user, which keep the JSON key's underscore.
     */
    @SerializedName("id_user")
    public int idUser;
    @SerializedName("name")
    public String name;
    @SerializedName("relationship")
    public String relationship;
    @SerializedName("gender")
    public String gender;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("dob")
    public String dob;
    /**
     * Text rather than a boolean, so comparisons must match the exact letter.
     */
    @SerializedName("married")
    public String married;
    /**
     * Not tied to married here; setting married to N leaves an old anniversary in place.
     */
    @SerializedName("anniversary")
    public String anniversary;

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

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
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

    public String getAnniversary() {
        return anniversary;
    }

    public void setAnniversary(String anniversary) {
        this.anniversary = anniversary;
    }
}
