package com.android.lockated.model.EventModel;

import android.os.Parcel;

/**
 * One resident who answered an event's RSVP with maybe (maybe_list); the fields are GoingList's.
 */
public class MaybeList extends GoingList {

    public MaybeList(Parcel in) {
        super(in);
    }

    public static final Creator<MaybeList> CREATOR = new Creator<MaybeList>() {
        @Override
        public MaybeList createFromParcel(Parcel source) {
            return new MaybeList(source);
        }

        @Override
        public MaybeList[] newArray(int size) {
            return new MaybeList[size];
        }
    };
}
