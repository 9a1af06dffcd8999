package com.android.lockated.model.AdminModel.NewNotices;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.lockated.model.ManageUserModel.User;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One notice of the society's notice board, as the list and detail answers carry it. Parcelled in
 * declaration order (the admin list hands it to the detail screen under "data"); the poster goes
 * through the parcel as a Serializable.
 */
public class Noticeboard implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("notice_heading")
    public String noticeHeading;
    @SerializedName("notice_text")
    public String noticeText;
    @SerializedName("expire_time")
    public String expireTime;
    @SerializedName("created_at")
    public String createdAt;
    /**
     * Whether the signed-in user has read it (a notice_reads record exists).
     */
    @SerializedName("is_read")
    public boolean isRead;
    /**
     * 0 for a notice to all members, 1 for one shared with a group or chosen members.
     */
    @SerializedName("shared")
    public int shared;
    @SerializedName("user")
    public User user;
    @SerializedName("documents")
    public ArrayList<NoticeDocument> documents = new ArrayList<>();

    public Noticeboard() {
    }

    public Noticeboard(Parcel in) {
        id = in.readInt();
        noticeHeading = in.readString();
        noticeText = in.readString();
        expireTime = in.readString();
        createdAt = in.readString();
        isRead = in.readByte() != 0;
        shared = in.readInt();
        user = (User) in.readSerializable();
        documents = in.createTypedArrayList(NoticeDocument.CREATOR);
    }

    public static final Creator<Noticeboard> CREATOR = new Creator<Noticeboard>() {
        @Override
        public Noticeboard createFromParcel(Parcel in) {
            return new Noticeboard(in);
        }

        @Override
        public Noticeboard[] newArray(int size) {
            return new Noticeboard[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getNoticeHeading() {
        return noticeHeading;
    }

    public String getNoticeText() {
        return noticeText;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public boolean isRead() {
        return isRead;
    }

    public int getShared() {
        return shared;
    }

    public User getUser() {
        return user;
    }

    public ArrayList<NoticeDocument> getDocuments() {
        return documents;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(noticeHeading);
        dest.writeString(noticeText);
        dest.writeString(expireTime);
        dest.writeString(createdAt);
        dest.writeByte((byte) (isRead ? 1 : 0));
        dest.writeInt(shared);
        dest.writeSerializable(user);
        dest.writeTypedList(documents);
    }
}
