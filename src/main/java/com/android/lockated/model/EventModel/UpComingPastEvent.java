/*
 * Gson fills one event record with its text, start time, status, like data and the list of
 * residents going. Only accessors are defined here, and unlike its GoingList entries this class is
 * not Parcelable.
 */
package com.android.lockated.model.EventModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One event of the upcoming and past lists.
 */
public class UpComingPastEvent {

    @SerializedName("id")
    public int id;
    @SerializedName("event_name")
    public String eventName;
    @SerializedName("description")
    public String description;
    @SerializedName("from_time")
    public String fromTime;
    @SerializedName("shared")
    public int shared;
    @SerializedName("status")
    public String status;
    /**
     * A missing key leaves 0 here and false in isLiked, since Gson keeps field defaults for keys
     * it does not find.
     */
    @SerializedName("total_likes")
    public int totalLikes;
    @SerializedName("is_liked")
    public boolean isLiked;
    /**
     * Starts empty, so an event without the key reads as nobody going.
     */
    @SerializedName("going_list")
    public ArrayList<GoingList> goingArrayList = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getEventName() {
        return eventName;
    }

    public String getDescription() {
        return description;
    }

    public String getFromTime() {
        return fromTime;
    }

    public int getShared() {
        return shared;
    }

    public String getStatus() {
        return status;
    }

    public int getTotalLikes() {
        return totalLikes;
    }

    public boolean getIsLiked() {
        return isLiked;
    }

    /**
     * Returns the list itself, so a caller that edits it edits this event.
     */
    public ArrayList<GoingList> getGoingArrayList() {
        return goingArrayList;
    }
}
