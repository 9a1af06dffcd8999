package com.android.lockated.model.torvolin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One torvolin (fit-out) request. lockPayment is not parcelled, so a copy made by
 * createFromParcel has it null.
 */
public class TorvolinRequest implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("category_name")
    public String categoryName;
    @SerializedName("status_name")
    public String statusName;
    @SerializedName("description")
    public String description;
    @SerializedName("start_date")
    public String startDate;
    @SerializedName("end_date")
    public String endDate;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    /**
     * "PAY AT SITE", or empty or null for an online payment.
     */
    @SerializedName("pay_mode")
    public String payMode;
    /**
     * Boxed, so an absent amount stays null.
     */
    @SerializedName("amount")
    public Float amount;
    /**
     * Starts empty, so a request without logs reads as an empty list.
     */
    @SerializedName("osr_logs")
    public ArrayList<OsrLog> osrLogs = new ArrayList<>();
    /**
     * Null until a payment has been recorded.
     */
    @SerializedName("lock_payment")
    public LockPayment lockPayment;

    /**
     * Reads in the order writeToParcel writes; amount goes as Serializable so a null survives.
     */
    public TorvolinRequest(Parcel in) {
        id = in.readInt();
        categoryName = in.readString();
        statusName = in.readString();
        description = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        payMode = in.readString();
        amount = (Float) in.readSerializable();
        osrLogs = in.createTypedArrayList(OsrLog.CREATOR);
    }

    public static final Creator<TorvolinRequest> CREATOR = new Creator<TorvolinRequest>() {
        @Override
        public TorvolinRequest createFromParcel(Parcel in) {
            return new TorvolinRequest(in);
        }

        @Override
        public TorvolinRequest[] newArray(int size) {
            return new TorvolinRequest[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getDescription() {
        return description;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getPayMode() {
        return payMode;
    }

    public Float getAmount() {
        return amount;
    }

    public ArrayList<OsrLog> getOsrLogs() {
        return osrLogs;
    }

    public LockPayment getLockPayment() {
        return lockPayment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(categoryName);
        dest.writeString(statusName);
        dest.writeString(description);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(payMode);
        dest.writeSerializable(amount);
        dest.writeTypedList(osrLogs);
    }
}
