/*
 * Holds one document entry, the element type of VendorData.galleryImages, which Gson fills from
 * JSON and which round-trips through a Parcel.
 */
package app.vendor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VendorDocument implements Parcelable {
    @SerializedName("id")
    public int id;

    @SerializedName("document")
    public String document;

    @SerializedName("relation")
    public String relation;

    @SerializedName("relation_id")
    public int relationId;

    /***
     * This block creates the object from Parcel
     *
     * @param in the parcel to read from
     */
    public VendorDocument(Parcel in) {
        // The Parcel order is id, relation, relationId, document; this differs from the field
        // declaration order but matches writeToParcel, which is what the round trip depends on.
        id = in.readInt();
        relation = in.readString();
        relationId = in.readInt();
        document = in.readString();
    }

    public static final Creator<VendorDocument> CREATOR = new Creator<VendorDocument>() {
        @Override
        public VendorDocument createFromParcel(Parcel in) {
            return new VendorDocument(in);
        }

        @Override
        public VendorDocument[] newArray(int size) {
            return new VendorDocument[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this in step with the Parcel constructor, field for field.
        dest.writeInt(id);
        dest.writeString(relation);
        dest.writeInt(relationId);
        dest.writeString(document);
    }
}
