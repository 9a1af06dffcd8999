/*
 * Attached-document record that Gson fills from JSON and that can also travel on its own in a
 * Parcel through CREATOR. The parcel layout is id, document, doctype, written by writeToParcel and
 * read back in the same order by the Parcel constructor.
 */
package com.android.lockated.model.expectedVisitor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A document attached to a visitor's move-in / move-out entry: its URL and content type.
 */
public class VisitorDocuments implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("document")
    public String document;
    @SerializedName("doctype")
    public String doctype;

    public VisitorDocuments() {
    }

    /**
     * Order must mirror writeToParcel exactly; swapping the two string reads would silently
     * exchange document and doctype.
     */
    public VisitorDocuments(Parcel in) {
        id = in.readInt();
        document = in.readString();
        doctype = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getDocument() {
        return document;
    }

    public String getDoctype() {
        return doctype;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(document);
        dest.writeString(doctype);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VisitorDocuments> CREATOR = new Creator<VisitorDocuments>() {
        @Override
        public VisitorDocuments createFromParcel(Parcel in) {
            return new VisitorDocuments(in);
        }

        @Override
        public VisitorDocuments[] newArray(int size) {
            return new VisitorDocuments[size];
        }
    };
}
