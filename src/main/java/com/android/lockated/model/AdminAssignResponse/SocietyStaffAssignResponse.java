package com.android.lockated.model.AdminAssignResponse;

import e.g.d.b0.b_2;

import java.util.ArrayList;

/**
 * Plain holder with no Parcelable support, unlike Complaint. Every field is public, so values can
 * change without going through the setters.
 */
public class SocietyStaffAssignResponse {

    @b_2("id")
    public int id;

    @b_2("id_user")
    public int idUser;

    @b_2("id_society")
    public int idSociety;

    @b_2("heading")
    public String heading;

    @b_2("text")
    public String text;

    @b_2("flat_number")
    public String flatNumber;

    @b_2("is_urgent")
    public boolean isUrgent;

    @b_2("complaint_type")
    public String complaintType;

    @b_2("issue_type")
    public String issueType;

    @b_2("issue_status")
    public String issueStatus;

    @b_2("created_at")
    public String createdAt;

    @b_2("updated_at")
    public String updatedAt;

    /**
     * These lists start as null rather than empty. Code reading documents or complaintLogs must
     * check for null until a list has been assigned.
     */
    @b_2("documents")
    public ArrayList<Object> documents = null;

    @b_2("complaint_logs")
    public ArrayList<ComplaintLog> complaintLogs = null;

    @b_2("category_type")
    public String categoryType;

    @b_2("updated_by")
    public String updatedBy;

    @b_2("posted_by")
    public String postedBy;

    @b_2("priority")
    public String priority;

    @b_2("assigned_staff")
    public String assignedTo;

    /**
     * isDelete, action and active are typed Object, so they accept any value. Readers must check
     * the runtime type before casting.
     */
    @b_2("IsDelete")
    public Object isDelete;

    @b_2("action")
    public Object action;

    @b_2("color_code")
    public String colorCode;

    @b_2("active")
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
     * The getter name keeps the doubled "IsIs" prefix. Renaming it changes the public accessor
     * that callers use.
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

    public String getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(String assignedTo) {
        this.assignedTo = assignedTo;
    }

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
