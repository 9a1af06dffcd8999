package com.android.lockated.model.userGroups.share;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of a group's shared_with list: the share's id, its admin flag and the user society it
 * is shared with. Built only from JSON.
 */
public class SharedWith_ {

    public int id;
    public int is_admin;
    public ArrayList<UserSocietyShare> userSocietyShare = new ArrayList<>();

    /**
     * A missing id or is_admin throws JSONException, which is only printed; the entry keeps what
     * was read before. user_society may be one object or an array of them.
     */
    public SharedWith_(JSONObject jsonObject) {
        try {
            id = jsonObject.getInt("id");
            is_admin = jsonObject.getInt("is_admin");
            JSONArray jsonArray = jsonObject.optJSONArray("user_society");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    userSocietyShare.add(new UserSocietyShare(jsonArray.getJSONObject(i)));
                }
            } else if (jsonObject.optJSONObject("user_society") != null) {
                userSocietyShare.add(new UserSocietyShare(jsonObject.getJSONObject("user_society")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The shared_groups record id, used in the make-admin request path.
     */
    public int getId() {
        return id;
    }

    public int getIsAdmin() {
        return is_admin;
    }

    public ArrayList<UserSocietyShare> getUserSocietyShare() {
        return userSocietyShare;
    }
}
