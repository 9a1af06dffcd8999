/*
 * Stores the id of the user group chosen in a list dialog into the fragment's groupId.
 */
package app.noticeboard.create;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class UserGroupClickListener implements DialogInterface.OnClickListener {
    public final CreateNoticeFragment fragment;

    public UserGroupClickListener(CreateNoticeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        try {
            // which is the tapped row index and selects the same index in the session's
            // "usergroups" JSON array; if parsing fails, groupId keeps its old value.
            this.fragment.groupId = Integer.valueOf(new JSONObject(this.fragment.userSession.getGroupList()).getJSONArray("usergroups").getJSONObject(which).getString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
