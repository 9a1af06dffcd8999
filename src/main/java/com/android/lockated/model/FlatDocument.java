package com.android.lockated.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A file of the society's document folders (flat_documents): its URL and content type. Parcelled
 * so the document viewer can take the list as an argument.
 */
public class FlatDocument implements Parcelable {

    @SerializedName("url")
    public String url;
    @SerializedName("content_type")
    public String contentType;

    public FlatDocument(Parcel in) {
        url = in.readString();
        contentType = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public String getContent_type() {
        return contentType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(contentType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FlatDocument> CREATOR = new Creator<FlatDocument>() {
        @Override
        public FlatDocument createFromParcel(Parcel in) {
            return new FlatDocument(in);
        }

        @Override
        public FlatDocument[] newArray(int size) {
            return new FlatDocument[size];
        }
    };
}
