package com.android.lockated.model.AccountApiData;

import com.google.gson.annotations.SerializedName;

/**
 * A society as nested in the account, its residences and the user society lists.
 */
public class Society {

    @SerializedName("id")
    public int id;
    @SerializedName("building_name")
    public String buildingName;
    @SerializedName("url")
    public String url;
    /**
     * One-based, as the society form sends state_id.
     */
    @SerializedName("state_id")
    public int stateId;
    @SerializedName("osr_subscription")
    public String osrSubscription;
    /**
     * Boxed, so an absent value stays null and callers keep the stored setting.
     */
    @SerializedName("visitor_approval")
    public Boolean visitorApproval;

    public int getId() {
        return id;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getUrl() {
        return url;
    }

    public int getStateId() {
        return stateId;
    }

    public String getOsrSubscription() {
        return osrSubscription;
    }

    public Boolean isVisitorAprroval() {
        return visitorApproval;
    }
}
