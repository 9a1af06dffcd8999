package com.android.lockated.model;

import org.json.JSONObject;

/**
 * One society of the search answer (api/societies/search, societies[]), read field by field from
 * its JSON object; a missing key reads as 0 or "".
 */
public class SocietyData {

    public int id;
    public String city;
    public String building_name;
    public String address1;
    public String address2;
    public String postcode;

    public SocietyData(JSONObject object) {
        id = object.optInt("id");
        city = object.optString("city");
        building_name = object.optString("building_name");
        address1 = object.optString("address1");
        address2 = object.optString("address2");
        postcode = object.optString("postcode");
    }

    public int getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getPostcode() {
        return postcode;
    }
}
