/*
 * Holds one quick-call contact of the society as Gson fills it from the public directory answer.
 * Each field is bound through @SerializedName to the JSON key of the same spelling, and the
 * getters return the fields unchanged.
 */
package com.android.lockated.model.usermodel.Directory.SocietyDirctory;

import com.google.gson.annotations.SerializedName;

/**
 * One quick-call contact of the society (public_directories.json, public_directories[]).
 */
public class PublicDirectory {

    /**
     * A primitive int, so an entry without an "id" key leaves it at 0 rather than null.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("firstname")
    public String firstname;
    @SerializedName("lastname")
    public String lastname;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("email")
    public String email;
    @SerializedName("nature")
    public String nature;
    /**
     * The getter keeps the JSON key's underscore in its name.
     */
    @SerializedName("icon_url")
    public String icon_url;

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getNature() {
        return nature;
    }

    public String getIcon_url() {
        return icon_url;
    }
}
