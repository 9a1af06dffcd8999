package app.core.main.activity.event.listener;

import android.content.DialogInterface;

import com.android.lockated.Admin.Event.activity.AdminCreateEventActivty;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tapped row of the group list, whose rows follow the stored usergroups array, becomes the
 * group the event is shared with; a parse error leaves the choice unchanged.
 */
public class GroupSelectListener implements DialogInterface.OnClickListener {

    public final AdminCreateEventActivty activity;

    public GroupSelectListener(AdminCreateEventActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            JSONArray groups = new JSONObject(activity.sessionManager.getGroupList()).getJSONArray("usergroups");
            activity.shareMode = groups.getJSONObject(which).getInt("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
