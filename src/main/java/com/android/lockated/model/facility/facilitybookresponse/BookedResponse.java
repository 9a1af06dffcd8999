/*
 * Models a facility booking as the server returns it: who booked and for which facility, the date
 * range with separate start and end hour and minute, payment amounts and gateway state,
 * cancellation details, and the booked members. Gson fills the public fields from the key in each
 * SerializedName. Parcelable lets a booking be handed between Android components. The Parcel
 * constructor and writeToParcel move the same thirty-six values in the same order, and that shared
 * order is the only thing tying each value to its field, since a parcel stores no names.
 */
package com.android.lockated.model.facility.facilitybookresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.lockated.model.torvolin.OsrLog;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BookedResponse implements Parcelable {


    @SerializedName("id")
    public int id;
    @SerializedName("person_no")
    public String personNo;
    @SerializedName("startdate")
    public String startdate;
    @SerializedName("enddate")
    public String enddate;
    @SerializedName("user_id")
    public int userId;
    @SerializedName("facility_id")
    public int facilityId;
    @SerializedName("canceled_by")
    public String canceledBy;
    @SerializedName("canceler_id")
    public int cancelerId;
    @SerializedName("comment")
    public String comment;
    @SerializedName("user_society_id")
    public int userSocietyId;
    @SerializedName("book_by")
    public String bookBy;
    @SerializedName("book_by_id")
    public int bookById;
    @SerializedName("discount")
    public float discount;
    @SerializedName("amount_full")
    public float amountFull;
    @SerializedName("amount_paid")
    public float amountPaid;
    @SerializedName("pg_state")
    public String pgState;
    @SerializedName("pg_response_code")
    public String pgResponseCode;
    /**
     * Kept as the raw int from the JSON; nothing here turns it into a boolean or checks its range.
     */
    @SerializedName("is_complete")
    public int isComplete;
    /**
     * The start and end times are split into hour and minute ints that sit beside the startdate
     * and enddate strings. Nothing in this class combines or validates them, so a caller that
     * needs a full timestamp must build it itself.
     */
    @SerializedName("start_hour")
    public int startHour;
    @SerializedName("start_minute")
    public int startMinute;
    @SerializedName("end_hour")
    public int endHour;
    @SerializedName("end_minute")
    public int endMinute;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("cancelled_on")
    public String cancelledOn;
    @SerializedName("current_status")
    public String currentStatus;
    @SerializedName("fac_type")
    public String facType;
    @SerializedName("flat_number")
    public String flatNumber;
    @SerializedName("placed_by")
    public String placedBy;
    /**
     * Stays null when the JSON has no booked_members key, because null is the declared default and
     * Gson leaves absent keys untouched.
     */
    @SerializedName("booked_members")
    public ArrayList<BookedMember> bookedMembers = null;
    @SerializedName("can_cancel_bool")
    public boolean canCancelBool;
    @SerializedName("osr_logs")
    public ArrayList<OsrLog> osrLogs = null;
    /**
     * Declared as Object, like bookPurpose and cancelBy, so Gson picks the runtime type from the
     * JSON value: a String, a Double, a Boolean, a map or a list. Callers must check the type
     * before casting.
     */
    @SerializedName("book_duration")
    public Object bookDuration;
    @SerializedName("member_count")
    public int memberCount;
    @SerializedName("payment_status")
    public String paymentStatus;
    @SerializedName("payment_method")
    public String paymentMethod;
    @SerializedName("pg_transaction_id")
    public String pgTransactionId;
    @SerializedName("facility_name")
    public String facilityName;
    @SerializedName("show_schedule")
    public String showSchedule;
    @SerializedName("time_out")
    public boolean timeOut;
    @SerializedName("book_purpose")
    public Object bookPurpose;
    @SerializedName("cancel_by")
    public Object cancelBy;
    /**
     * Android looks up this static field by name to rebuild bookings from a parcel; newArray
     * serves code that unparcels arrays of bookings.
     */
    public final static Parcelable.Creator<BookedResponse> CREATOR = new Creator<BookedResponse>() {


        @SuppressWarnings({
                "unchecked"
        })
        public BookedResponse createFromParcel(Parcel in) {
            return new BookedResponse(in);
        }

        public BookedResponse[] newArray(int size) {
            return (new BookedResponse[size]);
        }

    }
            ;

    /**
     * Reads the thirty-six values in writeToParcel's order. The two lists and the three
     * Object-typed fields are not among them, so on an unparcelled copy they keep their Java
     * default of null.
     */
    public BookedResponse(Parcel in) {
        this.id = (in.readInt());
        this.personNo = (in.readString());
        this.startdate = (in.readString());
        this.enddate = (in.readString());
        this.userId = (in.readInt());
        this.facilityId = (in.readInt());
        this.canceledBy = (in.readString());
        this.cancelerId = (in.readInt());
        this.comment = (in.readString());
        this.userSocietyId = (in.readInt());
        this.bookBy = (in.readString());
        this.bookById = (in.readInt());
        // Each amount is read with readFloat, which matches the writeFloat calls. Changing a field
        // to int on one side only would misread every value that follows it.
        this.discount = (in.readFloat());
        this.amountFull = (in.readFloat());
        this.amountPaid = (in.readFloat());
        this.pgState = (in.readString());
        this.pgResponseCode = (in.readString());
        this.isComplete = (in.readInt());
        this.startHour = (in.readInt());
        this.startMinute = (in.readInt());
        this.endHour = (in.readInt());
        this.endMinute = (in.readInt());
        this.createdAt = (in.readString());
        this.cancelledOn = (in.readString());
        this.currentStatus = (in.readString());
        this.facType = (in.readString());
        this.flatNumber = (in.readString());
        this.placedBy = (in.readString());
        // A boolean travels as a single byte. writeToParcel writes 1 for true and 0 for false, and
        // any nonzero byte reads back as true.
        this.canCancelBool = in.readByte() != 0;
        this.memberCount = (in.readInt());
        this.paymentStatus = (in.readString());
        this.paymentMethod = (in.readString());
        this.pgTransactionId = (in.readString());
        this.facilityName = (in.readString());
        this.showSchedule = (in.readString());
        // timeOut is the last value in the parcel, so it matches the final writeByte in
        // writeToParcel.
        this.timeOut = in.readByte() != 0;
    }

    public float getAmountFull() {
        return amountFull;
    }

    public float getAmountPaid() {
        return amountPaid;
    }

    public String getBookBy() {
        return bookBy;
    }

    public int getBookById() {
        return bookById;
    }

    /**
     * Returns whatever object Gson built for book_duration, or null if the key was absent or the
     * booking came from a parcel.
     */
    public Object getBookDuration() {
        return bookDuration;
    }

    public Object getBookPurpose() {
        return bookPurpose;
    }

    public Object getCancelBy() {
        return cancelBy;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are visible through this
     * booking.
     */
    public ArrayList<BookedMember> getBookedMembers() {
        return bookedMembers;
    }

    public String getCanceledBy() {
        return canceledBy;
    }

    public int getCancelerId() {
        return cancelerId;
    }

    public String getComment() {
        return comment;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public float getDiscount() {
        return discount;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getFacType() {
        return facType;
    }

    public int getFacilityId() {
        return facilityId;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public String getFlatNumber() {
        return flatNumber;
    }

    public int getId() {
        return id;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public ArrayList<OsrLog> getOsrLogs() {
        return osrLogs;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPersonNo() {
        return personNo;
    }

    public String getPgResponseCode() {
        return pgResponseCode;
    }

    public String getPgState() {
        return pgState;
    }

    public String getPlacedBy() {
        return placedBy;
    }

    public String getShowSchedule() {
        return showSchedule;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public String getStartdate() {
        return startdate;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserSocietyId() {
        return userSocietyId;
    }

    public boolean isCanCancelBool() {
        return canCancelBool;
    }

    public void setAmountFull(int amountFull) {
        this.amountFull = amountFull;
    }

    public void setAmountPaid(float amountPaid) {
        this.amountPaid = amountPaid;
    }

    public void setBookBy(String bookBy) {
        this.bookBy = bookBy;
    }

    public void setBookById(int bookById) {
        this.bookById = bookById;
    }

    public void setBookDuration(Object bookDuration) {
        this.bookDuration = bookDuration;
    }

    public void setBookPurpose(Object bookPurpose) {
        this.bookPurpose = bookPurpose;
    }

    /**
     * Stores the caller's list reference as given, with no copy.
     */
    public void setBookedMembers(ArrayList<BookedMember> bookedMembers) {
        this.bookedMembers = bookedMembers;
    }

    public void setCanCancelBool(boolean canCancelBool) {
        this.canCancelBool = canCancelBool;
    }

    public void setCancelBy(Object cancelBy) {
        this.cancelBy = cancelBy;
    }

    public void setCanceledBy(String canceledBy) {
        this.canceledBy = canceledBy;
    }

    public void setCancelerId(int cancelerId) {
        this.cancelerId = cancelerId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setFacType(String facType) {
        this.facType = facType;
    }

    public void setFacilityId(int facilityId) {
        this.facilityId = facilityId;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public void setFlatNumber(String flatNumber) {
        this.flatNumber = flatNumber;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setOsrLogs(ArrayList<OsrLog> osrLogs) {
        this.osrLogs = osrLogs;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPersonNo(String personNo) {
        this.personNo = personNo;
    }

    public void setPgResponseCode(String pgResponseCode) {
        this.pgResponseCode = pgResponseCode;
    }

    public void setPgState(String pgState) {
        this.pgState = pgState;
    }

    public void setPlacedBy(String placedBy) {
        this.placedBy = placedBy;
    }

    public void setShowSchedule(String showSchedule) {
        this.showSchedule = showSchedule;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserSocietyId(int userSocietyId) {
        this.userSocietyId = userSocietyId;
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must stay identical to the Parcel constructor: id, the booking strings and
     * ids, the three float amounts, the gateway fields, the four time ints, the status strings,
     * canCancelBool, memberCount, the payment strings, facilityName, showSchedule, then timeOut. A
     * field added here must be read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(personNo);
        parcel.writeString(startdate);
        parcel.writeString(enddate);
        parcel.writeInt(userId);
        parcel.writeInt(facilityId);
        parcel.writeString(canceledBy);
        parcel.writeInt(cancelerId);
        parcel.writeString(comment);
        parcel.writeInt(userSocietyId);
        parcel.writeString(bookBy);
        parcel.writeInt(bookById);
        parcel.writeFloat(discount);
        parcel.writeFloat(amountFull);
        parcel.writeFloat(amountPaid);
        parcel.writeString(pgState);
        parcel.writeString(pgResponseCode);
        parcel.writeInt(isComplete);
        parcel.writeInt(startHour);
        parcel.writeInt(startMinute);
        parcel.writeInt(endHour);
        parcel.writeInt(endMinute);
        parcel.writeString(createdAt);
        parcel.writeString(cancelledOn);
        parcel.writeString(currentStatus);
        parcel.writeString(facType);
        parcel.writeString(flatNumber);
        parcel.writeString(placedBy);
        // A boolean is written as byte 1 or 0 because the constructor reads it back with readByte
        // and compares against zero.
        parcel.writeByte((byte) (canCancelBool ? 1 : 0));
        parcel.writeInt(memberCount);
        parcel.writeString(paymentStatus);
        parcel.writeString(paymentMethod);
        parcel.writeString(pgTransactionId);
        parcel.writeString(facilityName);
        parcel.writeString(showSchedule);
        parcel.writeByte((byte) (timeOut ? 1 : 0));

    }
}
