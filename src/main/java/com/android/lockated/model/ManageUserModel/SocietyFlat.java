/*
 * Carries one flat record as Gson decodes it from JSON: block and flat numbers, its own id, a
 * society id and approval fields. Every value is a wrapper or an Object, so a missing or null key
 * leaves the field null.
 */
package com.android.lockated.model.ManageUserModel;

import com.google.gson.annotations.SerializedName;

public class SocietyFlat {

    @SerializedName("approve")
    public Boolean approve;
    /**
     * approveBy here and isEnable below are declared Object. Gson stores whatever JSON type
     * arrives (a number becomes a Double), so readers must check the type before casting.
     */
    @SerializedName("approve_by")
    public Object approveBy;
    @SerializedName("block_no")
    public String blockNo;
    @SerializedName("flat_no")
    public String flatNo;
    @SerializedName("id")
    public Integer id;
    @SerializedName("is_enable")
    public Object isEnable;
    @SerializedName("society_id")
    public Integer societyId;

    public Boolean getApprove() {
        return approve;
    }

    public void setApprove(Boolean approve) {
        this.approve = approve;
    }

    public Object getApproveBy() {
        return approveBy;
    }

    public void setApproveBy(Object approveBy) {
        this.approveBy = approveBy;
    }

    public String getBlockNo() {
        return blockNo;
    }

    public void setBlockNo(String blockNo) {
        this.blockNo = blockNo;
    }

    public String getFlatNo() {
        return flatNo;
    }

    public void setFlatNo(String flatNo) {
        this.flatNo = flatNo;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Object getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Object isEnable) {
        this.isEnable = isEnable;
    }

    public Integer getSocietyId() {
        return societyId;
    }

    public void setSocietyId(Integer societyId) {
        this.societyId = societyId;
    }

}
