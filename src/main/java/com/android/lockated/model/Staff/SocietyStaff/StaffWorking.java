package com.android.lockated.model.Staff.SocietyStaff;

import com.google.gson.annotations.SerializedName;

/**
 * A flat a society staff member already works for; flatId is null when the answer has none.
 */
public class StaffWorking {

    @SerializedName("flat_id")
    public Integer flatId;

    public Integer getFlatId() {
        return flatId;
    }
}
