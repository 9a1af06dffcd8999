package com.android.lockated.model.expectedVisitor;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

/**
 * Plain holder for one society gate; no field is checked or converted on the way in or out.
 */
public class SocietyGate {

    /**
     * The ids and approve are primitives and read 0 when never set, so 0 also stands for an unset
     * value.
     */
    @a_2
    @c_2(a = "id")
    private int id;
    @a_2
    @c_2(a = "society_id")
    private int societyId;
    @a_2
    @c_2(a = "gate_name")
    private String gateName;
    @a_2
    @c_2(a = "gate_device")
    private String gateDevice;
    @a_2
    @c_2(a = "approve")
    private int approve;
    /**
     * Typed as Object, so any value may be stored; check its type before use.
     */
    @a_2
    @c_2(a = "approved_by")
    private Object approvedBy;
    @a_2
    @c_2(a = "active")
    private Object active;
    /**
     * Both timestamps stay unparsed strings.
     */
    @a_2
    @c_2(a = "created_at")
    private String createdAt;
    @a_2
    @c_2(a = "updated_at")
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
