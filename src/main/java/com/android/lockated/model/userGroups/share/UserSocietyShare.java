package com.android.lockated.model.userGroups.share;

import com.android.lockated.model.userGroups.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user society a group is shared with: its flat and its user. Each of user_flat and user may
 * be one object or an array of them; a missing one leaves its list empty.
 */
public class UserSocietyShare {

    public ArrayList<UserFlatShare> userFlatShare = new ArrayList<>();
    public ArrayList<User> userShare = new ArrayList<>();

    public UserSocietyShare(JSONObject jsonObject) {
        try {
            JSONArray flats = jsonObject.optJSONArray("user_flat");
            if (flats != null) {
                for (int i = 0; i < flats.length(); i++) {
                    userFlatShare.add(new UserFlatShare(flats.getJSONObject(i)));
                }
            } else if (jsonObject.optJSONObject("user_flat") != null) {
                userFlatShare.add(new UserFlatShare(jsonObject.getJSONObject("user_flat")));
            }
            JSONArray users = jsonObject.optJSONArray("user");
            if (users != null) {
                for (int i = 0; i < users.length(); i++) {
                    userShare.add(new User(users.getJSONObject(i)));
                }
            } else if (jsonObject.optJSONObject("user") != null) {
                userShare.add(new User(jsonObject.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<UserFlatShare> getUserFlatShare() {
        return userFlatShare;
    }

    public ArrayList<User> getUserShare() {
        return userShare;
    }
}
