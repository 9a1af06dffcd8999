package com.android.lockated.model.expectedVisitor.VisitorSupportCategory;

import com.google.gson.annotations.SerializedName;

/**
 * A kind of support staff (delivery, maid, plumber ...) a visitor can be, with its icon.
 */
public class SupportStaffCategory {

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
