/*
 * Gson fills the two strings from the document and doctype keys, and the object travels between
 * components as a Parcelable. The Parcel constructor reads the strings in the same order
 * writeToParcel writes them, and CREATOR calls that constructor.
 */
package com.android.lockated.model.facility.FacilitySetup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An image or file attached to a facility setup: its URL and content type.
 */
public class FacilityDocument implements Parcelable {

    @SerializedName("document")
    public String document;
    @SerializedName("doctype")
    public String doctype;

    /**
     * Either string may be null. readString returns null for a string written as null, so a
     * missing doctype survives the round trip.
     */
    public FacilityDocument(Parcel in) {
        document = in.readString();
        doctype = in.readString();
    }

    public static final Creator<FacilityDocument> CREATOR = new Creator<FacilityDocument>() {
        @Override
        public FacilityDocument createFromParcel(Parcel in) {
            return new FacilityDocument(in);
        }

        @Override
        public FacilityDocument[] newArray(int size) {
            return new FacilityDocument[size];
        }
    };

    public String getDocument() {
        return document;
    }

    public String getDoctype() {
        return doctype;
    }

    @Override
    public int describeContents() {
        // 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(document);
        dest.writeString(doctype);
    }
}
