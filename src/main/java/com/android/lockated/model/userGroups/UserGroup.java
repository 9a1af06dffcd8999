/*
 * Builds a user group from an org.json object: the scalar flags and name, the required
 * "shared_with" array turned into SharedWith_ entries, and the optional "groupmembers" array
 * turned into Groupmember entries. It is neither Parcelable nor annotated for Gson, so only the
 * constructor and the setters fill its fields. Both lists start empty, so their getters return
 * null only after a setter has passed null.
 */
package com.android.lockated.model.userGroups;

import com.android.lockated.model.userGroups.share.SharedWith_;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserGroup {

    public int id;
    public int is_shared;
    public int is_owner;
    public int is_admin;
    public int user_id;
    public String name;
    public String active;
    public ArrayList<SharedWith_> sharedwith = new ArrayList<>();
    public ArrayList<Groupmember> groupmembers = new ArrayList<>();

    /**
     * All parsing shares one try block, so the first JSONException stops it: fields parsed earlier
     * keep their values, and the rest stay at their defaults. For example, if "shared_with" is
     * missing, id through active are set, but groupmembers is never read and both lists stay
     * empty.
     */
    public UserGroup(JSONObject jsonObject) {
        try {
            id = jsonObject.getInt("id");
            is_shared= jsonObject.getInt("is_shared");
            is_owner= jsonObject.getInt("is_owner");
            is_admin= jsonObject.getInt("is_admin");
            user_id= jsonObject.getInt("user_id");
            name= jsonObject.getString("name");
            active= jsonObject.getString("active");

            JSONArray jsonArray = jsonObject.getJSONArray("shared_with");
            for (int i=0;i<jsonArray.length();i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                SharedWith_ sharedWith_ = new SharedWith_(jsonObject1);
                sharedwith.add(sharedWith_);
            }
            // Checked with has() so that a group without members still parses. A failure inside
            // one member is caught by Groupmember itself, so that member is still added, only
            // partly filled.
            if(jsonObject.has("groupmembers")){
                JSONArray jsonArray2 = jsonObject.getJSONArray("groupmembers");
                for (int i=0;i<jsonArray2.length();i++) {
                    JSONObject jsonObject2 = jsonArray2.getJSONObject(i);
                    Groupmember groupmember = new Groupmember(jsonObject2);
                    groupmembers.add(groupmember);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsShared() {
        return is_shared;
    }

    public void setIsShared(int is_shared) {
        this.is_shared = is_shared;
    }

    public int getIsOwner() {
        return is_owner;
    }

    public void setIsOwner(int is_owner) {
        this.is_owner = is_owner;
    }

    public int getIsadmin() {
        return is_admin;
    }

    public void setIsAdmin(int is_admin) {
        this.is_admin = is_admin;
    }

    public int getUserId() {
        return user_id;
    }

    public void setUserId(int user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public ArrayList<SharedWith_> getGroupSharedWith() {
        return sharedwith;
    }

    public void setGroupSharedWith(ArrayList<SharedWith_> sharedWith_) {
        this.sharedwith = sharedWith_;
    }

    public ArrayList<Groupmember> getGroupmembers() {
        return groupmembers;
    }

    public void setGroupmembers(ArrayList<Groupmember> groupmembers) {
        this.groupmembers = groupmembers;
    }
}
