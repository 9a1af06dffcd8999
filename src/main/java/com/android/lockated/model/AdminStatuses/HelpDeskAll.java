/*
 * Wraps the helpdesk statuses that Gson reads from statuses and parcels them so they can be passed
 * between screens. The outer list goes through writeTypedList and comes back through
 * createTypedArrayList with Status.CREATOR, and each Status writes and reads id, name and
 * colorCode in that one order.
 */
package com.android.lockated.model.AdminStatuses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The helpdesk setup as helpdesk_categories.json answers it; the status dialog offers its
 * statuses.
 */
public class HelpDeskAll implements Parcelable {

    /**
     * Only statuses is mapped; Gson skips any other key in the answer.
     */
    @SerializedName("statuses")
    public ArrayList<Status> statuses = new ArrayList<>();

    public HelpDeskAll(Parcel in) {
        statuses = in.createTypedArrayList(Status.CREATOR);
    }

    public static final Creator<HelpDeskAll> CREATOR = new Creator<HelpDeskAll>() {
        @Override
        public HelpDeskAll createFromParcel(Parcel in) {
            return new HelpDeskAll(in);
        }

        @Override
        public HelpDeskAll[] newArray(int size) {
            return new HelpDeskAll[size];
        }
    };

    public ArrayList<Status> getStatuses() {
        return statuses;
    }

    /**
     * 0 because only a list of plain objects is written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(statuses);
    }

    /** One complaint status with its colour. */
    public static class Status implements Parcelable {

        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;

        /**
         * Kept as the text sent; nothing here parses it into a colour, so a malformed code shows
         * up only where a caller parses it.
         */
        @SerializedName("color_code")
        public String colorCode;

        /**
         * Reads in the order writeToParcel writes; changing one order alone would shift every
         * later field.
         */
        public Status(Parcel in) {
            id = in.readInt();
            name = in.readString();
            colorCode = in.readString();
        }

        public static final Creator<Status> CREATOR = new Creator<Status>() {
            @Override
            public Status createFromParcel(Parcel in) {
                return new Status(in);
            }

            @Override
            public Status[] newArray(int size) {
                return new Status[size];
            }
        };

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getColorCode() {
            return colorCode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(colorCode);
        }
    }
}
