/*
 * Holds one vendor record: Gson fills the fields from the JSON keys named in @SerializedName, and
 * Parcelable lets the record be written to and rebuilt from a Parcel. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order and with the same types, and the
 * gallery images are nested as VendorDocument parcels.
 */
package app.vendor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VendorData implements Parcelable {
    @SerializedName("id")
    public int id;

    @SerializedName("society_id")
    public int societyId;

    @SerializedName("company_name")
    public String companyName;

    @SerializedName("contact_name")
    public String contactName;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("landline_1")
    public String landline1;

    @SerializedName("landline_2")
    public String landline2;

    @SerializedName("extension")
    public String extension;

    @SerializedName("primary_email")
    public String primaryEmail;

    @SerializedName("secondary_email")
    public String secondaryEmail;

    @SerializedName("website")
    public String website;

    @SerializedName("category_id")
    public int categoryId;

    @SerializedName("sub_category_id")
    public int subCategoryId;

    @SerializedName("key_offering")
    public String keyOffering;

    @SerializedName("description")
    public String description;

    @SerializedName("profile")
    public String profile;

    @SerializedName("active")
    public boolean active;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("updated_at")
    public String updatedAt;

    @SerializedName("address")
    public String address;

    @SerializedName("created_by")
    public int createdBy;

    @SerializedName("category")
    public String category;

    @SerializedName("sub_category")
    public String subCategory;

    @SerializedName("image")
    public String image;

    /**
     * Stays null when the JSON lacks gallery_images; a Parcel writes a null typed list as length
     * -1 and createTypedArrayList reads that back as null, so null survives a round trip.
     */
    @SerializedName("gallery_images")
    public ArrayList<VendorDocument> galleryImages = null;

    /**
     * This block creates the object from Parcel {@code in}
     */
    public VendorData(Parcel in) {
        // Reads must mirror writeToParcel exactly, because a Parcel carries no field names;
        // swapping two reads of the same type, such as landline1 and landline2, silently exchanges
        // their values.
        id = in.readInt();
        societyId = in.readInt();
        companyName = in.readString();
        contactName = in.readString();
        mobile = in.readString();
        landline1 = in.readString();
        landline2 = in.readString();
        extension = in.readString();
        primaryEmail = in.readString();
        secondaryEmail = in.readString();
        website = in.readString();
        categoryId = in.readInt();
        subCategoryId = in.readInt();
        keyOffering = in.readString();
        description = in.readString();
        profile = in.readString();
        // The boolean travels as one byte, and any nonzero value reads as true, matching the 1 or
        // 0 written in writeToParcel.
        active = in.readByte() != 0;
        createdAt = in.readString();
        updatedAt = in.readString();
        address = in.readString();
        createdBy = in.readInt();
        category = in.readString();
        subCategory = in.readString();
        image = in.readString();
        // Each element is rebuilt through VendorDocument.CREATOR.
        galleryImages = in.createTypedArrayList(VendorDocument.CREATOR);
    }

    /**
     * A raw Creator, so its methods are typed Object; createFromParcel delegates to the Parcel
     * constructor, and newArray supplies a typed array for Parcelable arrays.
     */
    public static final Creator<VendorData> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new VendorData(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new VendorData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means that no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the format the constructor reads back, so a new field goes in
        // the same position in both methods.
        dest.writeInt(id);
        dest.writeInt(societyId);
        dest.writeString(companyName);
        dest.writeString(contactName);
        dest.writeString(mobile);
        dest.writeString(landline1);
        dest.writeString(landline2);
        dest.writeString(extension);
        dest.writeString(primaryEmail);
        dest.writeString(secondaryEmail);
        dest.writeString(website);
        dest.writeInt(categoryId);
        dest.writeInt(subCategoryId);
        dest.writeString(keyOffering);
        dest.writeString(description);
        dest.writeString(profile);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(address);
        dest.writeInt(createdBy);
        dest.writeString(category);
        dest.writeString(subCategory);
        dest.writeString(image);
        dest.writeTypedList(galleryImages);
    }
}
