package com.android.lockated.model.AdminModel.AdminDirectoty;

import com.google.gson.annotations.SerializedName;

/**
 * An icon the admin can give a quick-call entry (quick_call_icon[] of the icons list), and whether
 * it is the one chosen.
 */
public class Quick_Call_Icon {

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("icon_url")
    public String iconUrl;
    @SerializedName("selected")
    public boolean selected;

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
