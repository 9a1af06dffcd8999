package com.android.lockated.model.EventModel;

import android.os.Parcel;

/**
 * One resident who answered an event's RSVP with not going (not_going_list); the fields are GoingList's.
 */
public class NotGoingList extends GoingList {

    public NotGoingList(Parcel in) {
        super(in);
    }

    public static final Creator<NotGoingList> CREATOR = new Creator<NotGoingList>() {
        @Override
        public NotGoingList createFromParcel(Parcel source) {
            return new NotGoingList(source);
        }

        @Override
        public NotGoingList[] newArray(int size) {
            return new NotGoingList[size];
        }
    };
}
