/*
 * Model for one visitor request. Gson fills it from JSON, and it implements Parcelable so it can
 * travel between Android components inside Intents or Bundles. The Parcel constructor and
 * writeToParcel form a matched pair: they handle the same 18 fields in the same order. Nullable
 * Integer ids are encoded with a presence byte so that null survives the round trip. The static
 * CREATOR is how the framework rebuilds instances.
 */
package com.android.lockated.model.VisitorRequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RequestVisitor implements Parcelable {

    /**
     * Boxed Integer, so an absent or JSON-null id stays null rather than becoming 0. The parcel
     * code keeps that null by writing a flag byte.
     */
    @SerializedName("id")
    public Integer id;
    @SerializedName("content")
    public String content;
    @SerializedName("user_society_id")
    public Integer userSocietyId;
    @SerializedName("status")
    public String status;
    @SerializedName("submitted_by_id")
    public Integer submittedById;
    @SerializedName("gatekeeper_id")
    public Integer gatekeeperId;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("image")
    public String image;
    @SerializedName("expected_at")
    public String expectedAt;
    @SerializedName("support_staff_category")
    public String supportStaffCategory;
    @SerializedName("support_staff_category_icon")
    public String supportStaffCategoryIcon;
    @SerializedName("delivery_service_provider")
    public String deliveryServiceProvider;
    @SerializedName("delivery_service_provider_icon")
    public String deliveryServiceProviderIcon;
    @SerializedName("submitted_by_full_name")
    public String submittedByFullName;
    @SerializedName("flat_str")
    public String flatStr;
    @SerializedName("user_full_name")
    public String userFullName;
    /**
     * Despite its id-like key this is a String, and it is parcelled with writeString like the
     * other text fields.
     */
    @SerializedName("id_user")
    public String idUser;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getUserSocietyId() {
        return userSocietyId;
    }

    public void setUserSocietyId(Integer userSocietyId) {
        this.userSocietyId = userSocietyId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getSubmittedById() {
        return submittedById;
    }

    public void setSubmittedById(Integer submittedById) {
        this.submittedById = submittedById;
    }

    public Integer getGatekeeperId() {
        return gatekeeperId;
    }

    public void setGatekeeperId(Integer gatekeeperId) {
        this.gatekeeperId = gatekeeperId;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getExpectedAt() {
        return expectedAt;
    }

    public void setExpectedAt(String expectedAt) {
        this.expectedAt = expectedAt;
    }

    public String getSupportStaffCategory() {
        return supportStaffCategory;
    }

    public void setSupportStaffCategory(String supportStaffCategory) {
        this.supportStaffCategory = supportStaffCategory;
    }

    public String getSupportStaffCategoryIcon() {
        return supportStaffCategoryIcon;
    }

    public void setSupportStaffCategoryIcon(String supportStaffCategoryIcon) {
        this.supportStaffCategoryIcon = supportStaffCategoryIcon;
    }

    public String getDeliveryServiceProvider() {
        return deliveryServiceProvider;
    }

    public void setDeliveryServiceProvider(String deliveryServiceProvider) {
        this.deliveryServiceProvider = deliveryServiceProvider;
    }

    public String getDeliveryServiceProviderIcon() {
        return deliveryServiceProviderIcon;
    }

    public void setDeliveryServiceProviderIcon(String deliveryServiceProviderIcon) {
        this.deliveryServiceProviderIcon = deliveryServiceProviderIcon;
    }

    public String getSubmittedByFullName() {
        return submittedByFullName;
    }

    public void setSubmittedByFullName(String submittedByFullName) {
        this.submittedByFullName = submittedByFullName;
    }

    public String getFlatStr() {
        return flatStr;
    }

    public void setFlatStr(String flatStr) {
        this.flatStr = flatStr;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    /**
     * Rebuilds an instance from bytes written by writeToParcel. A Parcel carries no field names,
     * so the reads must match the writes exactly in order and type; one misplaced read shifts
     * every later value.
     */
    public RequestVisitor(Parcel in) {
        // A flag byte of 0 means the writer saw null and wrote no int; otherwise an int follows.
        // For example, an id of 42 is stored as byte 1 then int 42, while a null id is the single
        // byte 0.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        // Strings need no flag, because Parcel.readString returns null for a string that was
        // written as null.
        content = in.readString();
        if (in.readByte() == 0) {
            userSocietyId = null;
        } else {
            userSocietyId = in.readInt();
        }
        status = in.readString();
        if (in.readByte() == 0) {
            submittedById = null;
        } else {
            submittedById = in.readInt();
        }
        // Two flagged Integers sit back to back here, submittedById then gatekeeperId, with no
        // string between them, just as the writer emits them.
        if (in.readByte() == 0) {
            gatekeeperId = null;
        } else {
            gatekeeperId = in.readInt();
        }
        createdAt = in.readString();
        updatedAt = in.readString();
        image = in.readString();
        expectedAt = in.readString();
        supportStaffCategory = in.readString();
        supportStaffCategoryIcon = in.readString();
        deliveryServiceProvider = in.readString();
        deliveryServiceProviderIcon = in.readString();
        submittedByFullName = in.readString();
        flatStr = in.readString();
        userFullName = in.readString();
        // Last value in the stream; a new field must be added at the same position in
        // writeToParcel.
        idUser = in.readString();
    }

    /**
     * Flattens all 18 fields in the order the Parcel constructor reads them; the flags argument is
     * not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unboxing a null Integer into writeInt would throw NullPointerException, so null is
        // written as a lone 0 byte and a value as a 1 byte followed by the int.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(content);
        if (userSocietyId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userSocietyId);
        }
        dest.writeString(status);
        if (submittedById == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(submittedById);
        }
        if (gatekeeperId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(gatekeeperId);
        }
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(image);
        dest.writeString(expectedAt);
        dest.writeString(supportStaffCategory);
        dest.writeString(supportStaffCategoryIcon);
        dest.writeString(deliveryServiceProvider);
        dest.writeString(deliveryServiceProviderIcon);
        dest.writeString(submittedByFullName);
        dest.writeString(flatStr);
        dest.writeString(userFullName);
        dest.writeString(idUser);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static accessor that returns the same shared CREATOR instance.
     */
    public static Creator<RequestVisitor> getCREATOR() {
        return CREATOR;
    }

    /**
     * Android looks up this public static field by name when it unparcels the type, for example
     * from an Intent extra. Renaming or removing it breaks that lookup.
     */
    public static final Creator<RequestVisitor> CREATOR = new Creator<RequestVisitor>() {
        @Override
        public RequestVisitor createFromParcel(Parcel in) {
            return new RequestVisitor(in);
        }

        @Override
        public RequestVisitor[] newArray(int size) {
            return new RequestVisitor[size];
        }
    };
}
