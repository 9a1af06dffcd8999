package com.android.lockated.model.userGroups.share;

import org.json.JSONObject;

/**
 * The flat of a shared user society. A missing key leaves that field null; a JSON null arrives as
 * the text "null".
 */
public class UserFlatShare {

    public String block;
    public String flat;

    public UserFlatShare(JSONObject jsonObject) {
        block = jsonObject.optString("block", null);
        flat = jsonObject.optString("flat", null);
    }

    public String getBlock() {
        return block;
    }

    public String getFlat() {
        return flat;
    }
}
