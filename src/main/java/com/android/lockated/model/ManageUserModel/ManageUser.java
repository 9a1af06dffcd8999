/*
 * Holds one paged result decoded by Gson: a total count, the current page, a page value and a list
 * of UserSociety entries.
 */
package com.android.lockated.model.ManageUserModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ManageUser {

    @SerializedName("count")
    public Integer count;
    @SerializedName("current_page")
    public Integer currentPage;
    /**
     * Typed Object, so Gson keeps whatever JSON value arrives. A number such as 3 comes back as
     * the Double 3.0, so callers must cast before use.
     */
    @SerializedName("pages")
    public Object pages;
    @SerializedName("user_societies")
    public List<UserSociety> userSocieties = null;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Object getPages() {
        return pages;
    }

    public void setPages(Object pages) {
        this.pages = pages;
    }

    public List<UserSociety> getUserSocieties() {
        return userSocieties;
    }

    public void setUserSocieties(List<UserSociety> userSocieties) {
        this.userSocieties = userSocieties;
    }

}
