/*
 * Passes a notice attachment between screens as a Parcelable after Gson fills it. writeToParcel
 * writes id, document, doctype and documentSize in that order and the Parcel constructor reads
 * them in the same order, so a field added to one must go at the same place in the other.
 */
package com.android.lockated.model.AdminModel.NewNotices;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A file attached to a notice (Noticeboard.documents). Parcelled in declaration order, so the
 * document viewer can take the list as an argument.
 */
public class NoticeDocument implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("document")
    public String document;
    @SerializedName("doctype")
    public String doctype;
    @SerializedName("document_size")
    public String documentSize;

    public NoticeDocument(Parcel in) {
        id = in.readInt();
        document = in.readString();
        doctype = in.readString();
        documentSize = in.readString();
    }

    /**
     * Android finds this field by name to rebuild attachments from a parcel, such as in
     * createTypedArrayList.
     */
    public static final Creator<NoticeDocument> CREATOR = new Creator<NoticeDocument>() {
        @Override
        public NoticeDocument createFromParcel(Parcel in) {
            return new NoticeDocument(in);
        }

        @Override
        public NoticeDocument[] newArray(int size) {
            return new NoticeDocument[size];
        }
    };

    public String getDocument() {
        return document;
    }

    public String getDoctype() {
        return doctype;
    }

    public String getDocumentSize() {
        return documentSize;
    }

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(document);
        dest.writeString(doctype);
        dest.writeString(documentSize);
    }
}
