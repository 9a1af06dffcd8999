package com.android.lockated.model.OSR.Setup;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The crm/admin/osr_setup.json reply: the society's service categories and appointment statuses.
 */
public class OSRCategory {

    @SerializedName("osr_categories")
    public ArrayList<Entry> osrCategories = new ArrayList<>();
    @SerializedName("osr_statuses")
    public ArrayList<Entry> osrStatuses = new ArrayList<>();

    public ArrayList<Entry> getOsrCategories() {
        return osrCategories;
    }

    public ArrayList<Entry> getOsrStatuses() {
        return osrStatuses;
    }

    /** A category or a status: its id and name. */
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
