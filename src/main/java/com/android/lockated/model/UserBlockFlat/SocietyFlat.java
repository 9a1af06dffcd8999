/*
 * Gson model for one flat in a society. It holds the flat and block numbers, the approval state
 * and the owning society id, each read from the JSON key of the same meaning.
 */
package com.android.lockated.model.UserBlockFlat;

import com.google.gson.annotations.SerializedName;

public class SocietyFlat {

    @SerializedName("flat_no")
    public String flatNo;
    /**
     * Primitive int, so it stays 0 when the key is absent; 0 cannot be told apart from a real id
     * of zero.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("approve")
    public boolean approve;
    /**
     * Typed as Object, so Gson stores whatever JSON shape arrives, such as a string, number, map
     * or null. Callers must check the runtime type before using it.
     */
    @SerializedName("approve_by")
    public Object approveBy;
    @SerializedName("block_no")
    public String blockNo;
    /**
     * Untyped like approveBy, so it may hold a Boolean, any other JSON value or null.
     */
    @SerializedName("is_enable")
    public Object isEnable;
    @SerializedName("society_id")
    public int societyId;

    public String getFlatNo() {
        return flatNo;
    }

    public void setFlatNo(String flatNo) {
        this.flatNo = flatNo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isApprove() {
        return approve;
    }

    public void setApprove(boolean approve) {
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

    public Object getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Object isEnable) {
        this.isEnable = isEnable;
    }

    public int getSocietyId() {
        return societyId;
    }

    public void setSocietyId(int societyId) {
        this.societyId = societyId;
    }

}
