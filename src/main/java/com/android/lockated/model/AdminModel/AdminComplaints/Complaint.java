/*
 * Carries one help-desk complaint from the server to the screens: Gson fills the fields from JSON,
 * and the Parcelable implementation lets a filled instance be passed between Android components.
 * writeToParcel and the Parcel constructor must handle the same fields in exactly the same order,
 * with each boolean written as one byte. The nested documents, complaintLogs and feedbacks lists
 * are written as typed lists and rebuilt through the CREATOR of HelpDeskDocument, ComplaintLog and
 * Feedback. IsDelete, action, active and urgency are left out of that sequence, so they are not
 * carried across a parcel and are null on the receiving side.
 */
package com.android.lockated.model.AdminModel.AdminComplaints;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Complaint implements Parcelable {

    @SerializedName("id")
    public int id;

    @SerializedName("id_user")
    public int idUser;

    @SerializedName("id_society")
    public int idSociety;

    @SerializedName("heading")
    public String heading;

    @SerializedName("text")
    public String text;

    @SerializedName("flat_number")
    public String flatNumber;

    /**
     * Parcelled as one byte: true becomes 1 and false becomes 0, and any non-zero byte reads back
     * as true.
     */
    @SerializedName("is_urgent")
    public boolean is_urgent;

    @SerializedName("complaint_type")
    public String complaintType;

    @SerializedName("issue_type")
    public String issueType;

    @SerializedName("issue_status")
    public String issueStatus;

    @SerializedName("ticket_number")
    public String ticket_number;

    @SerializedName("color_code")
    public String colorCode;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("updated_at")
    public String updatedAt;

    @SerializedName("url")
    public String url;

    @SerializedName("category_type")
    public String categoryType;

    @SerializedName("updated_by")
    public String updatedBy;

    @SerializedName("posted_by")
    public String postedBy;

    @SerializedName("priority")
    public String priority;

    @SerializedName("assigned_staff")
    public String assignedTo;

    /**
     * The JSON key is matched case-sensitively as "IsDelete", and this Object is not written to
     * the parcel.
     */
    @SerializedName("IsDelete")
    public Object IsDelete;

    @SerializedName("action")
    public Object action;

    @SerializedName("active")
    public Object active;

    /**
     * Typed Object, so it holds whatever JSON type arrives; it is not parcelled, so it is null
     * after a round trip through a Parcel.
     */
    @SerializedName("urgency")
    public Object urgency;

    @SerializedName("current_fixed_state")
    public String current_fixed_state;

    @SerializedName("society_name")
    public String societyName;

    /**
     * Has no initializer, so it can be null when the JSON lacks "feedbacks". A null list passes
     * through the parcel as null because writeTypedList writes a -1 length and
     * createTypedArrayList turns that back into null.
     */
    @SerializedName("feedbacks")
    public ArrayList<Feedback> feedbacks;

    @SerializedName("reopen_status")
    public boolean reopen_status;

    /**
     * Kept as a String while close_status_id is an int; the two are parcelled with writeString and
     * writeInt respectively, so changing either type means changing both parcel methods in step.
     */
    @SerializedName("reopen_status_id")
    public String reopen_status_id;

    @SerializedName("show_close_button")
    public boolean show_close_button;

    @SerializedName("close_status_id")
    public int close_status_id;

    /**
     * The Parcel constructor replaces this list with the one read from the parcel, which may be
     * null if a null list was written.
     */
    @SerializedName("documents")
    public ArrayList<HelpDeskDocument> documents = new ArrayList<HelpDeskDocument>();

    @SerializedName("complaint_logs")
    public ArrayList<ComplaintLog> complaintLogs = new ArrayList<ComplaintLog>();


    public boolean isReopen_status() {
        return reopen_status;
    }

    public void setReopen_status(boolean reopen_status) {
        this.reopen_status = reopen_status;
    }

    public boolean isShow_close_button() {
        return show_close_button;
    }

    public void setShow_close_button(boolean show_close_button) {
        this.show_close_button = show_close_button;
    }

    public String getReopen_status_id() {
        return reopen_status_id;
    }

    public void setReopen_status_id(String reopen_status_id) {
        this.reopen_status_id = reopen_status_id;
    }

    public int getClose_status_id() {
        return close_status_id;
    }

    public void setClose_status_id(int close_status_id) {
        this.close_status_id = close_status_id;
    }

    public String getSocietyName() {
        return societyName;
    }

    public void setSocietyName(String societyName) {
        this.societyName = societyName;
    }

    public ArrayList<Feedback> getFeedbacks() {
        return feedbacks;
    }

    public void setFeedbacks(ArrayList<Feedback> feedbacks) {
        this.feedbacks = feedbacks;
    }

    /**
     * The getter is named getCurrentFixedState, but the setter keeps the field's underscore name,
     * setCurrent_fixed_state.
     */
    public String getCurrentFixedState() {
        return current_fixed_state;
    }

    public void setCurrent_fixed_state(String current_fixed_state) {
        this.current_fixed_state = current_fixed_state;
    }

    /**
     * Reads fields in the exact sequence writeToParcel writes them. A Parcel carries no field
     * names, so any mismatch shifts every later read; for example, reading idUser before idSociety
     * would silently swap the two ints, because both are read with readInt.
     */
    public Complaint(Parcel in) {
        id = in.readInt();
        idSociety = in.readInt();
        idUser = in.readInt();
        heading = in.readString();
        text = in.readString();
        flatNumber = in.readString();
        // Reverses the 1/0 byte written for is_urgent; a byte of 0 gives false, anything else
        // gives true.
        is_urgent = in.readByte() != 0;
        complaintType = in.readString();
        issueType = in.readString();
        issueStatus = in.readString();
        ticket_number = in.readString();
        colorCode = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        url = in.readString();
        categoryType = in.readString();
        updatedBy = in.readString();
        postedBy = in.readString();
        priority = in.readString();
        assignedTo = in.readString();
        // Each element is built by HelpDeskDocument.CREATOR, so that class's own write and read
        // order must also agree for this list, and for every field after it, to read correctly.
        documents = in.createTypedArrayList(HelpDeskDocument.CREATOR);
        complaintLogs = in.createTypedArrayList(ComplaintLog.CREATOR);
        current_fixed_state = in.readString();
        societyName = in.readString();
        // Read after societyName and before the three reopen/close fields, mirroring
        // writeToParcel.
        feedbacks = in.createTypedArrayList(Feedback.CREATOR);
        reopen_status = in.readByte() != 0;
        reopen_status_id = in.readString();
        show_close_button = in.readByte() != 0;
        close_status_id = in.readInt();
    }

    /**
     * Android finds this field by the exact name CREATOR when it rebuilds a Complaint from a
     * Parcel, including inside typed lists and arrays.
     */
    public static final Creator<Complaint> CREATOR = new Creator<Complaint>() {
        @Override
        public Complaint createFromParcel(Parcel in) {
            return new Complaint(in);
        }

        @Override
        public Complaint[] newArray(int size) {
            return new Complaint[size];
        }
    };

    public String getIssueStatus() {
        return issueStatus;
    }

    public void setIssueStatus(String issueStatus) {
        this.issueStatus = issueStatus;
    }

    public Object getUrgency() {
        return urgency;
    }

    public void setUrgency(Object urgency) {
        this.urgency = urgency;
    }

    public Object getAction() {
        return action;
    }

    public void setAction(Object action) {
        this.action = action;
    }

    public Object getActive() {
        return active;
    }

    public void setActive(Object active) {
        this.active = active;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPostedBy() {
        return postedBy;
    }

    public void setPostedBy(String postedBy) {
        this.postedBy = postedBy;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(String assignedTo) {
        this.assignedTo = assignedTo;
    }

    public ArrayList<HelpDeskDocument> getDocuments() {
        return documents;
    }

    public void setDocuments(ArrayList<HelpDeskDocument> documents) {
        this.documents = documents;
    }

    public ArrayList<ComplaintLog> getComplaintLogs() {
        return complaintLogs;
    }

    public void setComplaintLogs(ArrayList<ComplaintLog> complaintLogs) {
        this.complaintLogs = complaintLogs;
    }

    public int getId() {
        return id;
    }

    public String getTicket_number() {
        return ticket_number;
    }

    public void setTicket_number(String ticket_number) {
        this.ticket_number = ticket_number;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdUser() {
        return idUser;
    }

    public void setIdUser(int idUser) {
        this.idUser = idUser;
    }

    public int getIdSociety() {
        return idSociety;
    }

    public void setIdSociety(int idSociety) {
        this.idSociety = idSociety;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFlatNumber() {
        return flatNumber;
    }

    public void setFlatNumber(String flatNumber) {
        this.flatNumber = flatNumber;
    }

    public boolean getIs_urgent() {
        return is_urgent;
    }

    public void setIs_urgent(boolean is_urgent) {
        this.is_urgent = is_urgent;
    }

    /**
     * Despite the name, this reads colorCode, which Gson fills from the "color_code" key;
     * setStatusColor writes the same field.
     */
    public String getStatusColor() {
        return colorCode;
    }

    public void setStatusColor(String statusColor) {
        this.colorCode = statusColor;
    }

    public String getComplaintType() {
        return complaintType;
    }

    public void setComplaintType(String complaintType) {
        this.complaintType = complaintType;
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

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getIssueType() {
        return issueType;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public Object getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(Object isDelete) {
        IsDelete = isDelete;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be added at the matching position in the Parcel constructor, or
     * every value read after it will be shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(idSociety);
        dest.writeInt(idUser);
        dest.writeString(heading);
        dest.writeString(text);
        dest.writeString(flatNumber);
        // Booleans are written as a single byte because the constructor reads them back with
        // readByte.
        dest.writeByte((byte) (is_urgent ? 1 : 0));
        dest.writeString(complaintType);
        dest.writeString(issueType);
        dest.writeString(issueStatus);
        dest.writeString(ticket_number);
        dest.writeString(colorCode);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(url);
        dest.writeString(categoryType);
        dest.writeString(updatedBy);
        dest.writeString(postedBy);
        dest.writeString(priority);
        dest.writeString(assignedTo);
        // writeTypedList writes the element count, or -1 for a null list, and then each element
        // through its own writeToParcel.
        dest.writeTypedList(documents);
        dest.writeTypedList(complaintLogs);
        dest.writeString(current_fixed_state);
        dest.writeString(societyName);
        dest.writeTypedList(feedbacks);
        // This byte, the reopen_status_id string, the show_close_button byte and the
        // close_status_id int come last, matching the tail of the constructor.
        dest.writeByte((byte) (this.reopen_status ? 1 : 0));
        dest.writeString(reopen_status_id);
        dest.writeByte((byte) (this.show_close_button ? 1 : 0));
        dest.writeInt(close_status_id);
    }
}
