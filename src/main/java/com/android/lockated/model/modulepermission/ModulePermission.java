/*
 * Holds a numeric code and a list of LockFee entries, filled by Gson from the "code" and
 * "lock_fees" keys, and carries them across Android Parcels. The Parcel constructor must read the
 * int first and then the typed list, matching the order writeToParcel writes them.
 */
package com.android.lockated.model.modulepermission;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModulePermission implements Parcelable {

    @SerializedName("code")
    public int code;
    @SerializedName("lock_fees")
    public ArrayList<LockFee> lockFees = null;

    public ModulePermission(Parcel in) {
        code = in.readInt();
        lockFees = in.createTypedArrayList(LockFee.CREATOR);
    }

    public static final Creator<ModulePermission> CREATOR = new Creator<ModulePermission>() {
        @Override
        public ModulePermission createFromParcel(Parcel in) {
            return new ModulePermission(in);
        }

        @Override
        public ModulePermission[] newArray(int size) {
            return new ModulePermission[size];
        }
    };

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<LockFee> getLockFees() {
        return lockFees;
    }

    public void setLockFees(ArrayList<LockFee> lockFees) {
        this.lockFees = lockFees;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeTypedList(lockFees);
    }
}
