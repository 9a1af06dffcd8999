/*
 * Maps a tapped row in the group dialog to a user group id and stores it in the fragment's
 * groupId. The static groupNames builds that dialog's row labels from the same stored JSON, so row
 * positions and array indices line up.
 */
package app.polls.create;

import android.content.DialogInterface;

import app.session2.AppPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserGroupClickListener implements DialogInterface.OnClickListener {
    public final CreatePollFragment fragment;

    public UserGroupClickListener(CreatePollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String id;
        try {
            // The stored group list is parsed again on every tap. If parsing fails, groupId keeps
            // its previous value.
            JSONObject jsonObject = new JSONObject(fragment.session.getGroupList());
            JSONArray jsonArray = jsonObject.
                    getJSONArray("usergroups");

            id = jsonArray.getJSONObject(which).
                    getString("id");

            fragment.groupId = Integer.valueOf(id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The names of the stored usergroups, in the order their rows are offered; none when no
     * groups are stored.
     */
    public static String[] groupNames(AppPreferences session) {
        try {
            JSONArray groups = new JSONObject(session.getGroupList()).getJSONArray("usergroups");
            String[] names = new String[groups.length()];
            for (int i = 0; i < groups.length(); i++) {
                names[i] = groups.getJSONObject(i).getString("name");
            }
            return names;
        } catch (JSONException e) {
            // Missing or malformed group data gives an empty array, so the dialog opens with no
            // rows.
            return new String[0];
        }
    }
}
