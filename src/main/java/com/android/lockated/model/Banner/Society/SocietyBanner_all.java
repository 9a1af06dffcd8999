package com.android.lockated.model.Banner.Society;

import org.json.JSONObject;

/**
 * One entry of society_banners.json, read from its JSON object: the banner's id and image url.
 */
public class SocietyBanner_all {
    public int id;
    public String url;

    public SocietyBanner_all(JSONObject object) {
        id = object.optInt("id");
        url = object.optString("url");
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
