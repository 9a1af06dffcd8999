package com.android.lockated.model.expectedVisitor.ServiceProviders;

import com.google.gson.annotations.SerializedName;

/**
 * A delivery or cab company a visitor can come from, with its icon.
 */
public class DeliveryServiceProvider {

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("icon_url")
    public String iconUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
