/*
 * Describes one entry in a complaint's history: who logged it, the comment, timestamps and any
 * attached documents. Gson fills it from JSON, and it is Parcelable so it can travel inside
 * Complaint's complaintLogs list. writeToParcel and the Parcel constructor handle id, complaintId,
 * changedBy, the four strings and the documents list in one shared order. The Object fields
 * complaintStatusId, logStatus and priority are not written, so they are null after unparcelling.
 */
package com.android.lockated.model.AdminModel.AdminComplaints;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ComplaintLog implements Parcelable {

    @SerializedName("id")
    public int id;

    @SerializedName("complaint_id")
    public int complaintId;

    /**
     * An int, unlike logBy, which is a String; the two are filled from separate JSON keys.
     */
    @SerializedName("changed_by")
    public int changedBy;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("updated_at")
    public String updatedAt;

    @SerializedName("log_by")
    public String logBy;

    @SerializedName("log_comment")
    public String logComment;

    /**
     * Typed Object, so it holds whatever JSON type arrives (Gson gives a Double for a number and a
     * String for a string), and callers must check the type before casting.
     */
    @SerializedName("complaint_status_id")
    public Object complaintStatusId;

    @SerializedName("log_status")
    public Object logStatus;

    @SerializedName("priority")
    public Object priority;

    @SerializedName("documents")
    public ArrayList<HelpDeskDocument> documents = new ArrayList<HelpDeskDocument>();

    /**
     * Reads in the same order writeToParcel writes: three ints, four strings, then the documents
     * list.
     */
    public ComplaintLog(Parcel in) {
        id = in.readInt();
        complaintId = in.readInt();
        changedBy = in.readInt();
        createdAt = in.readString();
        updatedAt = in.readString();
        logBy = in.readString();
        logComment = in.readString();
        // Rebuilt through HelpDeskDocument.CREATOR; it is null if a null list was written.
        documents = in.createTypedArrayList(HelpDeskDocument.CREATOR);
    }

    /**
     * Complaint's constructor passes this CREATOR to createTypedArrayList to rebuild each log in
     * its complaintLogs list.
     */
    public static final Creator<ComplaintLog> CREATOR = new Creator<ComplaintLog>() {
        @Override
        public ComplaintLog createFromParcel(Parcel in) {
            return new ComplaintLog(in);
        }

        @Override
        public ComplaintLog[] newArray(int size) {
            return new ComplaintLog[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getComplaintId() {
        return complaintId;
    }

    public void setComplaintId(int complaintId) {
        this.complaintId = complaintId;
    }

    public int getChangedBy() {
        return changedBy;
    }

    public void setChangedBy(int changedBy) {
        this.changedBy = changedBy;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getLogBy() {
        return logBy;
    }

    public void setLogBy(String logBy) {
        this.logBy = logBy;
    }

    public String getLogComment() {
        return logComment;
    }

    public void setLogComment(String logComment) {
        this.logComment = logComment;
    }

    /**
     * Returns whatever JSON type Gson stored, or null after the object has been rebuilt from a
     * Parcel.
     */
    public Object getComplaintStatusId() {
        return complaintStatusId;
    }

    public void setComplaintStatusId(Object complaintStatusId) {
        this.complaintStatusId = complaintStatusId;
    }

    public Object getLogStatus() {
        return logStatus;
    }

    public void setLogStatus(Object logStatus) {
        this.logStatus = logStatus;
    }

    public Object getPriority() {
        return priority;
    }

    public void setPriority(Object priority) {
        this.priority = priority;
    }

    public ArrayList<HelpDeskDocument> getDocuments() {
        return documents;
    }

    public void setDocuments(ArrayList<HelpDeskDocument> documents) {
        this.documents = documents;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The last write, writeTypedList, handles a null documents list by writing -1, which the
     * constructor reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(complaintId);
        dest.writeInt(changedBy);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(logBy);
        dest.writeString(logComment);
        dest.writeTypedList(documents);
    }
}
