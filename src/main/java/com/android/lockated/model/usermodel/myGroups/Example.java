/*
 * Gson target wrapping the "user_societies" array as UserSociety entries. The list is pre-set to
 * empty, so an absent key gives an empty list, not null.
 */
package com.android.lockated.model.usermodel.myGroups;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Example {

    @SerializedName("user_societies")
    public List<UserSociety> userSocieties = new ArrayList<>();

    public List<UserSociety> getUserSocieties() {
        return userSocieties;
    }

    public void setUserSocieties(List<UserSociety> userSocieties) {
        this.userSocieties = userSocieties;
    }
}
