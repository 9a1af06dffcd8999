/*
 * Holds the name, email, mobile and profile image URL Gson reads for the user inside a user
 * society record. It is Serializable so that a UserSociety holding it can be serialized; each
 * field is a String, which is Serializable too.
 */
package com.android.lockated.model.ManageUserModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user nested in a user society record; Serializable like UserSociety.
 */
public class User implements Serializable {

    @SerializedName("firstname")
    public String firstname;
    @SerializedName("lastname")
    public String lastname;
    @SerializedName("email")
    public String email;
    @SerializedName("mobile")
    public String mobile;
    /**
     * The profile image.
     */
    @SerializedName("url")
    public String url;

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUrl() {
        return url;
    }
}
