/*
 * Holds one complaint record that Gson fills from the JSON keys named in each @SerializedName, as
 * returned when staff are assigned. Each field is public and also has a get/set pair that only
 * reads or writes it, so both styles reach the same value. The class implements no Parcelable or
 * Serializable contract, so it travels only as a plain object in memory or as JSON. Its
 * complaintLogs list reuses the Parcelable ComplaintLog type from the admin complaints package.
 */
package com.android.lockated.model.AdminAssignResponse;

import com.android.lockated.model.AdminModel.AdminComplaints.ComplaintLog;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SocietyStaffAssignResponse {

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
     * A primitive boolean, so a missing or null is_urgent key leaves it false rather than null,
     * and there is no way to tell "not sent" from "not urgent".
     */
    @SerializedName("is_urgent")
    public boolean isUrgent;

    @SerializedName("complaint_type")
    public String complaintType;

    @SerializedName("issue_type")
    public String issueType;

    @SerializedName("issue_status")
    public String issueStatus;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("updated_at")
    public String updatedAt;

    /**
     * Starts null, and stays null when the key is absent or JSON null, so callers must check
     * before iterating. Elements are typed Object, so Gson builds generic values for them (maps
     * for JSON objects, strings, Double for numbers) rather than HelpDeskDocument instances as
     * Complaint does.
     */
    @SerializedName("documents")
    public ArrayList<Object> documents = null;

    /**
     * Also null by default; each element is mapped into ComplaintLog by its own annotations, so a
     * change to that class changes what this list holds.
     */
    @SerializedName("complaint_logs")
    public ArrayList<ComplaintLog> complaintLogs = null;

    @SerializedName("category_type")
    public String categoryType;

    @SerializedName("updated_by")
    public String updatedBy;

    @SerializedName("posted_by")
    public String postedBy;

    @SerializedName("priority")
    public String priority;

    /**
     * The Java name differs from the JSON key "assigned_staff"; only the annotation links them, so
     * renaming the key in the annotation is what changes the mapping, not renaming the field.
     */
    @SerializedName("assigned_staff")
    public String assignedTo;

    /**
     * The key is matched case-sensitively as "IsDelete", unlike the snake_case keys around it.
     */
    @SerializedName("IsDelete")
    public Object isDelete;

    /**
     * Typed Object like isDelete and active, so it holds whatever JSON type arrives and callers
     * must check the runtime type before casting.
     */
    @SerializedName("action")
    public Object action;

    @SerializedName("color_code")
    public String colorCode;

    @SerializedName("active")
    public Object active;

    public int getId() {
        return id;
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

    /**
     * The doubled "Is" comes from the field name isUrgent; code that looks up accessors by name
     * must use isIsUrgent/setIsUrgent.
     */
    public boolean isIsUrgent() {
        return isUrgent;
    }

    public void setIsUrgent(boolean isUrgent) {
        this.isUrgent = isUrgent;
    }

    public String getComplaintType() {
        return complaintType;
    }

    public void setComplaintType(String complaintType) {
        this.complaintType = complaintType;
    }

    public String getIssueType() {
        return issueType;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }

    public String getIssueStatus() {
        return issueStatus;
    }

    public void setIssueStatus(String issueStatus) {
        this.issueStatus = issueStatus;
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

    public ArrayList<Object> getDocuments() {
        return documents;
    }

    public void setDocuments(ArrayList<Object> documents) {
        this.documents = documents;
    }

    public ArrayList<ComplaintLog> getComplaintLogs() {
        return complaintLogs;
    }

    public void setComplaintLogs(ArrayList<ComplaintLog> complaintLogs) {
        this.complaintLogs = complaintLogs;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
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

    /**
     * Returns the value read from "assigned_staff".
     */
    public String getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(String assignedTo) {
        this.assignedTo = assignedTo;
    }

    /**
     * May return a String, Double, Boolean, map or null depending on the JSON sent.
     */
    public Object getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Object isDelete) {
        this.isDelete = isDelete;
    }

    public Object getAction() {
        return action;
    }

    public void setAction(Object action) {
        this.action = action;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public Object getActive() {
        return active;
    }

    public void setActive(Object active) {
        this.active = active;
    }

}
