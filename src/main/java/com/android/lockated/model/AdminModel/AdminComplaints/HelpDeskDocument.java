/*
 * Describes one file attached to a complaint or a complaint log: its own id, the relation name and
 * id it belongs to, the document string, its doctype, and two integer like counters. Gson fills it
 * from JSON, and both Complaint and ComplaintLog rebuild their documents lists through its
 * CREATOR. writeToParcel and the Parcel constructor move all seven fields in the same order.
 */
package com.android.lockated.model.AdminModel.AdminComplaints;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HelpDeskDocument implements Parcelable {

    @SerializedName("id")
    public int id;

    @SerializedName("relation")
    public String relation;

    @SerializedName("relation_id")
    public int relationId;

    @SerializedName("document")
    public String document;

    @SerializedName("doctype")
    public String doctype;

    /**
     * An int rather than a boolean, holding whatever integer the server sends, with no conversion
     * here.
     */
    @SerializedName("is_liked")
    public int isLiked;

    @SerializedName("total_likes")
    public int totalLikes;

    /**
     * Reads int, string, int, two strings, then two ints, mirroring writeToParcel; any reordering
     * shifts the values for this document and for everything read after it in the enclosing
     * parcel.
     */
    public HelpDeskDocument(Parcel in) {
        id = in.readInt();
        relation = in.readString();
        relationId = in.readInt();
        document = in.readString();
        doctype = in.readString();
        isLiked = in.readInt();
        totalLikes = in.readInt();
    }

    /**
     * Passed to createTypedArrayList by both Complaint and ComplaintLog, so a change to this
     * parcel layout affects both of those classes.
     */
    public static final Creator<HelpDeskDocument> CREATOR = new Creator<HelpDeskDocument>() {
        @Override
        public HelpDeskDocument createFromParcel(Parcel in) {
            return new HelpDeskDocument(in);
        }

        @Override
        public HelpDeskDocument[] newArray(int size) {
            return new HelpDeskDocument[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public int getRelationId() {
        return relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public String getDoctype() {
        return doctype;
    }

    public void setDoctype(String doctype) {
        this.doctype = doctype;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public int getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(int totalLikes) {
        this.totalLikes = totalLikes;
    }

    /**
     * Lets code build a document directly and then fill it through the setters, without going
     * through a Parcel.
     */
    public HelpDeskDocument() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All seven fields are written, so a round trip through a Parcel keeps every value this class
     * holds.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(relation);
        dest.writeInt(relationId);
        dest.writeString(document);
        dest.writeString(doctype);
        dest.writeInt(isLiked);
        dest.writeInt(totalLikes);
    }
}
