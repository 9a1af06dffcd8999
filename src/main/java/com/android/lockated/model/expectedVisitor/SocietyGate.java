/*
 * Maps one society gate entry from JSON through Gson, with each field bound to the key in its
 * SerializedName annotation. The getters and setters only read and write the fields, with no
 * checks or conversions.
 */
package com.android.lockated.model.expectedVisitor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocietyGate {

    /**
     * Primitive ints default to 0 when the id, society_id or approve key is missing or null, so a
     * 0 may mean absent.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("society_id")
    private int societyId;
    @Expose
    @SerializedName("gate_name")
    private String gateName;
    @Expose
    @SerializedName("gate_device")
    private String gateDevice;
    @Expose
    @SerializedName("approve")
    private int approve;
    /**
     * approvedBy and active are Object, so their runtime type follows the JSON value, and callers
     * must check it before casting.
     */
    @Expose
    @SerializedName("approved_by")
    private Object approvedBy;
    @Expose
    @SerializedName("active")
    private Object active;
    /**
     * The created and updated timestamps stay unparsed strings in whatever format the JSON
     * supplies.
     */
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSocietyId() {
        return societyId;
    }

    public void setSocietyId(int societyId) {
        this.societyId = societyId;
    }

    public String getGateName() {
        return gateName;
    }

    public void setGateName(String gateName) {
        this.gateName = gateName;
    }

    public String getGateDevice() {
        return gateDevice;
    }

    public void setGateDevice(String gateDevice) {
        this.gateDevice = gateDevice;
    }

    public int getApprove() {
        return approve;
    }

    public void setApprove(int approve) {
        this.approve = approve;
    }

    public Object getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(Object approvedBy) {
        this.approvedBy = approvedBy;
    }

    public Object getActive() {
        return active;
    }

    public void setActive(Object active) {
        this.active = active;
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

}
