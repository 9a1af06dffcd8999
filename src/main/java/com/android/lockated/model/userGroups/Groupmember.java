/*
 * Represents one member of a user group, built either from an org.json object or from a Parcel;
 * the SerializedName keys also let Gson fill it. The JSON constructor reads the scalar fields,
 * parses the nested "user" object into a User, and places that User as the only entry of
 * userArrayList. writeToParcel and the Parcel constructor handle the same nine fields in the same
 * order, with the single user before the list. getUser returns the list, while getIndividualUser
 * returns the single User.
 */
package com.android.lockated.model.userGroups;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Groupmember implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("usergroup_id")
    public int usergroupId;
    @SerializedName("active")
    public int active;
    @SerializedName("user_society_id")
    public int userSocietyId;
    @SerializedName("user_flat")
    public String userFlat;
    @SerializedName("user_block")
    public String userBlock;
    @SerializedName("user")
    public User user;
    /**
     * Starts empty; once the JSON constructor completes, it holds exactly the same User instance
     * as user.
     */
    public ArrayList<User> userArrayList = new ArrayList<>();


    /**
     * Each JSONObject getter throws JSONException on a missing or mistyped key, which is caught
     * and printed; fields read before the failure keep their values, and later ones stay at their
     * defaults. For example, if "user_flat" is absent, id, userSocietyId, userId, usergroupId and
     * active are set, userFlat, userBlock and user stay null, and userArrayList stays empty.
     */
    public Groupmember(JSONObject jsonObject) {
        try {
            id = jsonObject.getInt("id");
            userSocietyId= jsonObject.getInt("user_society_id");
            userId= jsonObject.getString("user_id");
            usergroupId= jsonObject.getInt("usergroup_id");
            active= jsonObject.getInt("active");
            userFlat= jsonObject.getString("user_flat");
            userBlock= jsonObject.getString("user_block");
            JSONObject jsonArrayUser = jsonObject.getJSONObject("user");
            user = new User(jsonArrayUser);
            userArrayList.add(user);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Groupmember(Parcel in) {
        id = in.readInt();
        userId = in.readString();
        usergroupId = in.readInt();
        active = in.readInt();
        userSocietyId = in.readInt();
        userFlat = in.readString();
        userBlock = in.readString();
        // After unparcelling, user and the list entries are rebuilt separately, so they are no
        // longer the same instance, even if they were before writing.
        user = in.readParcelable(User.class.getClassLoader());
        userArrayList =in.createTypedArrayList(User.CREATOR);
    }

    public static final Creator<Groupmember> CREATOR = new Creator<Groupmember>() {
        @Override
        public Groupmember createFromParcel(Parcel in) {
            return new Groupmember(in);
        }

        @Override
        public Groupmember[] newArray(int size) {
            return new Groupmember[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_society_id() {
        return userSocietyId;
    }

    public void setUser_society_id(int userSocietyId) {
        this.userSocietyId = userSocietyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUsergroupId() {
        return usergroupId;
    }

    public void setUsergroupId(int usergroupId) {
        this.usergroupId = usergroupId;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public ArrayList<User> getUser() {
        return userArrayList;
    }

    public void setUser(ArrayList<User> user) {
        this.userArrayList=user;
    }

    public String getUserBlock() {
        return userBlock;
    }

    public void setUserBlock(String userBlock) {
        this.userBlock = userBlock;
    }

    public String getUserFlat() {
        return userFlat;
    }

    public void setUserFlat(String userFlat) {
        this.userFlat = userFlat;
    }

    public User getIndividualUser() {
        return user;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(userId);
        parcel.writeInt(usergroupId);
        parcel.writeInt(active);
        parcel.writeInt(userSocietyId);
        parcel.writeString(userFlat);
        parcel.writeString(userBlock);
        parcel.writeParcelable(user, i);
        parcel.writeTypedList(userArrayList);
    }
}
