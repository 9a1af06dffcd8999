/*
 * Holds one booking as Gson reads it: its category, schedule, status, staff check-in and
 * check-out, second-visit data and a list of OsrLog entries. writeToParcel writes all 23 fields in
 * declaration order, booleans as bytes and the logs last through writeTypedList; the Parcel
 * constructor reads the same sequence and rebuilds each log with OsrLog.CREATOR. Reads and writes
 * must be changed together, since one missing or misplaced value misaligns every value after it.
 */
package com.android.lockated.model.OSR.Appointments;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.lockated.model.torvolin.OsrLog;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One OSR (service) appointment, as crm/osr_bookings.json and the staff and admin lists send it. It
 * travels between screens as the "data" extra.
 */
public class OsrAppointment implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("heading")
    public String heading;
    @SerializedName("category_name")
    public String categoryName;
    @SerializedName("sub_category_name")
    public String subCategoryName;
    /**
     * 0 when the key is absent, as Gson keeps the field default.
     */
    @SerializedName("osr_category_id")
    public int osrCategoryId;
    @SerializedName("on_date")
    public String onDate;
    @SerializedName("schedule_date")
    public String scheduleDate;
    @SerializedName("schedule_slot")
    public String scheduleSlot;
    /**
     * Display text as sent; nothing here maps it to states.
     */
    @SerializedName("status_text")
    public String statusText;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("assigned_to")
    public String assignedTo;
    @SerializedName("payment_method")
    public String paymentMethod;
    @SerializedName("last_updated_by")
    public String lastUpdatedBy;
    @SerializedName("placed_by")
    public String placedBy;
    @SerializedName("flat_number")
    public String flatNumber;
    /**
     * Stored as sent; nothing here parses it as a time.
     */
    @SerializedName("staff_check_in")
    public String staffCheckIn;
    @SerializedName("staff_check_out")
    public String staffCheckOut;
    /**
     * false when absent, like canCancelBool.
     */
    @SerializedName("can_schedule_second")
    public boolean canScheduleSecond;
    @SerializedName("can_cancel_bool")
    public boolean canCancelBool;
    @SerializedName("second_date")
    public String secondDate;
    /**
     * Like secondDate, stays null when the reply omits it.
     */
    @SerializedName("second_slot")
    public String secondSlot;
    /**
     * Starts empty, so an appointment without logs reads as an empty list.
     */
    @SerializedName("osr_logs")
    public ArrayList<OsrLog> osrLogs = new ArrayList<>();

    /**
     * Leaves every field at its Java default, 0, false or null, apart from osrLogs; Gson builds
     * instances through this constructor because it takes no arguments.
     */
    public OsrAppointment() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    public OsrAppointment(Parcel in) {
        id = in.readInt();
        heading = in.readString();
        categoryName = in.readString();
        subCategoryName = in.readString();
        // The second int, read after three strings; moving it would shift every read that follows.
        osrCategoryId = in.readInt();
        onDate = in.readString();
        scheduleDate = in.readString();
        scheduleSlot = in.readString();
        statusText = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        assignedTo = in.readString();
        paymentMethod = in.readString();
        lastUpdatedBy = in.readString();
        placedBy = in.readString();
        flatNumber = in.readString();
        staffCheckIn = in.readString();
        staffCheckOut = in.readString();
        // Bytes written as 1 or 0 come back as true or false through the != 0 test.
        canScheduleSecond = in.readByte() != 0;
        canCancelBool = in.readByte() != 0;
        secondDate = in.readString();
        secondSlot = in.readString();
        // Gives null, not an empty list, when a null log list was written.
        osrLogs = in.createTypedArrayList(OsrLog.CREATOR);
    }

    /**
     * The framework calls this to rebuild a booking, or an array of them, from an Intent extra or
     * Bundle.
     */
    public static final Creator<OsrAppointment> CREATOR = new Creator<OsrAppointment>() {
        @Override
        public OsrAppointment createFromParcel(Parcel in) {
            return new OsrAppointment(in);
        }

        @Override
        public OsrAppointment[] newArray(int size) {
            return new OsrAppointment[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getHeading() {
        return heading;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public int getOsrCategoryId() {
        return osrCategoryId;
    }

    public String getOnDate() {
        return onDate;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public String getScheduleSlot() {
        return scheduleSlot;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getAssignedTo() {
        return assignedTo;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public String getPlacedBy() {
        return placedBy;
    }

    public String getFlatNumber() {
        return flatNumber;
    }

    public String getStaffCheckIn() {
        return staffCheckIn;
    }

    public String getStaffCheckOut() {
        return staffCheckOut;
    }

    public boolean isCanScheduleSecond() {
        return canScheduleSecond;
    }

    public boolean isCanCancelBool() {
        return canCancelBool;
    }

    public String getSecondDate() {
        return secondDate;
    }

    public String getSecondSlot() {
        return secondSlot;
    }

    /**
     * Returns the list itself; caller edits are what the next writeToParcel writes.
     */
    public ArrayList<OsrLog> getOsrLogs() {
        return osrLogs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes int id first; the Parcel constructor's first read must match it.
        dest.writeInt(id);
        dest.writeString(heading);
        dest.writeString(categoryName);
        dest.writeString(subCategoryName);
        dest.writeInt(osrCategoryId);
        dest.writeString(onDate);
        dest.writeString(scheduleDate);
        dest.writeString(scheduleSlot);
        dest.writeString(statusText);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(assignedTo);
        dest.writeString(paymentMethod);
        dest.writeString(lastUpdatedBy);
        dest.writeString(placedBy);
        dest.writeString(flatNumber);
        dest.writeString(staffCheckIn);
        dest.writeString(staffCheckOut);
        dest.writeByte((byte) (canScheduleSecond ? 1 : 0));
        dest.writeByte((byte) (canCancelBool ? 1 : 0));
        dest.writeString(secondDate);
        dest.writeString(secondSlot);
        // Writes a count, then each OsrLog's own fields; a null list is written as a -1 count.
        dest.writeTypedList(osrLogs);
    }
}
