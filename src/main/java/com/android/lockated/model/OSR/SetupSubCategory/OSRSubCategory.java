package com.android.lockated.model.OSR.SetupSubCategory;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The get_osr_sub_categories.json reply: the sub-categories of one service category.
 */
public class OSRSubCategory {

    @SerializedName("osr_sub_categories")
    public ArrayList<Entry> osrSubCategories = new ArrayList<>();

    public ArrayList<Entry> getOsrSubCategories() {
        return osrSubCategories;
    }

    /** One sub-category: its id and name. */
    public static class Entry {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
