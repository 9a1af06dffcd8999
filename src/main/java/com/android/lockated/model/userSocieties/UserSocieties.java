package com.android.lockated.model.userSocieties;

import com.android.lockated.model.AccountApiData.Society;
import com.android.lockated.model.ManageUserModel.UserFlat;
import com.google.gson.annotations.SerializedName;

/**
 * One of the user's approved societies (user_approved_societies.json, user_societies[]). id is
 * the user society id, idSociety the society's own id.
 */
public class UserSocieties {

    @SerializedName("id")
    public int id;
    /**
     * A String, as it is stored straight into the SocietyId preference.
     */
    @SerializedName("id_society")
    public String idSociety;
    @SerializedName("society")
    public Society society;
    /**
     * Null or empty when the user has no flat in this society.
     */
    @SerializedName("user_flat")
    public UserFlat userFlat;

    public int getId() {
        return id;
    }

    public String getIdSociety() {
        return idSociety;
    }

    public Society getSociety() {
        return society;
    }

    public UserFlat getUserFlat() {
        return userFlat;
    }
}
