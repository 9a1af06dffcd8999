/*
 * Describes one flat linked to a user. Gson fills it from JSON keys, and it can be flattened into
 * an Android Parcel. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order: an id presence byte, then flat, block, residenceType, ownership, landline and
 * livesHere. societyFlat and intercom are not written to the Parcel, so a copy rebuilt through
 * CREATOR has both null.
 */
package com.android.lockated.model.ManageUserModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserFlat implements Parcelable {

    /**
     * Reads back exactly what writeToParcel wrote. The leading byte says whether an int id
     * follows, so a null id survives the round trip instead of turning into 0.
     */
    public UserFlat(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        flat = in.readString();
        block = in.readString();
        residenceType = in.readString();
        ownership = in.readString();
        landline = in.readString();
        livesHere = in.readString();
    }

    /**
     * Android rebuilds Parcelable objects through a public static field named CREATOR. newArray
     * only allocates, and its slots start null.
     */
    public static final Creator<UserFlat> CREATOR = new Creator<UserFlat>() {
        @Override
        public UserFlat createFromParcel(Parcel in) {
            return new UserFlat(in);
        }

        @Override
        public UserFlat[] newArray(int size) {
            return new UserFlat[size];
        }
    };

    @SerializedName("flat")
    public String flat;
    @SerializedName("society_flat")
    public SocietyFlat societyFlat;
    @SerializedName("block")
    public String block;
    @SerializedName("intercom")
    public Object intercom;
    @SerializedName("residence_type")
    public String residenceType;
    @SerializedName("ownership")
    public String ownership;
    @SerializedName("landline")
    public String landline;
    @SerializedName("id")
    public Integer id;
    @SerializedName("lives_here")
    public String livesHere;

    public String getFlat() {
        return flat;
    }

    public void setFlat(String flat) {
        this.flat = flat;
    }

    public SocietyFlat getSocietyFlat() {
        return societyFlat;
    }

    public void setSocietyFlat(SocietyFlat societyFlat) {
        this.societyFlat = societyFlat;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public Object getIntercom() {
        return intercom;
    }

    public void setIntercom(Object intercom) {
        this.intercom = intercom;
    }

    public String getResidenceType() {
        return residenceType;
    }

    public void setResidenceType(String residenceType) {
        this.residenceType = residenceType;
    }

    public String getOwnership() {
        return ownership;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

    public String getLandline() {
        return landline;
    }

    public void setLandline(String landline) {
        this.landline = landline;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLivesHere() {
        return livesHere;
    }

    public void setLivesHere(String livesHere) {
        this.livesHere = livesHere;
    }

    /**
     * Zero means no file descriptors are among the written contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Example: id 7 writes byte 1, then int 7, then six strings; a null id writes byte 0 and skips
     * the int. A field added here needs the same read at the same position in the constructor, or
     * every later read shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(flat);
        dest.writeString(block);
        dest.writeString(residenceType);
        dest.writeString(ownership);
        dest.writeString(landline);
        dest.writeString(livesHere);
    }
}
