/*
 * Holds a document's location and type from the document and doctype keys, as Gson reads them, and
 * passes the object between screens as a Parcel. writeToParcel writes document then doctype, and
 * CREATOR rebuilds single objects and arrays through the Parcel constructor.
 */
package com.android.lockated.model.Neelam;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A document of a project gallery: its URL and content type, as the document viewer reads it
 * under GALLERY_DOCUMENT.
 */
public class GallaryDocument implements Parcelable {

    @SerializedName("document")
    public String document;
    @SerializedName("doctype")
    public String doctype;

    /**
     * Reads must follow writeToParcel's order; swapped, the type would land in document and the
     * URL in doctype.
     */
    public GallaryDocument(Parcel in) {
        document = in.readString();
        doctype = in.readString();
    }

    public String getDocument() {
        return document;
    }

    public String getDoctype() {
        return doctype;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(document);
        dest.writeString(doctype);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GallaryDocument> CREATOR = new Creator<GallaryDocument>() {
        @Override
        public GallaryDocument createFromParcel(Parcel in) {
            return new GallaryDocument(in);
        }

        @Override
        public GallaryDocument[] newArray(int size) {
            return new GallaryDocument[size];
        }
    };
}
