/*
 * Holds one event attachment that Gson fills and that moves between screens as a Parcelable;
 * writeToParcel writes document then doctype, and the Parcel constructor reads them back in that
 * order.
 */
package com.android.lockated.model.EventModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One attachment of an event (documents): its URL and content type, such as image/png.
 */
public class EventDocument implements Parcelable {

    @SerializedName("document")
    public String document;
    /**
     * Kept as sent; nothing here checks it against the file at document.
     */
    @SerializedName("doctype")
    public String doctype;

    public String getDocument() {
        return document;
    }

    public String getDoctype() {
        return doctype;
    }

    /**
     * 0 because only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(document);
        dest.writeString(doctype);
    }

    public EventDocument(Parcel in) {
        document = in.readString();
        doctype = in.readString();
    }

    /**
     * Android finds this field by name to rebuild attachments from a parcel.
     */
    public static final Creator<EventDocument> CREATOR = new Creator<EventDocument>() {
        @Override
        public EventDocument createFromParcel(Parcel source) {
            return new EventDocument(source);
        }

        @Override
        public EventDocument[] newArray(int size) {
            return new EventDocument[size];
        }
    };
}
